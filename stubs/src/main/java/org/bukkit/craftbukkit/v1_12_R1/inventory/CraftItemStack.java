// Stand-in for CraftBukkit 1.12 (not the real one): copies item stacks between the API and the server, NBT included.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import net.minecraft.server.v1_12_R1.Item;
import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class CraftItemStack {

    private CraftItemStack() {
    }

    public static net.minecraft.server.v1_12_R1.ItemStack asNMSCopy(ItemStack item) {
        // CraftBukkit returns the empty stack for null or air; this stub throws on null and copies
        // air.
        net.minecraft.server.v1_12_R1.ItemStack copy = new net.minecraft.server.v1_12_R1.ItemStack(
                Item.of(item.getType()), item.getAmount(), item.getDurability());
        NBTTagCompound tag = item.getItemMeta().getTag();
        copy.setTag(tag.isEmpty() ? null : tag);
        return copy;
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_12_R1.ItemStack original) {
        ItemStack copy = new ItemStack(original.getItem().getMaterial(), original.getCount(), (short) original.getData());
        if (original.getTag() != null) {
            copy.setItemMeta(new ItemMeta(original.getTag()));
        }
        return copy;
    }
}
