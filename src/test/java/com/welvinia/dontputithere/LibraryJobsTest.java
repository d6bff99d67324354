/*
 * Calls each support-library method on the in-process server and checks what comes back. The
 * library is exercised as a set of static helpers: VersionChecker reads the server and plug-in
 * versions, ServerReflection reaches server classes and parses NBT text, ItemNbt reads and writes
 * single NBT values, ItemFactory builds and edits items, and NameRemapper maps names. Each ItemNbt
 * setter returns a new item, so the tests reassign it after every write. The ItemFactory methods
 * that set a name, lore or damage change the item they are given.
 */
package com.welvinia.dontputithere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welvinia.dontputithere.item.spawn.ItemFactory;
import com.welvinia.dontputithere.namemap.NameRemapper;
import com.welvinia.dontputithere.nbt.ItemNbt;
import com.welvinia.dontputithere.reflect.ServerReflection;
import com.welvinia.dontputithere.version.VersionChecker;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.server.v1_12_R1.EntityPlayer;
import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.Test;

/**
 * The support library's calls, each made on the stand-in server.
 */
public class LibraryJobsTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own server.
     */
    private final CraftServer server = new CraftServer();

    @Test
    public void versionCheckerReadsTheServerAndPluginVersions() {
        // The versioned package name matches the v1_12_R1 imports, so minor version 12.
        assertEquals("v1_12_R1", VersionChecker.getServerVersion());
        // The bounds are inclusive: 12 is at least 9 and at most 12, but not at least 13 and not
        // at most 7.
        assertTrue(VersionChecker.isAtLeast(1, 9));
        assertFalse(VersionChecker.isAtLeast(1, 13));
        assertFalse(VersionChecker.isAtMost(1, 7));
        assertTrue(VersionChecker.isAtMost(1, 12));

        // The version is quoted so YAML reads the text 2.3 and not a number.
        PluginDescriptionFile description = new PluginDescriptionFile(new ByteArrayInputStream("version: '2.3'".getBytes()));
        Plugin plugin = () -> description;
        // With the plug-in at 2.3: in strict mode 2.1 passes, and both 2.5 and 1.0 fail. Without
        // strict, 1.9 passes and 3.0 fails.
        assertTrue(VersionChecker.isPluginCompatible(plugin, "2.1", true));
        assertFalse(VersionChecker.isPluginCompatible(plugin, "2.5", true));
        assertFalse(VersionChecker.isPluginCompatible(plugin, "1.0", true));
        assertTrue(VersionChecker.isPluginCompatible(plugin, "1.9"));
        assertFalse(VersionChecker.isPluginCompatible(plugin, "3.0"));
    }

    @Test
    public void serverReflectionFindsClassesHandlesAndParsesNbtText() {
        // Short names resolve in the server package, and an unknown name gives null rather than
        // throwing.
        assertSame(NBTTagCompound.class, ServerReflection.findServerClass("NBTTagCompound"));
        // A versioned class is named by its path under the versioned package, here with the
        // inventory subpackage.
        assertSame(CraftItemStack.class, ServerReflection.findVersionedClass("inventory.CraftItemStack"));
        assertNull(ServerReflection.findServerClass("NoSuchClass"));

        CraftPlayer player = server.getPlayer("Alex");
        // The handle must be the very object the player wraps, not an equal copy.
        assertSame(player.getHandle(), ServerReflection.getHandle(player));
        assertEquals("Alex", ((EntityPlayer) ServerReflection.getHandle(player)).getName());

        // The d suffix makes ratio a double, and inner is a nested compound.
        NBTTagCompound parsed = (NBTTagCompound) ServerReflection.invokeLookup("{owner:\"Alex\",level:3,inner:{ratio:0.5d}}");
        assertEquals("Alex", parsed.getString("owner"));
        assertEquals(3, parsed.getInt("level"));
        assertEquals(0.5, parsed.getCompound("inner").getDouble("ratio"), 0);
        // Cut-off NBT text yields null, not an exception.
        assertNull(ServerReflection.invokeLookup("{owner:"));
    }

    @Test
    public void itemNbtValuesSurviveOnTheNewItem() {
        ItemStack item = new ItemStack(Material.STONE);
        // Each setter returns a new item, so item is reassigned after every write.
        item = ItemNbt.setString(item, "owner", "Alex");
        item = ItemNbt.setInt(item, "level", 3);
        item = ItemNbt.setLong(item, "seen", 1234567890123L);
        item = ItemNbt.setShort(item, "slot", (short) 7);
        item = ItemNbt.setDouble(item, "ratio", 0.5);
        item = ItemNbt.setBoolean(item, "sealed", true);
        item = ItemNbt.setNestedString(item, "origin", "world", "overworld");

        assertEquals("Alex", ItemNbt.getString(item, "owner"));
        assertEquals(Integer.valueOf(3), ItemNbt.getInt(item, "level"));
        assertEquals(Long.valueOf(1234567890123L), ItemNbt.getLong(item, "seen"));
        assertEquals(Short.valueOf((short) 7), ItemNbt.getShort(item, "slot"));
        assertEquals(0.5, ItemNbt.getDouble(item, "ratio"), 0);
        assertTrue(ItemNbt.getBoolean(item, "sealed"));
        assertEquals("overworld", ItemNbt.getNestedString(item, "origin", "world"));
        // A missing outer compound gives null.
        assertNull(ItemNbt.getNestedString(item, "home", "world"));
        // The top level holds seven keys: owner, level, seen, slot, ratio, sealed and origin. The
        // nested compound counts as one.
        assertEquals(7, ItemNbt.getAllValues(item).size());

        assertTrue(ItemNbt.hasKey(item, "owner"));
        item = ItemNbt.removeKey(item, "owner");
        assertFalse(ItemNbt.hasKey(item, "owner"));
        // A plain item with no tag reports no key.
        assertFalse(ItemNbt.hasKey(new ItemStack(Material.STONE), "owner"));

        ItemStack lored = ItemFactory.createItemWithLore(Material.STONE, "Rock", "first\nsecond");
        // Lore is reached through raw tags: a server copy, its tag, the display compound, then its
        // Lore list.
        Object display = ItemNbt.getRawValue(ItemNbt.getTag(CraftItemStack.asNMSCopy(lored)), "display");
        assertEquals("[\"first\", \"second\"]", ItemNbt.getList(ItemNbt.getRawValue(display, "Lore")).toString());
    }

    @Test
    public void itemFactoryMakesNamedItemsAndEditsTheirLore() {
        // The byte 14 comes out as durability 14, although the short argument is 0.
        assertEquals(14, ItemFactory.createItemStack(Material.WOOL, 2, (short) 0, (byte) 14).getDurability());
        assertEquals(5, ItemFactory.createDamagedItemStack(Material.DIAMOND_SWORD, 1, (short) 5).getDurability());

        ItemStack named = ItemFactory.createNamedItem(Material.CHEST, 0, "Loot", "one\ntwo");
        assertEquals("Loot", ItemFactory.getItemName(named));
        assertEquals(Arrays.asList("one", "two"), named.getItemMeta().getLore());
        // A null name leaves the item's default material name, Chest.
        ItemStack listed = ItemFactory.createItemWithLoreList(Material.CHEST, null, Arrays.asList("a", "b"));
        assertEquals("Chest", ItemFactory.getItemName(listed));
        assertEquals(Arrays.asList("a", "b"), listed.getItemMeta().getLore());

        ItemFactory.setDisplayName(named, "Treasure");
        ItemFactory.appendLore(named, "three");
        // Before this call the lore is one, two, three. Only two is replaced, and wholly; three
        // also starts with t but stays.
        ItemFactory.replaceLore(named, "^t", "TWO");
        assertEquals("Treasure", ItemFactory.getItemName(named));
        assertEquals(Arrays.asList("one", "TWO", "three"), named.getItemMeta().getLore());

        List<String> lines = new ArrayList<>();
        ItemFactory.addLoreLines(lines, "- ", "x\n\ny");
        // The blank middle line adds nothing, so two entries come back, not three.
        assertEquals(Arrays.asList("- x", "- y"), lines);
    }

    @Test
    public void itemFactorySpawnItemsNameTheirEntity() {
        ItemStack cowEgg = ItemFactory.createSpawnItem(EntityType.COW);
        // A spawn item for a cow is a MONSTER_EGG, and an egg without an entity reads as null.
        assertEquals(Material.MONSTER_EGG, cowEgg.getType());
        assertEquals(EntityType.COW, ItemFactory.getSpawnedEntity(cowEgg));
        assertNull(ItemFactory.getSpawnedEntity(new ItemStack(Material.MONSTER_EGG)));

        ItemStack spawner = ItemFactory.createSpawnEgg(EntityType.PIG, "Pig spawner", Arrays.asList("oink"));
        // Despite its name, createSpawnEgg gives a MOB_SPAWNER, and its entity can be changed
        // afterwards.
        assertEquals(Material.MOB_SPAWNER, spawner.getType());
        assertEquals("Pig spawner", ItemFactory.getItemName(spawner));
        assertEquals(EntityType.PIG, ItemFactory.getSpawnedEntity(spawner));
        ItemFactory.setSpawnEntity(spawner, EntityType.SHEEP);
        assertEquals(EntityType.SHEEP, ItemFactory.getSpawnedEntity(spawner));

        // Both the spawner and the egg count as spawn-egg material.
        assertTrue(ItemFactory.isSpawnEggMaterial(spawner));
        assertTrue(ItemFactory.isSpawnEggMaterial(cowEgg));
        assertFalse(ItemFactory.isSpawnEggMaterial(new ItemStack(Material.STONE)));
        assertNull(ItemFactory.getSpawnedEntity(new ItemStack(Material.STONE)));
    }

    @Test
    public void itemFactoryWearsItemsAndBreaksSpawnEggs() throws Exception {
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        assertEquals(1, ItemFactory.getDurabilityFlag(sword));
        // setBoolean returns a copy, so sword itself stays breakable for the damage below.
        assertEquals(0, ItemFactory.getDurabilityFlag(ItemNbt.setBoolean(sword, "Unbreakable", true)));

        CraftPlayer player = server.getPlayer("Alex");
        ItemFactory.damageItem(player, sword, 10);
        // Damage goes onto the given item in place: 0 plus 10 gives durability 10.
        assertEquals(10, sword.getDurability());
        assertEquals(Material.DIAMOND_SWORD, sword.getType());

        ItemStack spawner = ItemFactory.createSpawnEgg(EntityType.PIG, "Pig spawner", Arrays.asList("oink"));
        // The spawner sits in the main hand so that breaking it can be seen to empty the hand.
        player.getInventory().setItemInMainHand(spawner);
        // capture collects what the server prints while the call runs, such as the break sound
        // sent to the player.
        String out = ServerRun.capture(() -> ItemFactory.damageItem(player, spawner, 1));
        // One point of damage breaks the spawner: the item and the hand both turn to AIR.
        assertEquals(Material.AIR, spawner.getType());
        assertEquals(Material.AIR, player.getInventory().getItemInMainHand().getType());
        assertTrue(out.contains("[Alex] (sound ENTITY_ITEM_BREAK)"));
    }

    @Test
    public void itemFactoryNamesItemsAndWritesTheirNbt() {
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD, 1, (short) 3);
        assertEquals("Diamond Sword", ItemFactory.getItemName(sword));
        // With true, the item named Rock reads as its material name, Stone.
        assertEquals("Stone", ItemFactory.getItemNameOrDisplay(ItemFactory.createItemWithLore(Material.STONE, "Rock", "x"), true));
        assertEquals("DIAMOND_SWORD", ItemFactory.getItemNameOrDisplay(sword, true));
        // With no tag set, only the id, Count and Damage are written, with the b and s suffixes
        // for byte and short.
        assertEquals("{id:\"minecraft:diamond_sword\",Count:1b,Damage:3s}", ItemFactory.getNbtJson(sword));
        // A null lore writes only display.Name.
        assertEquals("{id:\"minecraft:stone\",Count:1b,Damage:0s,tag:{display:{Name:\"Rock\"}}}",
                ItemFactory.getNbtJson(ItemFactory.createItemWithLore(Material.STONE, "Rock", null)));
        // The result is a name, and the :14 data part does not show in it.
        assertEquals("Wool", ItemFactory.parseItemStack("wool:14"));
    }

    @Test
    public void nameRemapperMapsNamesToThemselves() {
        // In this environment every name maps to itself.
        assertEquals("getTag", NameRemapper.mapMethodName("getTag", ItemStack.class, new Class[0]));
        assertEquals("map", NameRemapper.mapFieldName(NBTTagCompound.class, "map"));
        assertEquals("net.minecraft.server.v1_12_R1.ItemStack", NameRemapper.mapDescriptor("net.minecraft.server.v1_12_R1.ItemStack"));
    }
}
