// Stand-in for the Minecraft 1.12 server classes (not the real ones): a block type.
package net.minecraft.server.v1_12_R1;

import org.bukkit.Material;

public class Block {

    private final Material material;

    private Block(Material material) {
        this.material = material;
    }

    // Items that place no block give air
    public static Block asBlock(Item item) {
        return new Block(item instanceof ItemBlock ? item.material : Material.AIR);
    }

    public String getName() {
        return Item.nameOf(material);
    }
}
