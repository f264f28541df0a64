/*
 * Starts and stops the vault plugin. On enable it writes the default config, makes sure the data
 * folder exists, and opens the database file almetia.db. It then builds one VaultGui and one
 * SearchSessionManager and passes those same instances, with the database, to the command handler
 * and both listeners, so all of them share state. PlaceholderAPI support is added only when that
 * plugin is installed. On disable the expansion is unregistered before the database is closed.
 */
package almetia.sandungamx.almetia;

import almetia.sandungamx.almetia.command.AlmeTiaCommand;
import almetia.sandungamx.almetia.db.VaultDatabase;
import almetia.sandungamx.almetia.gui.VaultGui;
import almetia.sandungamx.almetia.listener.AutoSaveListener;
import almetia.sandungamx.almetia.listener.VaultGuiListener;
import almetia.sandungamx.almetia.papi.AlmeTiaExpansion;
import almetia.sandungamx.almetia.util.SearchSessionManager;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public final class AlmeTiaPlugin extends JavaPlugin {

    private VaultDatabase database;
    private VaultGui vaultGui;
    private AlmeTiaExpansion placeholderExpansion;

    private SearchSessionManager searchSessionManager;

    @Override
    public void onEnable() {
        saveDefaultConfig();

        // The folder has to exist before the database file inside it is opened.
        if (!getDataFolder().exists()) getDataFolder().mkdirs();

        File dbFile = new File(getDataFolder(), "almetia.db");
        this.database = new VaultDatabase(dbFile);
        // The connection is opened before createTables is called, and both happen before any
        // object that holds the database is built.
        this.database.connect();
        this.database.createTables();

        this.vaultGui = new VaultGui(this, database);
        this.searchSessionManager = new SearchSessionManager();

        AlmeTiaCommand command = new AlmeTiaCommand(this, database, vaultGui, searchSessionManager);
        // Throws a NullPointerException if "almetia" is not declared in plugin.yml, and enabling
        // then fails.
        getCommand("almetia").setExecutor(command);
        getCommand("almetia").setTabCompleter(command);

        // The listeners get the same database, GUI and session manager objects as the command, so
        // a search session started by a command is visible to the listener code.
        getServer().getPluginManager().registerEvents(new VaultGuiListener(this, database, vaultGui, searchSessionManager), this);
        getServer().getPluginManager().registerEvents(new AutoSaveListener(this, database), this);

        registerPlaceholderApi();

        getLogger().info("AlmeTia habilitado correctamente.");
    }

    @Override
    public void onDisable() {
        // The field is still null when PlaceholderAPI was missing, and it is cleared afterwards so
        // a second disable does not unregister twice.
        if (placeholderExpansion != null) {
            placeholderExpansion.unregister();
            placeholderExpansion = null;
        }

        // The database stays null if onEnable stopped before creating it.
        if (database != null) database.close();
        getLogger().info("AlmeTia deshabilitado correctamente.");
    }

    private void registerPlaceholderApi() {
        if (getServer().getPluginManager().getPlugin("PlaceholderAPI") == null) {
            getLogger().info("PlaceholderAPI no encontrado. Los placeholders no se registraron.");
            return;
        }

        placeholderExpansion = new AlmeTiaExpansion(this);
        // When register() returns false the field stays set, so onDisable still calls unregister
        // on it.
        if (placeholderExpansion.register()) {
            getLogger().info("PlaceholderAPI conectado. Expansion %almetia_*% registrada.");
        } else {
            getLogger().warning("No se pudo registrar la expansion de PlaceholderAPI.");
        }
    }

    public VaultDatabase getDatabase() {
        return database;
    }

    public VaultGui getVaultGui() {
        return vaultGui;
    }

    public SearchSessionManager getSearchSessionManager() {
        return searchSessionManager;
    }
}
