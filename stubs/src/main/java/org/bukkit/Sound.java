// Stand-in for the CraftBukkit 1.12 server (not the real one): the sounds the plug-in plays.
package org.bukkit;

public enum Sound {
    ENTITY_ITEM_BREAK
}
