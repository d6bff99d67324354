// Stand-in for the CraftBukkit 1.12 server (not the real one): an enchantment and its 1.12 id.
package org.bukkit.enchantments;

public class Enchantment {

    public static final Enchantment DURABILITY = new Enchantment(34);

    private final int id;

    private Enchantment(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
