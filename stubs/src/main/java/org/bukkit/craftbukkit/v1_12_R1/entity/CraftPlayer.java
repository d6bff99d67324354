// Stand-in for CraftBukkit 1.12 (not the real one): a player; what the server sends it is printed as "[name] text".
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.v1_12_R1.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;

public class CraftPlayer implements Player {

    private final CraftServer server;
    private final EntityPlayer handle;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<String> granted = new HashSet<>();
    private boolean op;

    public CraftPlayer(CraftServer server, String name) {
        this.server = server;
        this.handle = new EntityPlayer(name);
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public String getName() {
        return handle.getName();
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + getName() + "] " + message);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void grant(String node) {
        granted.add(node);
    }

    @Override
    public boolean hasPermission(String node) {
        return granted.contains(node) || server.permissionDefault(node, op);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public Location getLocation() {
        // This is always 0, 64, 0 in the one world; a real player's location follows their
        // movement.
        return new Location(server.getWorld(), 0, 64, 0);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[" + getName() + "] (sound " + sound + ")");
    }
}
