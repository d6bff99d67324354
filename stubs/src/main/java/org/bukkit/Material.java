// Stand-in for the CraftBukkit 1.12 server (not the real one): a modest set of 1.12 materials.
package org.bukkit;

public enum Material {
    AIR(true), STONE(true), GRASS(true), DIRT(true), COBBLESTONE(true), SAND(true), GLASS(true),
    WOOL(true), TNT(true), TORCH(true), FIRE(true), MOB_SPAWNER(true), CHEST(true), WOODEN_DOOR(true),
    IRON_DOOR_BLOCK(true), WATER(true), LAVA(true), HOPPER(true), STAINED_GLASS(true),
    STAINED_GLASS_PANE(true), CARPET(true), MONSTER_EGG(false), WOOD_DOOR(false), IRON_DOOR(false),
    DIAMOND_SWORD(false, 1561);

    private final boolean block;
    private final short maxDurability;

    Material(boolean block) {
        this(block, 0);
    }

    Material(boolean block, int maxDurability) {
        this.block = block;
        this.maxDurability = (short) maxDurability;
    }

    public boolean isBlock() {
        return block;
    }

    public short getMaxDurability() {
        return maxDurability;
    }

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }

    // Loose lookup: any case, spaces or dashes for underscores, an optional minecraft: prefix
    public static Material matchMaterial(String name) {
        String filtered = name.toUpperCase().replaceFirst("^MINECRAFT:", "").replaceAll("[ -]", "_");
        return getMaterial(filtered);
    }
}
