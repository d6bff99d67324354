// Stand-in for the CraftBukkit 1.12 server (not the real one): the state a block item carries.
package org.bukkit.block;

public class BlockState {
}
