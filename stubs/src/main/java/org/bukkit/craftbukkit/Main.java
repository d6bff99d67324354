// Stand-in for the CraftBukkit 1.12 server (not the real one): starts it with one plug-in and reads
// one line at a time from standard input until "stop" or the end of input.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Unlike CraftBukkit's Main, which parses server options and starts the game server with the
 * plug-ins in the plugins folder, this loads the one plug-in it is given and runs each line of
 * standard input as a test action.
 */
public final class Main {

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.out.println("Usage: java -jar server-standin.jar PLUGIN.jar");
            System.exit(2);
        }
        run(new File(args[0]), new File("plugins"), new BufferedReader(new InputStreamReader(System.in)));
    }

    public static void run(File pluginFile, File pluginsDir, BufferedReader in) throws IOException, ReflectiveOperationException {
        CraftServer server = new CraftServer();
        JavaPlugin plugin = server.loadPlugin(pluginFile, pluginsDir);
        plugin.onEnable();
        System.out.println("Enabled " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            if (!line.trim().isEmpty()) {
                runLine(server, line.trim().split(" +"), line.trim());
            }
        }
        plugin.onDisable();
        System.out.println("Disabled " + plugin.getDescription().getName());
    }

    private static void runLine(CraftServer server, String[] words, String line) {
        try {
            switch (words[0]) {
                case "set":
                    setBlock(server.getWorld().getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])), words[4]);
                    break;
                case "op":
                    server.getPlayer(words[1]).setOp(true);
                    break;
                case "perm":
                    server.getPlayer(words[1]).grant(words[2]);
                    break;
                case "hold":
                    String[] spec = words[2].split(":");
                    server.getPlayer(words[1]).getInventory().setItemInMainHand(new ItemStack(material(spec[0]), 1,
                            spec.length > 1 ? Short.parseShort(spec[1]) : 0));
                    break;
                case "place":
                    place(server, server.getPlayer(words[1]), words);
                    break;
                case "as":
                    server.dispatchCommand(server.getPlayer(words[1]), line.split(" +", 3)[2]);
                    break;
                default:
                    server.dispatchCommand(server.getConsoleSender(), line);
                    break;
            }
        } catch (RuntimeException e) {
            System.out.println("Cannot run '" + line + "': " + e.getMessage());
        }
    }

    // The block is set, the event goes to the listeners, and a cancelled place is undone
    private static void place(CraftServer server, CraftPlayer player, String[] words) {
        Block block = server.getWorld().getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
        Material oldType = block.getType();
        byte oldData = block.getData();
        setBlock(block, words[5]);
        BlockPlaceEvent event = new BlockPlaceEvent(block, player);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            block.setType(oldType);
            block.setData(oldData);
        }
        System.out.println(event.isCancelled() ? "cancelled" : "placed");
    }

    private static void setBlock(Block block, String text) {
        String[] spec = text.split(":");
        block.setType(material(spec[0]));
        block.setData(spec.length > 1 ? Byte.parseByte(spec[1]) : 0);
    }

    private static Material material(String name) {
        Material material = Material.matchMaterial(name);
        if (material == null) {
            throw new IllegalArgumentException("unknown material " + name);
        }
        return material;
    }
}
