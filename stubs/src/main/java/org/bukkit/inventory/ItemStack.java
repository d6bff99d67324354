// Stand-in for the CraftBukkit 1.12 server (not the real one): an item stack; its meta is kept as the item's NBT tag.
package org.bukkit.inventory;

import net.minecraft.server.v1_12_R1.NBTTagCompound;
import net.minecraft.server.v1_12_R1.NBTTagList;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack {

    private Material type;
    private int amount;
    private short durability;
    private NBTTagCompound tag = new NBTTagCompound();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    // As in 1.12, a data value given here becomes the durability
    public ItemStack(Material type, int amount, short damage, Byte data) {
        this(type, amount, data != null ? data : damage);
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    public MaterialData getData() {
        // Bukkit returns the material's own MaterialData subclass, such as SpawnEgg for
        // MONSTER_EGG; this stub always returns a plain MaterialData, so casts to such subclasses
        // fail.
        return new MaterialData(type, (byte) durability);
    }

    public void setData(MaterialData data) {
        this.durability = data.getData();
    }

    public boolean hasItemMeta() {
        return !tag.isEmpty();
    }

    public ItemMeta getItemMeta() {
        // Bukkit gives null for air; here air gets an ItemMeta too.
        return type == Material.MOB_SPAWNER ? new BlockStateMeta(tag.copy()) : new ItemMeta(tag.copy());
    }

    public boolean setItemMeta(ItemMeta meta) {
        tag = meta.getTag().copy();
        return true;
    }

    public boolean containsEnchantment(Enchantment enchantment) {
        return getEnchantmentLevel(enchantment) > 0;
    }

    // Enchantments stand in the tag's "ench" list as {id, lvl}
    public int getEnchantmentLevel(Enchantment enchantment) {
        if (tag.get("ench") instanceof NBTTagList) {
            NBTTagList list = (NBTTagList) tag.get("ench");
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getShort("id") == enchantment.getId()) {
                    return list.get(i).getShort("lvl");
                }
            }
        }
        return 0;
    }
}
