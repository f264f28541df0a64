package almetia.sandungamx.almetia.gui;

import almetia.sandungamx.almetia.AlmeTiaPlugin;
import almetia.sandungamx.almetia.db.VaultDatabase;
import almetia.sandungamx.almetia.model.VaultItem;
import almetia.sandungamx.almetia.util.ColorUtil;
import almetia.sandungamx.almetia.util.SpanishMaterialAliases;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds the vault menus. The slots used here are the ones VaultGuiListener handles, so the two
 * must change together.
 */
public class VaultGui {

    /**
     * Item slots 0-44 are the first five rows of the 54-slot menu; row six, slots 45-53, holds the
     * buttons.
     */
    private static final int ITEMS_PER_PAGE = 45;

    private final AlmeTiaPlugin plugin;
    private final VaultDatabase database;

    public VaultGui(AlmeTiaPlugin plugin, VaultDatabase database) {
        this.plugin = plugin;
        this.database = database;
    }

    public void openCategories(Player player) {
        VaultHolder holder = new VaultHolder(true, null, 0, null);
        Inventory menu = Bukkit.createInventory(holder, 45, text("gui.categories-title"));
        // The holder gets its inventory after creation because createInventory needs the holder
        // first.
        holder.setInventory(menu);

        // Slots 10-16 are the middle of the second row; ALL comes first.
        VaultCategory[] categories = VaultCategory.values();
        // Seven categories fill slots 10-16; an eighth would take slot 17 and a ninth would spill
        // into the next row.
        for (int i = 0; i < categories.length; i++) {
            menu.setItem(10 + i, button(categories[i].getIcon(), "gui.category-name", "%category%", categories[i].getDisplayName()));
            holder.setCategory(10 + i, categories[i]);
        }
        menu.setItem(31, button(Material.COMPASS, "gui.search"));
        menu.setItem(40, button(Material.BARRIER, "gui.close"));
        player.openInventory(menu);
    }

    public void open(Player player, int page, VaultCategory category) {
        List<VaultItem> items = new ArrayList<>();
        for (VaultItem item : database.getItems(player.getUniqueId())) {
            if (category.contains(item.getItemStack().getType())) items.add(item);
        }
        openItems(player, items, page, category, null);
    }

    /**
     * Every word of the query must appear in the item's Spanish and English aliases or in its
     * display name, so "lingote hierro" finds IRON_INGOT.
     */
    public void openSearch(Player player, String query, int page) {
        // A query of only spaces trims to "" and splits to [""], and "" is contained in every
        // text, so every item matches.
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<VaultItem> items = new ArrayList<>();
        for (VaultItem item : database.getItems(player.getUniqueId())) {
            ItemMeta meta = item.getItemStack().getItemMeta();
            // The words are lower-cased, so a match needs aliasesFor to return lower-case text.
            String searchText = SpanishMaterialAliases.aliasesFor(item.getItemStack().getType())
                    + (meta != null && meta.hasDisplayName() ? " " + meta.getDisplayName().toLowerCase(Locale.ROOT) : "");
            boolean matches = true;
            for (String word : words) {
                if (!searchText.contains(word)) matches = false;
            }
            if (matches) items.add(item);
        }
        // Search results pass ALL so the title and the holder always have a category.
        openItems(player, items, page, VaultCategory.ALL, query);
    }

    private void openItems(Player player, List<VaultItem> items, int page, VaultCategory category, String query) {
        // Ceiling division: 46 items give (46 + 44) / 45 = 2 pages, and 0 items still give 1 page,
        // so an empty menu opens.
        int pages = Math.max(1, (items.size() + ITEMS_PER_PAGE - 1) / ITEMS_PER_PAGE);
        // The listener asks for page - 1 and page + 1 without checking, so the page is clamped here.
        int current = Math.max(0, Math.min(page, pages - 1));

        // The holder keeps the clamped page, so the next page request starts from a valid page.
        VaultHolder holder = new VaultHolder(false, category, current, query);
        // Outside a search the query is null, and text() turns it into "".
        String title = text(query == null ? "gui.items-title" : "gui.search-title",
                "%category%", category.getDisplayName(),
                "%query%", query,
                "%page%", String.valueOf(current + 1),
                "%pages%", String.valueOf(pages));
        Inventory menu = Bukkit.createInventory(holder, 54, title);
        holder.setInventory(menu);

        // The lore lines and the click limit are read once per menu, not once per item.
        List<String> loreLines = plugin.getConfig().getStringList("gui.item-lore");
        String max = String.valueOf(plugin.getConfig().getLong("settings.max-withdraw-per-click", 64));
        // Stops at the page end or the list end: with 46 items, page 1 shows only item 45, in slot
        // 0.
        for (int slot = 0; slot < ITEMS_PER_PAGE && current * ITEMS_PER_PAGE + slot < items.size(); slot++) {
            VaultItem item = items.get(current * ITEMS_PER_PAGE + slot);
            menu.setItem(slot, display(item, loreLines, max));
            // This slot-to-key map is what turns a click back into a stored row.
            holder.setItemKey(slot, item.getItemKey());
        }

        // The previous arrow appears only after page 0 and the next arrow only before the last
        // page, so those slots stay empty otherwise.
        if (current > 0) menu.setItem(45, button(Material.ARROW, "gui.previous-page"));
        menu.setItem(47, button(Material.COMPASS, "gui.search"));
        menu.setItem(48, button(Material.BOOKSHELF, "gui.categories"));
        menu.setItem(49, button(Material.BARRIER, "gui.close"));
        menu.setItem(50, button(Material.CHEST, "gui.all-items"));
        if (current < pages - 1) menu.setItem(53, button(Material.ARROW, "gui.next-page"));
        player.openInventory(menu);
    }

    /**
     * A copy of the stored item showing at most one stack, with the stored amount and the click
     * help added under its own lore.
     */
    private ItemStack display(VaultItem item, List<String> loreLines, String max) {
        ItemStack stack = item.getItemStack().clone();
        // The amount is capped before the cast, so a long amount fits an int; 200 stored diamonds
        // show as 64.
        stack.setAmount((int) Math.min(item.getAmount(), stack.getMaxStackSize()));

        ItemMeta meta = stack.getItemMeta();
        // Without meta the stack is shown with no amount or click lines.
        if (meta == null) return stack;
        // The lines are added to a new list, and the result is set back on the meta.
        List<String> lore = meta.hasLore() ? new ArrayList<>(meta.getLore()) : new ArrayList<>();
        for (String line : loreLines) {
            lore.add(ColorUtil.color(line.replace("%amount%", String.valueOf(item.getAmount())).replace("%max%", max)));
        }
        meta.setLore(lore);
        stack.setItemMeta(meta);
        return stack;
    }

    private ItemStack button(Material material, String path, String... replacements) {
        ItemStack button = new ItemStack(material, 1);
        ItemMeta meta = button.getItemMeta();
        meta.setDisplayName(text(path, replacements));
        button.setItemMeta(meta);
        return button;
    }

    /**
     * Reads a gui text from config.yml and fills its placeholders; replacements are key/value
     * pairs and a null value becomes "".
     */
    private String text(String path, String... replacements) {
        // A missing path gives "", so the button or title shows blank text.
        String text = plugin.getConfig().getString(path, "");
        // With an odd number of replacements the last key has no value and is skipped.
        for (int i = 0; i + 1 < replacements.length; i += 2) {
            text = text.replace(replacements[i], replacements[i + 1] == null ? "" : replacements[i + 1]);
        }
        return ColorUtil.color(text);
    }
}
