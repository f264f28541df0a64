package almetia.sandungamx.almetia.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HexFormat;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class ItemSerializer {

    private ItemSerializer() {
    }

    public static String toBase64(ItemStack item) {
        // Base64 turns the bytes into text so they can be stored as a string.
        return Base64.getEncoder().encodeToString(item.serializeAsBytes());
    }

    public static ItemStack fromBase64(String data) {
        // Text that is not valid Base64 makes the decoder throw IllegalArgumentException.
        return ItemStack.deserializeBytes(Base64.getDecoder().decode(data));
    }

    /**
     * The storage key: the material name, then a hash of the whole serialized item, so any
     * difference in name, lore or other meta gives a row of its own. Callers pass amount-1 copies,
     * so the amount never splits a row.
     */
    public static String createKey(ItemStack item) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(item.serializeAsBytes());
            // Example: "DIAMOND:" followed by 64 hex characters, two for each of the 32 digest
            // bytes.
            return item.getType().name() + ":" + HexFormat.of().formatHex(hash);
        } catch (NoSuchAlgorithmException exception) {
            // Every Java platform must provide SHA-256, so this path only turns a checked
            // exception into an unchecked one.
            throw new IllegalStateException("SHA-256 no esta disponible.", exception);
        }
    }

    /**
     * The key of ignore and auto-save rules: only the material and the display name, so a rule
     * set by material name matches plain items and other meta does not split it.
     */
    public static String createRuleKey(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        if (meta != null && meta.hasDisplayName()) {
            // Example: "OAK_LOG|Tronco" for a renamed log, and plain "OAK_LOG" otherwise.
            return item.getType().name() + "|" + meta.getDisplayName();
        }
        return item.getType().name();
    }
}
