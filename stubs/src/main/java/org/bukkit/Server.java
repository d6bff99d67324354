// Stand-in for the CraftBukkit 1.12 server (not the real one): the server's API.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public interface Server {

    PluginManager getPluginManager();
}
