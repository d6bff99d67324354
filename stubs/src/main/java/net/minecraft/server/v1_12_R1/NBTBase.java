// Stand-in for the Minecraft 1.12 server classes (not the real ones): one NBT value, written in Mojang's text form.
package net.minecraft.server.v1_12_R1;

public class NBTBase {

    final Object value;

    // A String, Byte, Short, Integer, Long, Float or Double
    public NBTBase(Object value) {
        this.value = value;
    }

    public NBTBase copy() {
        return this;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NBTBase && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        if (value instanceof String) {
            return quote((String) value);
        }
        String suffix = value instanceof Byte ? "b" : value instanceof Short ? "s" : value instanceof Long ? "L"
                : value instanceof Float ? "f" : value instanceof Double ? "d" : "";
        return value + suffix;
    }

    static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
