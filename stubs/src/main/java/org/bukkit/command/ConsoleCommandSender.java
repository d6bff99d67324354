// Stand-in for the CraftBukkit 1.12 server (not the real one): the server console.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
