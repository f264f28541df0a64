/*
 * Handles clicks in the vault GUI and the chat search it can start. Every click while a
 * VaultHolder inventory is open is cancelled. Clicks in the top inventory go either to the
 * category menu or to the item pages, where fixed slots navigate and the other slots withdraw
 * stored items from the database into the player's inventory. Starting a search records a session
 * in SearchSessionManager and closes the GUI. The player's next chat message, through either the
 * Bukkit or the Paper chat event, is then taken as the query, and the GUI is reopened on the main
 * thread.
 */
package almetia.sandungamx.almetia.listener;

import io.papermc.paper.event.player.AsyncChatEvent;

import almetia.sandungamx.almetia.AlmeTiaPlugin;
import almetia.sandungamx.almetia.db.VaultDatabase;
import almetia.sandungamx.almetia.gui.VaultCategory;
import almetia.sandungamx.almetia.gui.VaultGui;
import almetia.sandungamx.almetia.gui.VaultHolder;
import almetia.sandungamx.almetia.model.VaultItem;
import almetia.sandungamx.almetia.util.ColorUtil;
import almetia.sandungamx.almetia.util.InventoryUtil;
import almetia.sandungamx.almetia.util.SearchSessionManager;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;

@SuppressWarnings("deprecation")
public class VaultGuiListener implements Listener {

    private final AlmeTiaPlugin plugin;
    private final VaultDatabase database;
    private final VaultGui vaultGui;
    private final SearchSessionManager searchSessionManager;

    public VaultGuiListener(AlmeTiaPlugin plugin, VaultDatabase database, VaultGui vaultGui, SearchSessionManager searchSessionManager) {
        this.plugin = plugin;
        this.database = database;
        this.vaultGui = vaultGui;
        this.searchSessionManager = searchSessionManager;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if (!(event.getInventory().getHolder() instanceof VaultHolder holder)) return;
        // Cancelling before any other check stops items moving into or out of a vault view, even
        // from clicks in the player's own inventory half.
        event.setCancelled(true);
        if (!(event.getWhoClicked() instanceof Player player)) return;
        // Only slots of the top vault inventory act, so the slot numbers below always refer to the
        // vault layout.
        if (event.getClickedInventory() == null || event.getClickedInventory() != event.getInventory()) return;

        int slot = event.getSlot();
        if (holder.isCategoryMenu()) {
            handleCategoryMenu(player, holder, slot);
            return;
        }
        handleVaultItems(player, holder, slot, event.getClick());
    }

    /**
     * Slot 31 starts a search and slot 40 closes; any other slot opens page 0 of the category the
     * holder maps to it, or does nothing when it maps none.
     */
    private void handleCategoryMenu(Player player, VaultHolder holder, int slot) {
        if (slot == 31) {
            startSearch(player);
            return;
        }
        if (slot == 40) {
            player.closeInventory();
            return;
        }

        VaultCategory category = holder.getCategory(slot);
        if (category == null) return;
        vaultGui.open(player, 0, category);
    }

    /**
     * Control slots: 45 previous page, 47 search, 48 category menu, 49 close, 50 all items from
     * page 0, 53 next page.
     */
    private void handleVaultItems(Player player, VaultHolder holder, int slot, ClickType click) {
        if (slot == 45) {
            openSameMenu(player, holder, holder.getPage() - 1);
            return;
        }
        if (slot == 47) {
            startSearch(player);
            return;
        }
        if (slot == 48) {
            vaultGui.openCategories(player);
            return;
        }
        if (slot == 49) {
            player.closeInventory();
            return;
        }
        if (slot == 50) {
            vaultGui.open(player, 0, VaultCategory.ALL);
            return;
        }
        if (slot == 53) {
            openSameMenu(player, holder, holder.getPage() + 1);
            return;
        }

        // Slots without an item key return null and are ignored.
        String itemKey = holder.getItemKey(slot);
        if (itemKey == null) return;

        if (!player.hasPermission("almetia.withdraw")) {
            send(player, "messages.no-permission");
            return;
        }

        // The entry is read again from the database rather than taken from the drawn page; if it
        // no longer exists, the page is simply redrawn.
        VaultItem vaultItem = database.getByKey(player.getUniqueId(), itemKey);
        if (vaultItem == null) {
            openSameMenu(player, holder, holder.getPage());
            return;
        }

        long amount;
        // Shift is tested first, so a shift-right-click takes everything. Right-click takes up to
        // settings.max-withdraw-per-click (default 64): with 200 stored that is min(64, 200) = 64.
        // Any other click takes one.
        if (click.isShiftClick()) {
            amount = vaultItem.getAmount();
        } else if (click.isRightClick()) {
            amount = Math.min(plugin.getConfig().getLong("settings.max-withdraw-per-click", 64), vaultItem.getAmount());
        } else {
            amount = 1L;
        }

        withdraw(player, vaultItem, amount);
        // Redraws the same view so the shown counts match the database.
        openSameMenu(player, holder, holder.getPage());
    }

    @EventHandler
    public void onChatSearch(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        // Chat counts as a search only when consume returns true; the message is then cancelled so
        // it is not broadcast.
        if (!searchSessionManager.consume(player.getUniqueId())) return;

        event.setCancelled(true);
        handleSearchText(player, event.getMessage());
    }

    @EventHandler
    public void onPaperChatSearch(AsyncChatEvent event) {
        Player player = event.getPlayer();
        if (!searchSessionManager.consume(player.getUniqueId())) return;

        event.setCancelled(true);
        // Paper delivers the message as a Component, so it is flattened to plain text first.
        String query = PlainTextComponentSerializer.plainText().serialize(event.message());
        handleSearchText(player, query);
    }

    /**
     * Runs from an async chat event, so GUI work is scheduled with runTask onto the main server
     * thread. Blank text or cancelar/cancel in any case ends the search and returns to the
     * categories.
     */
    private void handleSearchText(Player player, String query) {
        if (query == null || query.isBlank() || query.equalsIgnoreCase("cancelar") || query.equalsIgnoreCase("cancel")) {
            Bukkit.getScheduler().runTask(plugin, () -> {
                send(player, "messages.search-cancelled");
                vaultGui.openCategories(player);
            });
            return;
        }

        Bukkit.getScheduler().runTask(plugin, () -> vaultGui.openSearch(player, query.trim(), 0));
    }

    /**
     * The session is recorded before the GUI closes, and the prompt tells the player to type the
     * query in chat.
     */
    private void startSearch(Player player) {
        searchSessionManager.start(player.getUniqueId());
        player.closeInventory();
        send(player, "messages.search-write");
    }

    /**
     * Reopens whichever view the holder came from, search results with the same query or the
     * category listing, at the given page.
     */
    private void openSameMenu(Player player, VaultHolder holder, int page) {
        if (holder.isSearchMenu()) {
            vaultGui.openSearch(player, holder.getSearchQuery(), page);
        } else {
            vaultGui.open(player, page, holder.getCategory());
        }
    }

    private void withdraw(Player player, VaultItem vaultItem, long requested) {
        long amountToWithdraw = requested;

        // Limita el retiro al espacio libre del inventario para no sacar del almacén lo que no cabe.
        if (!plugin.getConfig().getBoolean("settings.drop-if-inventory-full", false)) {
            // countSpace is given the requested amount and its result caps the withdrawal, e.g. 64
            // requested with room for 20 withdraws 20.
            long space = InventoryUtil.countSpace(player.getInventory(), vaultItem.getItemStack(), requested);
            if (space <= 0) {
                send(player, "messages.inventory-full");
                return;
            }
            amountToWithdraw = Math.min(requested, space);
        }

        // From here on, the count actually removed drives delivery and messages; zero or less is
        // reported as not enough.
        long removed = database.removeByKey(player.getUniqueId(), vaultItem.getItemKey(), amountToWithdraw);
        if (removed <= 0) {
            send(player, "messages.not-enough");
            return;
        }

        // addSafely returns how many fit. A shortfall is dropped at the player when dropping is
        // on; otherwise it goes back into the database and removed is lowered to the delivered
        // count. E.g. removed 30, added 25: 5 return to the vault and 25 is reported.
        long added = InventoryUtil.addSafely(player.getInventory(), vaultItem.getItemStack(), removed);

        if (added < removed) {
            long notDelivered = removed - added;
            if (plugin.getConfig().getBoolean("settings.drop-if-inventory-full", false)) {
                InventoryUtil.dropItems(player, vaultItem.getItemStack(), notDelivered);
            } else {
                database.addItem(player.getUniqueId(), vaultItem.getItemStack(), notDelivered);
                send(player, "messages.inventory-full");
                removed = added;
            }
        }

        // Nothing reached the player, for example all of it was put back, so no withdrawal message
        // is sent.
        if (removed <= 0) return;

        player.sendMessage(ColorUtil.color(plugin.getConfig().getString("messages.prefix") + plugin.getConfig().getString("messages.withdrawn"))
                .replace("%amount%", String.valueOf(removed))
                .replace("%item%", vaultItem.getItemStack().getType().name()));

        // Reports a partial withdrawal, e.g. 64 requested but only 20 delivered.
        if (removed < requested) {
            player.sendMessage(ColorUtil.color(plugin.getConfig().getString("messages.prefix", "")
                    + plugin.getConfig().getString("messages.withdraw-partial", "&eSolo se retiro %amount%x de %requested%x porque tu inventario no tiene espacio."))
                    .replace("%amount%", String.valueOf(removed))
                    .replace("%requested%", String.valueOf(requested))
                    .replace("%item%", vaultItem.getItemStack().getType().name()));
        }
    }

    /**
     * Sends the prefix followed by the message at path; both default to empty text before
     * colouring.
     */
    private void send(Player player, String path) {
        player.sendMessage(ColorUtil.color(plugin.getConfig().getString("messages.prefix", "") + plugin.getConfig().getString(path, "")));
    }
}
