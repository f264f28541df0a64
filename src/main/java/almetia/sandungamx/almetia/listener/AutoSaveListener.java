/*
 * Diverts item pickups into a player's stored vault. When a player with the deposit permission
 * picks up an item the database marks for auto-save, the whole stack is added to the database, the
 * pickup is cancelled and the ground entity removed, and an optional chat notice is sent.
 */
package almetia.sandungamx.almetia.listener;

import almetia.sandungamx.almetia.AlmeTiaPlugin;
import almetia.sandungamx.almetia.db.VaultDatabase;
import almetia.sandungamx.almetia.util.ColorUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AutoSaveListener implements Listener {

    private final AlmeTiaPlugin plugin;
    private final VaultDatabase database;

    public AutoSaveListener(AlmeTiaPlugin plugin, VaultDatabase database) {
        this.plugin = plugin;
        this.database = database;
    }

    /**
     * HIGHEST priority with ignoreCancelled means pickups another listener already cancelled are
     * never stored.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onPickup(EntityPickupItemEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        ItemStack item = event.getItem().getItemStack();
        if (item == null || item.getType().isAir()) return;
        if (!player.hasPermission("almetia.deposit")) return;
        if (!database.isAutoSave(player.getUniqueId(), item)) return;

        // The stack's full size is stored; nothing is split between inventory and vault.
        int amount = item.getAmount();
        database.addItem(player.getUniqueId(), item, amount);
        // Cancelling keeps the stack out of the inventory, and removing the entity stops it from
        // being picked up and stored a second time.
        event.setCancelled(true);
        event.getItem().remove();

        // The notice needs both the global switch, which defaults to on, and the player's own
        // setting.
        if (plugin.getConfig().getBoolean("settings.autosave-pickup-message", true) && database.isAutoSaveMessageEnabled(player.getUniqueId())) {
            String msg = plugin.getConfig().getString("messages.autosave-stored", "&aAuto guardaste &e%amount%x &f%item%&a en el almacen.");
            msg = plugin.getConfig().getString("messages.prefix", "") + msg;
            msg = msg.replace("%amount%", String.valueOf(amount)).replace("%item%", getItemName(item));
            player.sendMessage(ColorUtil.color(msg));
        }
    }

    /**
     * Uses the meta display name when one is set, otherwise the material's enum name, e.g.
     * DIAMOND.
     */
    private String getItemName(ItemStack item) {
        if (item == null || item.getType().isAir()) return "AIR";
        ItemMeta meta = item.getItemMeta();
        return meta != null && meta.hasDisplayName() ? meta.getDisplayName() : item.getType().name();
    }
}
