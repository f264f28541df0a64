// Stand-in for PlaceholderAPI: the base class of an expansion that answers placeholders.
package me.clip.placeholderapi.expansion;

import java.util.Locale;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.bukkit.OfflinePlayer;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class PlaceholderExpansion {

    public abstract @NotNull String getIdentifier();

    public abstract @NotNull String getAuthor();

    public abstract @NotNull String getVersion();

    public boolean persist() {
        return false;
    }

    public boolean canRegister() {
        return true;
    }

    /** Null means the placeholder is unknown to this expansion. */
    public @Nullable String onRequest(OfflinePlayer player, @NotNull String params) {
        return null;
    }

    /** Adds the expansion under its identifier; false when PlaceholderAPI is off, it may not register, or the identifier is taken. */
    public boolean register() {
        PlaceholderAPIPlugin papi = PlaceholderAPIPlugin.getInstance();
        if (papi == null || !canRegister()) return false;
        return papi.getExpansions().putIfAbsent(getIdentifier().toLowerCase(Locale.ROOT), this) == null;
    }

    public void unregister() {
        PlaceholderAPIPlugin papi = PlaceholderAPIPlugin.getInstance();
        if (papi != null) papi.getExpansions().remove(getIdentifier().toLowerCase(Locale.ROOT), this);
    }
}
