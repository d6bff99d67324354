// Stand-in for the CraftBukkit 1.12 server (not the real one): something listeners hear of.
package org.bukkit.event;

public abstract class Event {
}
