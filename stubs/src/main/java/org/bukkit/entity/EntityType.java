// Stand-in for the CraftBukkit 1.12 server (not the real one): some 1.12 entity types and their ids.
package org.bukkit.entity;

public enum EntityType {
    PIG("pig"), COW("cow"), SHEEP("sheep"), HORSE("horse"), MUSHROOM_COW("mooshroom"),
    CAVE_SPIDER("cave_spider"), PIG_ZOMBIE("zombie_pigman"), IRON_GOLEM("villager_golem"),
    EVOKER("evocation_illager"), ILLUSIONER("illusion_illager"), MAGMA_CUBE("magma_cube");

    private final String name;

    EntityType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static EntityType fromName(String name) {
        for (EntityType type : values()) {
            if (type.name.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
