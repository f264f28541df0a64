// Stand-in for the Paper server API.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

    /** Runs the task on the server's main thread, after what it is doing now. */
    BukkitTask runTask(Plugin plugin, Runnable task) throws IllegalArgumentException;
}
