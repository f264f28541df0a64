// Stand-in for PlaceholderAPI: the plugin named "PlaceholderAPI", holding the registered expansions.
package me.clip.placeholderapi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.plugin.java.JavaPlugin;

public final class PlaceholderAPIPlugin extends JavaPlugin {

    private static PlaceholderAPIPlugin instance;

    private final Map<String, PlaceholderExpansion> expansions = new ConcurrentHashMap<>();

    @Override
    public void onEnable() {
        instance = this;
    }

    @Override
    public void onDisable() {
        expansions.clear();
        instance = null;
    }

    /** The enabled plugin, or null while PlaceholderAPI is not running. */
    public static PlaceholderAPIPlugin getInstance() {
        return instance;
    }

    /** Expansions by lower-case identifier. */
    public Map<String, PlaceholderExpansion> getExpansions() {
        return expansions;
    }
}
