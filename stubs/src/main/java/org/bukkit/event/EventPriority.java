// Stand-in for the CraftBukkit 1.12 server (not the real one): the order handlers run in.
package org.bukkit.event;

public enum EventPriority {
}
