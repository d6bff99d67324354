// Stand-in for the CraftBukkit 1.12 server (not the real one): an item's meta, read from and written to its NBT tag.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_12_R1.NBTBase;
import net.minecraft.server.v1_12_R1.NBTTagCompound;
import net.minecraft.server.v1_12_R1.NBTTagList;

public class ItemMeta {

    protected final NBTTagCompound tag;

    public ItemMeta(NBTTagCompound tag) {
        this.tag = tag;
    }

    public NBTTagCompound getTag() {
        return tag;
    }

    public void setDisplayName(String name) {
        NBTTagCompound display = tag.getCompound("display");
        display.setString("Name", name);
        tag.set("display", display);
    }

    public boolean hasLore() {
        return tag.getCompound("display").hasKey("Lore");
    }

    public List<String> getLore() {
        // Bukkit's getLore gives null when there is no lore; this stub gives an empty list.
        List<String> lore = new ArrayList<>();
        NBTBase list = tag.getCompound("display").get("Lore");
        for (int i = 0; list instanceof NBTTagList && i < ((NBTTagList) list).size(); i++) {
            lore.add(((NBTTagList) list).getString(i));
        }
        return lore;
    }

    public void setLore(List<String> lore) {
        NBTTagList list = new NBTTagList();
        for (String line : lore) {
            list.add(new NBTBase(line));
        }
        NBTTagCompound display = tag.getCompound("display");
        display.set("Lore", list);
        tag.set("display", display);
    }

    public boolean isUnbreakable() {
        return tag.getBoolean("Unbreakable");
    }
}
