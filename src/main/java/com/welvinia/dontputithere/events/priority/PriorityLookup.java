/*
 * Declares a contract for reading, setting and removing a Bukkit event priority stored per world
 * name.
 */
package com.welvinia.dontputithere.events.priority;

import java.util.Map;

import org.bukkit.event.EventPriority;

public interface PriorityLookup {

    public Map<String, EventPriority> getPriorities();

    public Map<String, EventPriority> putPriority(String world, EventPriority priority);

    public Map<String, EventPriority> removePriority(String world);
}
