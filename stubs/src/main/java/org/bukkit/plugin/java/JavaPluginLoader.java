// Stand-in for the Paper server API: creates a plugin's main class and switches it on and off.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {

    private final Server server;

    public JavaPluginLoader(Server instance) {
        this.server = instance;
    }

    /** Creates the main class that the description names, its data folder being plugins/<name>/. */
    public Plugin loadPlugin(PluginDescriptionFile description, File pluginsFolder) throws ReflectiveOperationException {
        // Loads the main class from the classpath, not from a plugin jar.
        JavaPlugin plugin = Class.forName(description.getMain()).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        plugin.init(server, description, new File(pluginsFolder, description.getName()));
        return plugin;
    }

    public void enablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(true);
    }

    public void disablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(false);
    }
}
