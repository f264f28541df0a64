package almetia.sandungamx.almetia;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInServer;

/** Starts the plugin through the console server in a fresh folder and plays as one player. */
abstract class ServerTestBase {

    /**
     * Each test gets a new folder, so config.yml and the database start fresh.
     */
    @TempDir
    Path folder;
    /**
     * One buffer takes all server output; run() clears it before each batch.
     */
    final ByteArrayOutputStream output = new ByteArrayOutputStream();
    StandInServer server;
    AlmeTiaPlugin plugin;
    StandInPlayer player;

    @BeforeEach
    void startServer() {
        // Autoflush makes printed text reach the buffer before run() reads it.
        server = new StandInServer(folder.toFile(), new PrintStream(output, true, StandardCharsets.UTF_8));
        plugin = (AlmeTiaPlugin) server.start();
        player = server.join("Steve");
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    /** Types the lines into the console and returns what it printed for them. */
    String run(String... lines) {
        // Clearing here drops earlier output, including the startup log, so tests that need that
        // log read it before calling run().
        output.reset();
        for (String line : lines) server.handle(line);
        return output.toString(StandardCharsets.UTF_8);
    }

    long stored(Material material) {
        return plugin.getDatabase().getMaterialAmount(player.getUniqueId(), material);
    }

    int carried(Material material) {
        int count = 0;
        // Storage contents only, so armour and the off-hand are not counted.
        for (ItemStack item : player.getInventory().getStorageContents()) {
            if (item != null && item.getType() == material) count += item.getAmount();
        }
        return count;
    }

    /** Edits the data folder's config.yml as an admin would, then reloads it from the console. */
    String editConfig(String from, String to) throws IOException {
        Path config = folder.resolve("plugins/AlmeTia/config.yml");
        // A plain text replace; if the text is not found the file stays the same and the reload
        // still runs.
        Files.writeString(config, Files.readString(config).replace(from, to));
        return run("console almetia reload");
    }
}
