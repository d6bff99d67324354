/*
 * Moves a whole NBT tag between a Bukkit item and the server's item. readTag converts the item to
 * a server copy and wraps its tag. writeTag sets a tag on a server copy and converts back to a
 * Bukkit item. Both reach CraftItemStack through reflection.
 */
package com.welvinia.dontputithere.nbt;

import com.welvinia.dontputithere.namemap.NbtCompound;
import com.welvinia.dontputithere.reflect.ServerReflection;

import org.bukkit.inventory.ItemStack;

/**
 * Reads and writes an item's whole NBT tag as one compound.
 */
public class NbtItems {

    // An item without a tag reads as a new empty compound
    public static NbtCompound readTag(ItemStack item) {
        Object tag = ItemNbt.getTag(copy("asNMSCopy", item));
        return tag != null ? new NbtCompound(tag) : new NbtCompound();
    }

    /**
     * The tag lands on the server copy, and the item returned is made from it by asBukkitCopy, so
     * callers use the returned item.
     */
    public static ItemStack writeTag(ItemStack item, NbtCompound tag) {
        Object nmsItem = copy("asNMSCopy", item);
        try {
            ServerReflection.invokeMethod(nmsItem, "setTag", new Object[]{tag.getHandle()});
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return (ItemStack) copy("asBukkitCopy", nmsItem);
    }

    /**
     * Calls a static CraftItemStack converter by name with one argument; the target of invoke is
     * null because the method is static.
     */
    private static Object copy(String method, Object item) {
        try {
            Class<?> craftItemStack = ServerReflection.findVersionedClass("inventory.CraftItemStack");
            return ServerReflection.getMethod(craftItemStack, method, new Class[0]).invoke(null, item);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
