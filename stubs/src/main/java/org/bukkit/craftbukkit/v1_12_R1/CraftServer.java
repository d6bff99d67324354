// Stand-in for CraftBukkit 1.12 (not the real one): one world, its players, the console and one plug-in.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CraftServer implements Server {

    private final World world = new World();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, CraftPlayer> players = new HashMap<>();
    private JavaPlugin plugin;

    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println("[console] " + message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean isOp() {
            return true;
        }

        @Override
        public boolean hasPermission(String node) {
            return true;
        }
    };

    public CraftServer() {
        Bukkit.setServer(this);
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public World getWorld() {
        return world;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    // Players join on first mention
    public CraftPlayer getPlayer(String name) {
        // Bukkit's getPlayer gives null when no such player is online; this stub creates one.
        return players.computeIfAbsent(name, key -> new CraftPlayer(this, key));
    }

    // Loads the plug-in from a jar or a classes folder; its data folder is pluginsDir/<name>
    public JavaPlugin loadPlugin(File file, File pluginsDir) throws IOException, ReflectiveOperationException {
        URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description = new PluginDescriptionFile(loader.findResource("plugin.yml").openStream());
        plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(pluginsDir, description.getName()), loader);
        return plugin;
    }

    // A node that plugin.yml declares takes its default (op unless told); any other node is for ops
    public boolean permissionDefault(String node, boolean op) {
        Map<String, Object> permission = plugin == null ? null : plugin.getDescription().getPermissions().get(node);
        String value = permission == null ? "op" : String.valueOf(permission.getOrDefault("default", "op"));
        // Only "true", "op" and "not op" count here; Bukkit also accepts forms such as "notop",
        // "!op" and "isop" in any case, which give false in this stub.
        return value.equals("true") || value.equals("op") && op || value.equals("not op") && !op;
    }

    public void dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split(" +");
        PluginCommand command = plugin == null ? null : plugin.getCommand(words[0]);
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            // Bukkit first checks the command's permission from plugin.yml and sends its usage
            // when onCommand returns false; this stub does neither.
            command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (Throwable t) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            t.printStackTrace(System.out);
        }
    }
}
