// Stand-in for the Paper server API: a world that only keeps the items lying on its ground.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps each dropped item in a list that getGroundItems returns as a copy.
 */
public final class StandInWorld implements World {

    private final List<GroundItem> ground = new ArrayList<>();

    @Override
    public GroundItem dropItemNaturally(Location location, ItemStack item) {
        // Keeps the exact location given, unlike Paper, which moves a naturally dropped item a
        // small random distance from it.
        GroundItem entity = new GroundItem(location, item.clone());
        ground.add(entity);
        return entity;
    }

    public List<GroundItem> getGroundItems() {
        return List.copyOf(ground);
    }

    /** An item entity: it stays in the world until it is removed or picked up whole. */
    public final class GroundItem implements Item {

        private final UUID uuid = UUID.randomUUID();
        private final Location location;
        private ItemStack stack;

        private GroundItem(Location location, ItemStack stack) {
            this.location = location;
            this.stack = stack;
        }

        @Override
        public ItemStack getItemStack() {
            return stack.clone();
        }

        public void setItemStack(ItemStack stack) {
            this.stack = stack.clone();
        }

        @Override
        public UUID getUniqueId() {
            return uuid;
        }

        @Override
        public World getWorld() {
            return StandInWorld.this;
        }

        @Override
        public Location getLocation() {
            return location;
        }

        @Override
        public void remove() {
            ground.remove(this);
        }

        @Override
        public void sendMessage(String message) {
        }

        @Override
        public boolean hasPermission(String name) {
            return false;
        }

        @Override
        public String getName() {
            return "Item";
        }
    }
}
