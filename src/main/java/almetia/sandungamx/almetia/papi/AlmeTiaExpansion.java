/*
 * Answers PlaceholderAPI requests for a player by matching the lowercased parameter against fixed
 * names and the item_, material_ and has_ prefixes. Each match queries the plugin database for
 * vault totals or the stored amount of one material. Yes/no answers come from the placeholders.yes
 * and placeholders.no config keys, with built-in defaults.
 */
package almetia.sandungamx.almetia.papi;

import almetia.sandungamx.almetia.AlmeTiaPlugin;

import java.util.Locale;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * PlaceholderAPI expansion under the "almetia" identifier; persist() returning true keeps it
 * registered across PlaceholderAPI reloads.
 */
public class AlmeTiaExpansion extends PlaceholderExpansion {

    private final AlmeTiaPlugin plugin;

    public AlmeTiaExpansion(AlmeTiaPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public @NotNull String getIdentifier() {
        return "almetia";
    }

    @Override
    public @NotNull String getAuthor() {
        return "VaultAuthor";
    }

    @Override
    public @NotNull String getVersion() {
        // Reports the plugin's own version from its description, so the expansion version follows
        // the plugin.
        return plugin.getDescription().getVersion();
    }

    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public boolean canRegister() {
        return true;
    }

    @Override
    public @Nullable String onRequest(OfflinePlayer player, @NotNull String params) {
        // Without a player every parameter, including is_empty and has_, answers "0" rather than
        // the yes/no text.
        if (player == null || player.getUniqueId() == null) {
            return "0";
        }

        // Lowercasing makes the names and prefixes case-insensitive, so ITEM_diamond and
        // item_diamond both match.
        String key = params.toLowerCase(Locale.ROOT);

        if (key.equals("total_items")) {
            return String.valueOf(plugin.getDatabase().getTotalItems(player.getUniqueId()));
        }

        if (key.equals("total_types")) {
            return String.valueOf(plugin.getDatabase().getTotalTypes(player.getUniqueId()));
        }

        if (key.equals("is_empty")) {
            // Any total of zero or below counts as empty.
            return plugin.getDatabase().getTotalItems(player.getUniqueId()) <= 0
                    ? plugin.getConfig().getString("placeholders.yes", "si")
                    : plugin.getConfig().getString("placeholders.no", "no");
        }

        // "item_" and "material_" are aliases that return the same stored amount, for example
        // %almetia_item_diamond% and %almetia_material_DIAMOND%.
        if (key.startsWith("item_")) {
            // The suffix is cut from the original params rather than key; parseMaterial uppercases
            // it, so its case never matters.
            Material material = parseMaterial(params.substring("item_".length()));
            if (material == null) {
                return "0";
            }
            return String.valueOf(plugin.getDatabase().getMaterialAmount(player.getUniqueId(), material));
        }

        if (key.startsWith("material_")) {
            Material material = parseMaterial(params.substring("material_".length()));
            if (material == null) {
                return "0";
            }
            return String.valueOf(plugin.getDatabase().getMaterialAmount(player.getUniqueId(), material));
        }

        if (key.startsWith("has_")) {
            // An unknown or air material answers the configured "no" text instead of "0", matching
            // the has_ yes/no style.
            Material material = parseMaterial(params.substring("has_".length()));
            if (material == null) {
                return plugin.getConfig().getString("placeholders.no", "no");
            }
            return plugin.getDatabase().getMaterialAmount(player.getUniqueId(), material) > 0
                    ? plugin.getConfig().getString("placeholders.yes", "si")
                    : plugin.getConfig().getString("placeholders.no", "no");
        }

        // Returning null tells PlaceholderAPI the parameter is not handled by this expansion.
        return null;
    }

    private Material parseMaterial(String input) {
        if (input == null || input.isBlank()) {
            return null;
        }

        // For example "diamond_block" becomes "DIAMOND_BLOCK" and resolves to
        // Material.DIAMOND_BLOCK; air types are rejected, so has_air answers no.
        Material material = Material.matchMaterial(input.toUpperCase(Locale.ROOT));
        return material == null || material.isAir() ? null : material;
    }
}
