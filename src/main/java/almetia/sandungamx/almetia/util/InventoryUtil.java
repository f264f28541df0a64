/*
 * Moves a long item amount into or out of Bukkit inventories in chunks no larger than the item's
 * max stack size, floored at 1. countSpace estimates how many of an item fit, addSafely inserts up
 * to an amount and returns how many actually went in, and dropItems spawns an amount as item
 * entities at a player's location.
 */
package almetia.sandungamx.almetia.util;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public final class InventoryUtil {

    private InventoryUtil() {
    }

    /**
     * Empty slots count a full stack and similar partial stacks count their gap; with max 64, one
     * empty slot and a similar stack of 60 give 68, so asking for 100 returns 68. The loop returns
     * early once space reaches the wanted amount.
     */
    public static long countSpace(Inventory inventory, ItemStack item, long wantedAmount) {
        if (inventory == null || item == null || item.getType().isAir() || wantedAmount <= 0) {
            return 0;
        }

        int maxStack = Math.max(1, item.getMaxStackSize());
        long space = 0;

        for (ItemStack content : inventory.getStorageContents()) {
            if (content == null || content.getType().isAir()) {
                space += maxStack;
            } else if (content.isSimilar(item) && content.getAmount() < maxStack) {
                space += (maxStack - content.getAmount());
            }

            if (space >= wantedAmount) {
                return wantedAmount;
            }
        }

        return Math.min(space, wantedAmount);
    }

    public static long countSpace(Inventory inventory, Material material, long wantedAmount) {
        if (material == null || material.isAir() || wantedAmount <= 0) {
            return 0;
        }
        // A one-item stack of the material stands in as the template, so only plain items with no
        // meta count as similar.
        return countSpace(inventory, new ItemStack(material, 1), wantedAmount);
    }

    /**
     * Inserts one stack-sized chunk per loop and stops at the first chunk with leftovers. For
     * example, 150 items at max 64 give chunks of 64, 64 and 22; if the second leaves 10 over, it
     * returns 118 and never tries the 22.
     */
    public static long addSafely(Inventory inventory, ItemStack template, long amount) {
        if (inventory == null || template == null || template.getType().isAir() || amount <= 0) {
            return 0;
        }

        long remaining = amount;
        long added = 0;
        int maxStack = Math.max(1, template.getMaxStackSize());

        while (remaining > 0) {
            // The cast cannot overflow because the value is at most maxStack, an int.
            int stackAmount = (int) Math.min(maxStack, remaining);
            ItemStack give = template.clone();
            give.setAmount(stackAmount);

            HashMap<Integer, ItemStack> leftovers = inventory.addItem(give);
            int leftoverAmount = leftovers.values().stream().mapToInt(ItemStack::getAmount).sum();
            int addedToPlayer = stackAmount - leftoverAmount;
            added += addedToPlayer;
            // The whole chunk is subtracted, not just the added part, but the loop ends right
            // after any leftover.
            remaining -= stackAmount;

            if (leftoverAmount > 0) {
                break;
            }
        }

        return added;
    }

    /**
     * Splits the amount into max-stack-sized stacks and drops each one naturally at the player's
     * location, without checking the inventory.
     */
    public static void dropItems(Player player, ItemStack template, long amount) {
        if (player == null || template == null || template.getType().isAir() || amount <= 0) {
            return;
        }

        int maxStack = Math.max(1, template.getMaxStackSize());
        long remaining = amount;
        while (remaining > 0) {
            int stackAmount = (int) Math.min(maxStack, remaining);
            ItemStack drop = template.clone();
            drop.setAmount(stackAmount);
            player.getWorld().dropItemNaturally(player.getLocation(), drop);
            remaining -= stackAmount;
        }
    }
}
