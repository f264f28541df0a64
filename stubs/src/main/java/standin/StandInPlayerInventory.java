// Stand-in for the Paper server API: a player's 36 storage slots and the held hotbar slot.
package standin;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public final class StandInPlayerInventory extends StandInInventory implements PlayerInventory {

    private int heldSlot;

    public StandInPlayerInventory(HumanEntity owner) {
        super(owner, 36, "Inventory");
    }

    /** A copy of the held stack, or an AIR stack for an empty hand. */
    @Override
    public ItemStack getItemInMainHand() {
        // Paper returns a mirror that writes back; this copy doesn't.
        ItemStack held = getItem(heldSlot);
        return held == null ? new ItemStack(Material.AIR, 0) : held.clone();
    }

    @Override
    public void setItemInMainHand(ItemStack item) {
        setItem(heldSlot, item);
    }

    @Override
    public int getHeldItemSlot() {
        return heldSlot;
    }

    @Override
    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        this.heldSlot = slot;
    }
}
