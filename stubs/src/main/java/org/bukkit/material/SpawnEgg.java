// Stand-in for the CraftBukkit 1.12 server (not the real one): a spawn egg whose data names its entity.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;

public class SpawnEgg extends MaterialData {

    public SpawnEgg(byte data) {
        super(Material.MONSTER_EGG, data);
    }

    public EntityType getSpawnedType() {
        return EntityType.values()[data];
    }

    public void setSpawnedType(EntityType type) {
        data = (byte) type.ordinal();
    }
}
