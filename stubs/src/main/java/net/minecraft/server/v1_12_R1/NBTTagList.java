// Stand-in for the Minecraft 1.12 server classes (not the real ones): an NBT list.
package net.minecraft.server.v1_12_R1;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {

    private final List<NBTBase> list = new ArrayList<>();

    public NBTTagList() {
        super(null);
    }

    public void add(NBTBase value) {
        list.add(value);
    }

    public int size() {
        return list.size();
    }

    /**
     * An index out of range throws here, where the server's list gives an empty compound or
     * string.
     */
    public NBTTagCompound get(int index) {
        NBTBase value = list.get(index);
        return value instanceof NBTTagCompound ? (NBTTagCompound) value : new NBTTagCompound();
    }

    public String getString(int index) {
        NBTBase value = list.get(index);
        return value.value instanceof String ? (String) value.value : value.toString();
    }

    @Override
    public NBTTagList copy() {
        NBTTagList copy = new NBTTagList();
        for (NBTBase value : list) {
            copy.add(value.copy());
        }
        return copy;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("[");
        for (NBTBase value : list) {
            if (text.length() > 1) {
                text.append(',');
            }
            text.append(value);
        }
        return text.append(']').toString();
    }
}
