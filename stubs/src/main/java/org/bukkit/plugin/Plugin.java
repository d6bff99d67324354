// Stand-in for the CraftBukkit 1.12 server (not the real one): a loaded plug-in.
package org.bukkit.plugin;

public interface Plugin {

    PluginDescriptionFile getDescription();
}
