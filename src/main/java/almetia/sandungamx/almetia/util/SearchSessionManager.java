/*
 * Keeps the set of player UUIDs awaiting a search input in a concurrent key set. start marks a
 * player as waiting, consume clears the mark and reports whether it existed so the search is
 * handled once, and cancel clears it silently.
 */
package almetia.sandungamx.almetia.util;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class SearchSessionManager {

    private final Set<UUID> waitingSearch = ConcurrentHashMap.newKeySet();

    public void start(UUID uuid) {
        waitingSearch.add(uuid);
    }

    public boolean consume(UUID uuid) {
        return waitingSearch.remove(uuid);
    }

    public void cancel(UUID uuid) {
        waitingSearch.remove(uuid);
    }

    public boolean isWaiting(UUID uuid) {
        return waitingSearch.contains(uuid);
    }
}
