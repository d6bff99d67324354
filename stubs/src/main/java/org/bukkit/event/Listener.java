// Stand-in for the CraftBukkit 1.12 server (not the real one): a holder of event handlers.
package org.bukkit.event;

public interface Listener {
}
