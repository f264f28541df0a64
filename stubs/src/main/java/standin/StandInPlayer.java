// Stand-in for the Paper server API: an online player, with the UUID an offline-mode server gives.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public final class StandInPlayer implements Player {

    private final StandInServer server;
    private final String name;
    private final UUID uuid;
    private final StandInPlayerInventory inventory = new StandInPlayerInventory(this);
    private final Map<String, Boolean> grants = new HashMap<>();
    private boolean op;
    private InventoryView openView;

    StandInPlayer(StandInServer server, String name) {
        this.server = server;
        this.name = name;
        this.uuid = offlineUuid(name);
    }

    /** The UUID an offline-mode server derives from a name, the same before and after a join. */
    static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void sendMessage(String message) {
        // Prints to this console with colour codes stripped, where Paper sends the message to the
        // player's client.
        server.print("[" + name + "] " + ChatColor.stripColor(message));
    }

    /** The player's own grant, else the plugin.yml default; "op" follows the operator status. */
    @Override
    public boolean hasPermission(String permission) {
        Boolean granted = grants.get(permission);
        return granted != null ? granted : server.defaultPermission(permission, op);
    }

    public void setPermission(String permission, boolean value) {
        grants.put(permission, value);
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean value) {
        this.op = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public StandInWorld getWorld() {
        return server.getWorld();
    }

    @Override
    public Location getLocation() {
        // A fixed spot, not where the player stands as on Paper.
        return new Location(getWorld(), 0, 64, 0);
    }

    @Override
    public void remove() {
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView openInventory(Inventory menu) {
        // Fires no InventoryOpenEvent, and no close event for a view it replaces, so listeners can
        // neither see nor cancel the opening as on Paper.
        openView = new InventoryView() {
            @Override
            public Inventory getTopInventory() {
                return menu;
            }

            @Override
            public Inventory getBottomInventory() {
                return inventory;
            }

            @Override
            public HumanEntity getPlayer() {
                return StandInPlayer.this;
            }

            @Override
            public String getTitle() {
                return menu instanceof StandInInventory own ? own.getTitle() : "";
            }
        };
        return openView;
    }

    @Override
    public void closeInventory() {
        // Fires no InventoryCloseEvent, unlike Paper.
        openView = null;
    }

    /** The open menu, or null when the player has none open. */
    public InventoryView getOpenMenu() {
        return openView;
    }
}
