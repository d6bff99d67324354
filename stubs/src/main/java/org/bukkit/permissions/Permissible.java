// Stand-in for the CraftBukkit 1.12 server (not the real one): something that holds permissions.
package org.bukkit.permissions;

public interface Permissible {

    boolean isOp();

    boolean hasPermission(String node);
}
