// Starts the stand-in server in-process and makes each library call once, printing what comes back.
// Run from the project root after the build:
//   java -cp target/classes:stubs/target/server-standin.jar examples/LibraryExample.java

import com.welvinia.dontputithere.item.spawn.ItemFactory;
import com.welvinia.dontputithere.namemap.NameRemapper;
import com.welvinia.dontputithere.nbt.ItemNbt;
import com.welvinia.dontputithere.reflect.ServerReflection;
import com.welvinia.dontputithere.version.VersionChecker;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class LibraryExample {

    public static void main(String[] args) {
        // The server runs in-process, and getPlayer("Alex") gives the player that the damage calls
        // below act on.
        CraftServer server = new CraftServer();
        CraftPlayer player = server.getPlayer("Alex");

        System.out.println("== VersionChecker");
        System.out.println("getServerVersion() = " + VersionChecker.getServerVersion());
        System.out.println("isAtLeast(1, 9) = " + VersionChecker.isAtLeast(1, 9));
        System.out.println("isAtLeast(1, 13) = " + VersionChecker.isAtLeast(1, 13));
        System.out.println("isAtMost(1, 7) = " + VersionChecker.isAtMost(1, 7));
        // The version is quoted so YAML reads the text 2.3 and not a number.
        PluginDescriptionFile description = new PluginDescriptionFile(new ByteArrayInputStream("name: Demo\nversion: '2.3'\n".getBytes()));
        // The lambda is the plug-in, and its one method returns the parsed description.
        Plugin plugin = () -> description;
        System.out.println("isPluginCompatible(2.3, \"2.1\", strict) = " + VersionChecker.isPluginCompatible(plugin, "2.1", true));
        System.out.println("isPluginCompatible(2.3, \"3.0\", strict) = " + VersionChecker.isPluginCompatible(plugin, "3.0", true));
        // The two-argument form is not strict, so 1.9 passes against 2.3.
        System.out.println("isPluginCompatible(2.3, \"1.9\") = " + VersionChecker.isPluginCompatible(plugin, "1.9"));

        System.out.println("== ServerReflection");
        System.out.println("findServerClass(\"NBTTagCompound\") = " + ServerReflection.findServerClass("NBTTagCompound"));
        System.out.println("findVersionedClass(\"CraftServer\") = " + ServerReflection.findVersionedClass("CraftServer"));
        System.out.println("getHandle(Alex) = " + ServerReflection.getHandle(player));
        // Parses NBT text into a server compound. Malformed text gives null instead.
        System.out.println("invokeLookup(...) = " + ServerReflection.invokeLookup("{owner:\"Alex\",level:3,ratio:0.5d}"));

        System.out.println("== ItemNbt");
        ItemStack item = new ItemStack(Material.STONE);
        // Each setter returns a new item, so every result is assigned back to item. Leaving out
        // the assignment loses the value.
        item = ItemNbt.setString(item, "owner", "Alex");
        item = ItemNbt.setInt(item, "level", 3);
        item = ItemNbt.setLong(item, "seen", 1234567890123L);
        item = ItemNbt.setShort(item, "slot", (short) 7);
        item = ItemNbt.setDouble(item, "ratio", 0.5);
        item = ItemNbt.setBoolean(item, "sealed", true);
        // Writes world=overworld inside a compound named origin.
        item = ItemNbt.setNestedString(item, "origin", "world", "overworld");
        System.out.println("getString = " + ItemNbt.getString(item, "owner") + ", getInt = " + ItemNbt.getInt(item, "level")
                + ", getLong = " + ItemNbt.getLong(item, "seen") + ", getShort = " + ItemNbt.getShort(item, "slot")
                + ", getDouble = " + ItemNbt.getDouble(item, "ratio") + ", getBoolean = " + ItemNbt.getBoolean(item, "sealed"));
        System.out.println("getNestedString(origin, world) = " + ItemNbt.getNestedString(item, "origin", "world"));
        System.out.println("hasKey(owner) = " + ItemNbt.hasKey(item, "owner"));
        item = ItemNbt.removeKey(item, "owner");
        // Owner is gone, so six of the seven keys are listed.
        System.out.println("getAllValues = " + ItemNbt.getAllValues(item));
        ItemStack lored = ItemFactory.createItemWithLore(Material.STONE, "Rock", "first\nsecond");
        // Lore is reached through raw tags: a server copy, its tag, the display compound, then the
        // Lore list, which prints as "first" and "second".
        Object display = ItemNbt.getRawValue(ItemNbt.getTag(CraftItemStack.asNMSCopy(lored)), "display");
        System.out.println("getList(display.Lore) = " + ItemNbt.getList(ItemNbt.getRawValue(display, "Lore")));

        System.out.println("== ItemFactory items");
        // The byte 14 shows up as durability 14.
        System.out.println("createItemStack(WOOL, 2, 0, 14) durability = " + ItemFactory.createItemStack(Material.WOOL, 2, (short) 0, (byte) 14).getDurability());
        System.out.println("createDamagedItemStack(DIAMOND_SWORD, 1, 5) durability = " + ItemFactory.createDamagedItemStack(Material.DIAMOND_SWORD, 1, (short) 5).getDurability());
        ItemStack named = ItemFactory.createNamedItem(Material.CHEST, 0, "Loot", "one\ntwo");
        ItemStack listed = ItemFactory.createItemWithLoreList(Material.CHEST, "Loot", Arrays.asList("a", "b"));
        System.out.println("createNamedItem lore = " + named.getItemMeta().getLore() + ", createItemWithLoreList lore = " + listed.getItemMeta().getLore());
        ItemFactory.setDisplayName(named, "Treasure");
        ItemFactory.appendLore(named, "three");
        // The anchors match only the whole line two, so the lore becomes one, TWO, three.
        ItemFactory.replaceLore(named, "^two$", "TWO");
        System.out.println("setDisplayName, appendLore, replaceLore = " + ItemFactory.getItemName(named) + " " + named.getItemMeta().getLore());
        List<String> lines = new ArrayList<>();
        // The blank middle line is skipped, leaving "- x" and "- y".
        ItemFactory.addLoreLines(lines, "- ", "x\n\ny");
        System.out.println("addLoreLines = " + lines);

        System.out.println("== ItemFactory spawn items");
        ItemStack cowEgg = ItemFactory.createSpawnItem(EntityType.COW);
        System.out.println("createSpawnItem(COW) = " + cowEgg.getType() + ", getSpawnedEntity = " + ItemFactory.getSpawnedEntity(cowEgg));
        // Despite its name, this gives a MOB_SPAWNER that carries the entity.
        ItemStack pigSpawner = ItemFactory.createSpawnEgg(EntityType.PIG, "Pig spawner", Arrays.asList("oink"));
        System.out.println("createSpawnEgg(PIG) = " + pigSpawner.getType() + " " + ItemFactory.getItemName(pigSpawner) + ", getSpawnedEntity = " + ItemFactory.getSpawnedEntity(pigSpawner));
        ItemFactory.setSpawnEntity(pigSpawner, EntityType.SHEEP);
        System.out.println("setSpawnEntity(SHEEP), getSpawnedEntity = " + ItemFactory.getSpawnedEntity(pigSpawner));
        // Item is the tagged stone from above, so it is not a spawn egg.
        System.out.println("isSpawnEggMaterial(spawner) = " + ItemFactory.isSpawnEggMaterial(pigSpawner) + ", (stone) = " + ItemFactory.isSpawnEggMaterial(item));

        System.out.println("== ItemFactory wear");
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        // setBoolean returns a copy, so the flag reads 1 for sword and 0 for the unbreakable copy,
        // and sword stays breakable.
        System.out.println("getDurabilityFlag(sword) = " + ItemFactory.getDurabilityFlag(sword)
                + ", (unbreakable sword) = " + ItemFactory.getDurabilityFlag(ItemNbt.setBoolean(sword, "Unbreakable", true)));
        // Damage is added to sword in place, so durability goes from 0 to 10.
        ItemFactory.damageItem(player, sword, 10);
        System.out.println("damageItem(sword, 10) durability = " + sword.getDurability());
        // The spawner goes in the main hand so the printout shows the hand emptied when one point
        // of damage breaks it.
        player.getInventory().setItemInMainHand(pigSpawner);
        ItemFactory.damageItem(player, pigSpawner, 1);
        System.out.println("damageItem(spawner, 1) = " + pigSpawner.getType() + ", in hand " + player.getInventory().getItemInMainHand().getType());

        System.out.println("== ItemFactory names and NBT text");
        System.out.println("getItemName(sword) = " + ItemFactory.getItemName(sword));
        System.out.println("getItemNameOrDisplay(chest, true) = " + ItemFactory.getItemNameOrDisplay(named, true));
        // Prints the chest's NBT text, display name and lore included.
        System.out.println("getNbtJson(chest) = " + ItemFactory.getNbtJson(named));
        // Gives back a name, Wool, without the data part.
        System.out.println("parseItemStack(\"wool:14\") = " + ItemFactory.parseItemStack("wool:14"));

        System.out.println("== NameRemapper");
        // In this environment every name maps to itself.
        System.out.println("mapMethodName(getTag) = " + NameRemapper.mapMethodName("getTag", ItemStack.class, new Class[0])
                + ", mapFieldName(map) = " + NameRemapper.mapFieldName(ItemStack.class, "map")
                + ", mapDescriptor = " + NameRemapper.mapDescriptor("net.minecraft.server.v1_12_R1.ItemStack"));
    }
}
