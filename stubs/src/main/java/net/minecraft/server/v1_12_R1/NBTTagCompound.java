// Stand-in for the Minecraft 1.12 server classes (not the real ones): an NBT compound of named values.
package net.minecraft.server.v1_12_R1;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {

    /**
     * Keys keep the order they were set in, so toString lists them that way; the server's compound
     * keeps them in a hash map, so its order can differ.
     */
    private final Map<String, NBTBase> map = new LinkedHashMap<>();

    public NBTTagCompound() {
        super(null);
    }

    public void set(String key, NBTBase value) {
        map.put(key, value);
    }

    public NBTBase get(String key) {
        return map.get(key);
    }

    public boolean hasKey(String key) {
        return map.containsKey(key);
    }

    public void remove(String key) {
        map.remove(key);
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public void setString(String key, String value) {
        set(key, new NBTBase(value));
    }

    public void setInt(String key, int value) {
        set(key, new NBTBase(value));
    }

    public void setLong(String key, long value) {
        set(key, new NBTBase(value));
    }

    public void setShort(String key, short value) {
        set(key, new NBTBase(value));
    }

    public void setDouble(String key, double value) {
        set(key, new NBTBase(value));
    }

    public void setBoolean(String key, boolean value) {
        set(key, new NBTBase((byte) (value ? 1 : 0)));
    }

    // Missing keys and keys of another type read as empty, as on the server
    public String getString(String key) {
        NBTBase value = map.get(key);
        return value != null && value.value instanceof String ? (String) value.value : "";
    }

    public int getInt(String key) {
        return number(key).intValue();
    }

    public long getLong(String key) {
        return number(key).longValue();
    }

    public short getShort(String key) {
        return number(key).shortValue();
    }

    public double getDouble(String key) {
        return number(key).doubleValue();
    }

    public boolean getBoolean(String key) {
        return number(key).byteValue() != 0;
    }

    public NBTTagCompound getCompound(String key) {
        NBTBase value = map.get(key);
        return value instanceof NBTTagCompound ? (NBTTagCompound) value : new NBTTagCompound();
    }

    private Number number(String key) {
        NBTBase value = map.get(key);
        return value != null && value.value instanceof Number ? (Number) value.value : 0;
    }

    @Override
    public NBTTagCompound copy() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> entry : map.entrySet()) {
            copy.set(entry.getKey(), entry.getValue().copy());
        }
        return copy;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("{");
        for (Map.Entry<String, NBTBase> entry : map.entrySet()) {
            if (text.length() > 1) {
                text.append(',');
            }
            String key = entry.getKey();
            text.append(key.matches("[A-Za-z0-9._+-]+") ? key : quote(key)).append(':').append(entry.getValue());
        }
        return text.append('}').toString();
    }
}
