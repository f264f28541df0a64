package almetia.sandungamx.almetia.util;

import org.bukkit.ChatColor;

/**
 * Static helpers only; the private constructor blocks instances.
 */
public final class ColorUtil {

    private ColorUtil() {
    }

    /**
     * Turns '&' colour codes from config.yml into the server's; null gives "" so a missing
     * message never reaches the player as "null".
     */
    public static String color(String text) {
        if (text == null) return "";
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
