// Stand-in for the Paper server API: the server's own inventory, a menu or, through
// StandInPlayerInventory, a player's storage.
package standin;

import java.util.HashMap;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class StandInInventory implements Inventory {

    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] slots;

    public StandInInventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.slots = new ItemStack[size];
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getSize() {
        return slots.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return slots[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        slots[index] = item == null || item.getType().isAir() ? null : item.clone();
    }

    /**
     * A null element ends in a NullPointerException from add here, where Paper rejects it with an
     * IllegalArgumentException.
     */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftovers = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int rest = add(items[i]);
            if (rest > 0) {
                ItemStack leftover = items[i].clone();
                leftover.setAmount(rest);
                leftovers.put(i, leftover);
            }
        }
        return leftovers;
    }

    /** Tops up similar part stacks first, then fills empty slots; returns how many did not fit. */
    private int add(ItemStack item) {
        int rest = item.getAmount();
        int max = item.getMaxStackSize();
        for (int slot = 0; slot < slots.length && rest > 0; slot++) {
            ItemStack there = slots[slot];
            if (there != null && there.isSimilar(item) && there.getAmount() < max) {
                int put = Math.min(rest, max - there.getAmount());
                there.setAmount(there.getAmount() + put);
                rest -= put;
            }
        }
        for (int slot = 0; slot < slots.length && rest > 0; slot++) {
            if (slots[slot] == null) {
                int put = Math.min(rest, max);
                ItemStack stack = item.clone();
                stack.setAmount(put);
                slots[slot] = stack;
                rest -= put;
            }
        }
        return rest;
    }

    /** Copies of the stacks, null where a slot is empty. */
    @Override
    public ItemStack[] getStorageContents() {
        ItemStack[] contents = new ItemStack[slots.length];
        for (int slot = 0; slot < slots.length; slot++) {
            contents[slot] = slots[slot] == null ? null : slots[slot].clone();
        }
        return contents;
    }

    @Override
    public void setStorageContents(ItemStack[] items) {
        if (items.length > slots.length) throw new IllegalArgumentException("Too many items for this inventory");
        for (int slot = 0; slot < slots.length; slot++) {
            setItem(slot, slot < items.length ? items[slot] : null);
        }
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }
}
