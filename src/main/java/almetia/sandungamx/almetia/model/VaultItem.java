/*
 * Holds a string key, a Bukkit ItemStack and a long amount, all final fields set once in the
 * constructor and read back through getters.
 */
package almetia.sandungamx.almetia.model;

import org.bukkit.inventory.ItemStack;

public class VaultItem {
    private final String itemKey;
    private final ItemStack itemStack;
    /**
     * Stored as a long, so the amount can exceed what a single int-sized ItemStack count holds.
     */
    private final long amount;

    public VaultItem(String itemKey, ItemStack itemStack, long amount) {
        this.itemKey = itemKey;
        this.itemStack = itemStack;
        this.amount = amount;
    }

    public String getItemKey() {
        return itemKey;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public long getAmount() {
        return amount;
    }
}
