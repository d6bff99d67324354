/*
 * Starts the plug-in: it keeps the plug-in logger in a static field, writes the default config if
 * none exists, builds the rule lists from it, then registers the block-place listener and the
 * command handler.
 */
package com.welvinia.dontputithere;

import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class DontPutItHere extends JavaPlugin {

    public static boolean debug = false;

    public static Logger logger;

    ListManager listManager;

    @Override
    public void onEnable() {
        logger = getLogger();
        saveDefaultConfig();
        listManager = new ListManager(this);
        getServer().getPluginManager().registerEvents(new BlockPlaceListener(this), this);
        getCommand("dontputithere").setExecutor(new CommandHandler(this));
    }
}
