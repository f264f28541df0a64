package almetia.sandungamx.almetia.gui;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * Marks an inventory as a vault menu and remembers what it shows, so VaultGuiListener can turn a
 * clicked slot back into a category, a page button or a stored item.
 */
public class VaultHolder implements InventoryHolder {

    /**
     * True only for the category menu, where category and the query are null and no item keys are
     * set.
     */
    private final boolean categoryMenu;
    private final VaultCategory category;
    private final int page;
    // Null for every menu except a search result.
    private final String searchQuery;
    /**
     * Filled only in the category menu; any other slot returns null.
     */
    private final Map<Integer, VaultCategory> categorySlots = new HashMap<>();
    /**
     * Filled only in item menus; buttons and empty slots return null.
     */
    private final Map<Integer, String> itemKeys = new HashMap<>();
    /**
     * Null until setInventory, which runs right after the inventory is created with this holder.
     */
    private Inventory inventory;

    public VaultHolder(boolean categoryMenu, VaultCategory category, int page, String searchQuery) {
        this.categoryMenu = categoryMenu;
        this.category = category;
        this.page = page;
        this.searchQuery = searchQuery;
    }

    public boolean isCategoryMenu() {
        return categoryMenu;
    }

    public boolean isSearchMenu() {
        return searchQuery != null;
    }

    public VaultCategory getCategory() {
        return category;
    }

    public VaultCategory getCategory(int slot) {
        return categorySlots.get(slot);
    }

    public int getPage() {
        return page;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public String getItemKey(int slot) {
        return itemKeys.get(slot);
    }

    /**
     * The setters are package-private, so only the gui package fills a holder.
     */
    void setCategory(int slot, VaultCategory category) {
        categorySlots.put(slot, category);
    }

    void setItemKey(int slot, String itemKey) {
        itemKeys.put(slot, itemKey);
    }

    void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
