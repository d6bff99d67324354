// Stand-in for the Minecraft 1.12 server classes (not the real ones): an item type.
package net.minecraft.server.v1_12_R1;

import org.bukkit.Material;

public class Item {

    final Material material;

    Item(Material material) {
        this.material = material;
    }

    public static Item of(Material material) {
        return material.isBlock() ? new ItemBlock(material) : new Item(material);
    }

    public Material getMaterial() {
        return material;
    }

    // The English name the client shows: DIAMOND_SWORD is "Diamond Sword"
    static String nameOf(Material material) {
        StringBuilder name = new StringBuilder();
        for (String word : material.name().toLowerCase().split("_")) {
            name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }
}
