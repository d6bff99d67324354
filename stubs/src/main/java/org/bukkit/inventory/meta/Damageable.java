// Stand-in for the CraftBukkit 1.12 server (not the real one): the meta of later servers that keeps damage; no 1.12 item has it.
package org.bukkit.inventory.meta;

public interface Damageable {

    void setDamage(int damage);
}
