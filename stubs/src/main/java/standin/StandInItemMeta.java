// Stand-in for the Paper server API: the server's own ItemMeta, a display name and lore.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.inventory.meta.ItemMeta;

public final class StandInItemMeta implements ItemMeta {

    private String displayName;
    private List<String> lore;

    @Override
    public boolean hasDisplayName() {
        return displayName != null;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    @Override
    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public StandInItemMeta clone() {
        StandInItemMeta copy = new StandInItemMeta();
        copy.displayName = displayName;
        copy.setLore(lore);
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StandInItemMeta meta && Objects.equals(meta.displayName, displayName)
                && Objects.equals(meta.hasLore() ? meta.lore : null, hasLore() ? lore : null);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, hasLore() ? lore : null);
    }

    @Override
    public String toString() {
        // Prints only the quoted name and the lore, not the meta type and serialized fields that
        // Paper's item meta puts in its text.
        return ((displayName == null ? "" : "\"" + displayName + "\"") + (hasLore() ? " " + lore : "")).trim();
    }
}
