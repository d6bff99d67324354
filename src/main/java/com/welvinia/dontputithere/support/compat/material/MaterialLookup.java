package com.welvinia.dontputithere.support.compat.material;

import org.bukkit.Material;

/**
 * Looks materials up by name, across the names that server versions give them.
 */
public class MaterialLookup {

    /** The sixteen dye colours in the order of their data values */
    public enum Colors {
        WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY,
        LIGHT_GRAY, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

        public static Colors byData(int data) {
            return values()[data & 15];
        }
    }

    // True when one of the "_" separated words of the material's name is the given word
    public static boolean matches(Material material, String word) {
        for (String part : material.name().split("_")) {
            if (part.equals(word)) {
                return true;
            }
        }
        return false;
    }

    public static boolean nameContains(Material material, String text) {
        return material.name().contains(text);
    }

    public static Material getMaterial(String name) {
        return Material.getMaterial(name);
    }

    public static Material getMaterialOrFallback(String name, String fallback) {
        Material material = getMaterial(name);
        return material != null ? material : getMaterial(fallback);
    }

    public static Material matchMaterial(String name) {
        return Material.matchMaterial(name);
    }

    public static boolean isSpawnEgg(Material material) {
        return nameContains(material, "SPAWN_EGG") || material.name().equals("MONSTER_EGG");
    }

    public static boolean isSpawner(Material material) {
        return material.name().equals("MOB_SPAWNER") || material.name().equals("SPAWNER");
    }
}
