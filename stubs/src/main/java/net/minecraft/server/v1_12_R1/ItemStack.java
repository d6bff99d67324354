// Stand-in for the Minecraft 1.12 server classes (not the real ones): the server's item stack with its NBT tag.
package net.minecraft.server.v1_12_R1;

public class ItemStack {

    private final Item item;
    private final int count;
    private final int damage;
    private NBTTagCompound tag;

    public ItemStack(Item item) {
        this(item, 1, 0);
    }

    public ItemStack(Item item, int count, int damage) {
        this.item = item;
        this.count = count;
        this.damage = damage;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public int getData() {
        return damage;
    }

    public NBTTagCompound getTag() {
        return tag;
    }

    public void setTag(NBTTagCompound tag) {
        this.tag = tag;
    }

    // Writes the stack as the server saves it: id, Count, Damage and its tag
    public NBTTagCompound save(NBTTagCompound compound) {
        compound.setString("id", "minecraft:" + item.material.name().toLowerCase());
        compound.set("Count", new NBTBase((byte) count));
        compound.setShort("Damage", (short) damage);
        if (tag != null) {
            compound.set("tag", tag);
        }
        return compound;
    }

    // The display name if the tag holds one, else the item's own name
    public String getName() {
        NBTTagCompound display = tag != null ? tag.getCompound("display") : new NBTTagCompound();
        return display.hasKey("Name") ? display.getString("Name") : Item.nameOf(item.material);
    }
}
