// Stand-in for the Minecraft 1.12 server classes (not the real ones): the item of a block.
package net.minecraft.server.v1_12_R1;

import org.bukkit.Material;

public class ItemBlock extends Item {

    ItemBlock(Material material) {
        super(material);
    }
}
