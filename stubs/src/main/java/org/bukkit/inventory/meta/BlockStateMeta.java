// Stand-in for the CraftBukkit 1.12 server (not the real one): the meta of a mob spawner item, its entity kept in BlockEntityTag.
package org.bukkit.inventory.meta;

import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.block.BlockState;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;

public class BlockStateMeta extends ItemMeta {

    public BlockStateMeta(NBTTagCompound tag) {
        super(tag);
    }

    // A spawner that names no entity spawns pigs
    public BlockState getBlockState() {
        String id = tag.getCompound("BlockEntityTag").getCompound("SpawnData").getString("id");
        EntityType type = EntityType.fromName(id.replaceFirst("^minecraft:", ""));
        return new CreatureSpawner(type != null ? type : EntityType.PIG);
    }

    public void setBlockState(BlockState state) {
        NBTTagCompound blockEntity = tag.getCompound("BlockEntityTag");
        NBTTagCompound spawnData = blockEntity.getCompound("SpawnData");
        spawnData.setString("id", "minecraft:" + ((CreatureSpawner) state).getSpawnedType().getName());
        blockEntity.set("SpawnData", spawnData);
        tag.set("BlockEntityTag", blockEntity);
    }
}
