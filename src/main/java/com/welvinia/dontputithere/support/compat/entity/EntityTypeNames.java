package com.welvinia.dontputithere.support.compat.entity;

import org.bukkit.entity.EntityType;

public class EntityTypeNames {

    // The id the server saves the entity under, such as "pig"
    public static String getName(EntityType type) {
        return type.getName();
    }
}
