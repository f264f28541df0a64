// Stand-in for the Paper server API: a click on a slot of an open view. Raw slots count the top
// inventory first, then the player's storage rows, then the hotbar.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends InventoryInteractEvent {

    private final int rawSlot;
    private final ClickType click;

    public InventoryClickEvent(InventoryView view, int rawSlot, ClickType click) {
        super(view);
        this.rawSlot = rawSlot;
        this.click = click;
    }

    /** Null when the raw slot lies outside both inventories of the view. */
    public Inventory getClickedInventory() {
        int topSize = getView().getTopInventory().getSize();
        if (rawSlot < 0 || rawSlot >= topSize + 36) return null;
        return rawSlot < topSize ? getView().getTopInventory() : getView().getBottomInventory();
    }

    /** The slot within the clicked inventory; the hotbar is slots 0-8 of the player's inventory. */
    public int getSlot() {
        int topSize = getView().getTopInventory().getSize();
        if (rawSlot < topSize) return rawSlot;
        int below = rawSlot - topSize;
        return below < 27 ? below + 9 : below - 27;
    }

    public ClickType getClick() {
        return click;
    }
}
