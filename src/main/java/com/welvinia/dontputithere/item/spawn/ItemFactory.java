package com.welvinia.dontputithere.item.spawn;

import com.welvinia.dontputithere.support.LogConfig;
import com.welvinia.dontputithere.support.compat.entity.EntityTypeNames;
import com.welvinia.dontputithere.support.compat.material.MaterialLookup;
import com.welvinia.dontputithere.nbt.ItemNbt;
import com.welvinia.dontputithere.nbt.NbtItems;
import com.welvinia.dontputithere.namemap.NbtCompound;
import com.welvinia.dontputithere.namemap.NbtConfig;
import com.welvinia.dontputithere.reflect.ServerReflection;
import com.welvinia.dontputithere.support.compat.sound.SoundLookup;
import com.welvinia.dontputithere.version.VersionChecker;
import com.welvinia.dontputithere.support.text.TextUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;
import org.bukkit.material.SpawnEgg;

/**
 * The type Item factory.
 *
 * A set of generic methods to deal with repetitive tasks of
 * - Formatting and setting up ItemsStacks
 * - Converting spawn eggs to EntityType
 *
 */
public class ItemFactory {
    private static Sound breakSound;
    private static Random random;

    private static Class craftItemStackClass;
    private static Method asNmsCopyMethod;
    private static Class nmsItemClass;
    private static Class nmsItemStackClass;
    private static Constructor nmsItemStackConstructor;
    private static Method saveMethod;
    private static Method getNameMethod;

    private static Method getItemMethod;
    private static Class blockClass;
    private static Method asBlockMethod;
    private static Method getBlockNameMethod;
    private static Class itemBlockClass;

    private static Class emptyTagClass;
    private static Constructor emptyTagConstructor;
    private static boolean initialized = false;

    private static String[] materialSuffixes;

    private static Material spawnEggMaterial;
    public static int guardCounter = 0;

    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    static {
        String[] table = new String[72];
        int count = 0;
        String blob = "\u001c\u00ef,;W\u0096\u0005\u0095\u00d6v\u009ce\u00d3\\\u0098&\u00a9n\\\u0009P]D\u0085\u00e5\u00ee\u00d6\u00046\r!\u00007Z\u000e\u00d24c\u00bf>dl\u00f0\u0008\u00ab\u00de\u00a3\u00af\u00bf\u001e\u008eu\u0007\u0002\u001a\u00dd\u00eak\u00a1V\u000e\u00fb+\u00d0\u00a3\u00c8\u0085\u00f6\u00f7\u00a8:S\u00ec*m\u0002$\u0019\n\u0098\u00a9\u00f2\u00aa\u00db8\u00df\u00d9\u0006\u00e4\u0009a\u00a6\u001fc\u0085|\u00bc\u00d8\u00fd";
        int blobLength = "\u001c\u00ef,;W\u0096\u0005\u0095\u00d6v\u009ce\u00d3\\\u0098&\u00a9n\\\u0009P]D\u0085\u00e5\u00ee\u00d6\u00046\r!\u00007Z\u000e\u00d24c\u00bf>dl\u00f0\u0008\u00ab\u00de\u00a3\u00af\u00bf\u001e\u008eu\u0007\u0002\u001a\u00dd\u00eak\u00a1V\u000e\u00fb+\u00d0\u00a3\u00c8\u0085\u00f6\u00f7\u00a8:S\u00ec*m\u0002$\u0019\n\u0098\u00a9\u00f2\u00aa\u00db8\u00df\u00d9\u0006\u00e4\u0009a\u00a6\u001fc\u0085|\u00bc\u00d8\u00fd"
                .length();
        int chunkLength = '\u0013';
        int pos = -1;
        boolean lastBlob = false;
        // Each chunk is prefixed by its length; the first length is fixed per blob
        while (true) {
            pos++;
            String chunk = blob.substring(pos, pos + chunkLength);
            table[count++] = unmask(chunk);
            pos += chunkLength;
            if (pos < blobLength) {
                chunkLength = blob.charAt(pos);
                continue;
            }
            if (lastBlob) {
                break;
            }
            blob = "\u0084\u00bau\u001c8)A\u0013\u00b1\u00de\"\u000b\u00ab\u001b\u00a7\u000c\u00fa\n7\u00e9FS=\u0007:\u0084p#lJ\u0092\u0007\u008e\u0080\u00e2\u00a7:\u00de\\\u000c\u0013\u0011\u009a+}\u00bd2\u00d8{\u00f3*G\u0007\u0005\u00ac\u0010\u00ab\u00c9\u00a6d\u000cK.z\u009f\u00a7j\u000em\u0018\u00cfS\u0016\u0011\u00fc\u00fai/\u00e2\n\u0017\u00fe\u00c6\u00b5\u00f5A\u00ce\u0004\u0012\u001d\u00ab\u000b\u00e2,\u00aa\u00f5\u009aQ\u000f\u00936\u00c8%\u0007Y\u009f\u009b\u00ca\u00adeW\u0005?\u00b2S\u001a\u00c5\u0009\u00b0/\\\u00ccE\u00e3\u0007z\u00cd\u0009l\u00e2a\u00c6\u0087\u00a9\u0006\u00d8\u00be\u0006\u00d7\u001d\u0017\u00caD\u00ff\u0002\u00ad\u00e4\u0008\u00dd\u00ef0?J\u0012\u007f\u0017\u0010B!+\n\u00b6!j\u008epPHc[$\u00c3\u00bd\u000c\u009c\u00a4e\u00e4cs'\u00d0\u00dbF0\u00d0\u0007\u0002\u00f5\u0000q z'\u0005\u0091f\u0001v\u00d8\u0009t)jn\u00e6p\u0018\u00dd,\u0009\u0019f\u00f5\u00b8u\u00fc\u00ca,$\u0007O\\SL\u0016\u0002\u0006\n\u0098\u00ee\u00f2B\u00db%\u00dfz\u0006\u0090\u0005\u00d2\u00ea\u0006\u0016\u00d8\u0009\u000f{\u00ad\u0081$A\u0018\u00f7<\u0004\u0015\u0087\u0086f\u000bk.\u008c\u008a\u0003\u00ff\"\u00ed\u00d9!+\u0015*3\u009e\u0015\u00ff\u00a0\u00d9)9 $\u008b\u00dc\u0086\u00c56\u00aa\u00f2#\u00ccG\u0008=kq\u0019\u00e5\u00c8\u00c5\u00af\u000b\u00dc\u00a0rSRX\u00f8\u0082\u00fc\u00e7\u00f4\u000b\u00b2\u00fe\u00ae\u00d6\u00fb\u0002\u00e2/}\u0001m\u00046\u0095\u008c\u009b\u000e\u00ed\u0091\u0097\u000e^]i\u00b6#\u0017\u00e7\u0009\u001dR\n`\u00bel?1\u00f1\u0017Y\u00c5\u00ec\nf\u00aa\u009e\u00d4c\u00b7\u00fa\u00966\u00d2\u0001\u000f\nb\u00cd\u0085\u00d6\u00abT\u00b6-\u00ee;\u000e\u0019\u00c4\u0009\u00a4\u008d\u0008\u0013\u001clB\u000e\u00a3 \u0007\u000bWs\u000b!\u00f3\u008a<C\u001a\u00f4S\u0009;MP\u001ahw\u0005\u0099\u00ce\n\u00f7\u00be\u00ccE\u0013\u00c3\u00d8\u00e2\u00fa\u008d\n\u00bd\u0005\u001cf\u00cb=Q\u00e1\u001d\u00d9\u0007'~T\u00ecP\u00ed}\nv)\u00ad\u000bf\u0001p\u008a)\u00cb\u000e4$\u001ad\u00b9\u00e3\u00f3\u001c\u00fc>\u008e\u0089\u00ebD\n\u009f\u0099X\u00f5CO@\u00af?\u0010\u0009\u00ee\u0003\u000b\u0014\u00aai1\u009e[\u0007\u007fSr\u00c3\u009e\u0084\u00e8\u00052\u00a2q\u00ea\u00d2\u0005\u001b\u00b3IJ\u0085\u0007<\"\u00b4\u00f3\u00f0T\u0005\n8z\u00eb\u00d5\u00d6\u00d7:\u009f\u00ea\u0006\u0018}p\u00d2v\u00c9\u00a5?\u00b8\u00d8J\u00b0\u0095\u008a\"\u00ecc\\\u00d7Y\u00b6U\n\u00f7(\u0009\u00a7\u00af\u00be\u00dc\u0008\u00f9\u0093\"\u0090\u0009\u009aCD\u00df\u00ee\u00f0\u00d5\"R\u000e\u00a3\u00dd\u00eb)\u00bcqqWX\u00faN\u00f9\u00fc}\n\u00cf:0(\u001d\u008b`\u00d64D\u0001\u000f\u00116\u00b5+\u00d7\u00c7S\u0012\u007f\u00a8Ye\u0096V\u009c\u00cc{+\u0009\u00b8w\u00c1\u009a\u00f3\u00b8\u001a\u00a4>\u000b#LV\u001bL\u000b\u00a7\u0095.\u00d8\u00e5\u0007r\n\u00fex\u00013\u00c2";
            blobLength = "\u0084\u00bau\u001c8)A\u0013\u00b1\u00de\"\u000b\u00ab\u001b\u00a7\u000c\u00fa\n7\u00e9FS=\u0007:\u0084p#lJ\u0092\u0007\u008e\u0080\u00e2\u00a7:\u00de\\\u000c\u0013\u0011\u009a+}\u00bd2\u00d8{\u00f3*G\u0007\u0005\u00ac\u0010\u00ab\u00c9\u00a6d\u000cK.z\u009f\u00a7j\u000em\u0018\u00cfS\u0016\u0011\u00fc\u00fai/\u00e2\n\u0017\u00fe\u00c6\u00b5\u00f5A\u00ce\u0004\u0012\u001d\u00ab\u000b\u00e2,\u00aa\u00f5\u009aQ\u000f\u00936\u00c8%\u0007Y\u009f\u009b\u00ca\u00adeW\u0005?\u00b2S\u001a\u00c5\u0009\u00b0/\\\u00ccE\u00e3\u0007z\u00cd\u0009l\u00e2a\u00c6\u0087\u00a9\u0006\u00d8\u00be\u0006\u00d7\u001d\u0017\u00caD\u00ff\u0002\u00ad\u00e4\u0008\u00dd\u00ef0?J\u0012\u007f\u0017\u0010B!+\n\u00b6!j\u008epPHc[$\u00c3\u00bd\u000c\u009c\u00a4e\u00e4cs'\u00d0\u00dbF0\u00d0\u0007\u0002\u00f5\u0000q z'\u0005\u0091f\u0001v\u00d8\u0009t)jn\u00e6p\u0018\u00dd,\u0009\u0019f\u00f5\u00b8u\u00fc\u00ca,$\u0007O\\SL\u0016\u0002\u0006\n\u0098\u00ee\u00f2B\u00db%\u00dfz\u0006\u0090\u0005\u00d2\u00ea\u0006\u0016\u00d8\u0009\u000f{\u00ad\u0081$A\u0018\u00f7<\u0004\u0015\u0087\u0086f\u000bk.\u008c\u008a\u0003\u00ff\"\u00ed\u00d9!+\u0015*3\u009e\u0015\u00ff\u00a0\u00d9)9 $\u008b\u00dc\u0086\u00c56\u00aa\u00f2#\u00ccG\u0008=kq\u0019\u00e5\u00c8\u00c5\u00af\u000b\u00dc\u00a0rSRX\u00f8\u0082\u00fc\u00e7\u00f4\u000b\u00b2\u00fe\u00ae\u00d6\u00fb\u0002\u00e2/}\u0001m\u00046\u0095\u008c\u009b\u000e\u00ed\u0091\u0097\u000e^]i\u00b6#\u0017\u00e7\u0009\u001dR\n`\u00bel?1\u00f1\u0017Y\u00c5\u00ec\nf\u00aa\u009e\u00d4c\u00b7\u00fa\u00966\u00d2\u0001\u000f\nb\u00cd\u0085\u00d6\u00abT\u00b6-\u00ee;\u000e\u0019\u00c4\u0009\u00a4\u008d\u0008\u0013\u001clB\u000e\u00a3 \u0007\u000bWs\u000b!\u00f3\u008a<C\u001a\u00f4S\u0009;MP\u001ahw\u0005\u0099\u00ce\n\u00f7\u00be\u00ccE\u0013\u00c3\u00d8\u00e2\u00fa\u008d\n\u00bd\u0005\u001cf\u00cb=Q\u00e1\u001d\u00d9\u0007'~T\u00ecP\u00ed}\nv)\u00ad\u000bf\u0001p\u008a)\u00cb\u000e4$\u001ad\u00b9\u00e3\u00f3\u001c\u00fc>\u008e\u0089\u00ebD\n\u009f\u0099X\u00f5CO@\u00af?\u0010\u0009\u00ee\u0003\u000b\u0014\u00aai1\u009e[\u0007\u007fSr\u00c3\u009e\u0084\u00e8\u00052\u00a2q\u00ea\u00d2\u0005\u001b\u00b3IJ\u0085\u0007<\"\u00b4\u00f3\u00f0T\u0005\n8z\u00eb\u00d5\u00d6\u00d7:\u009f\u00ea\u0006\u0018}p\u00d2v\u00c9\u00a5?\u00b8\u00d8J\u00b0\u0095\u008a\"\u00ecc\\\u00d7Y\u00b6U\n\u00f7(\u0009\u00a7\u00af\u00be\u00dc\u0008\u00f9\u0093\"\u0090\u0009\u009aCD\u00df\u00ee\u00f0\u00d5\"R\u000e\u00a3\u00dd\u00eb)\u00bcqqWX\u00faN\u00f9\u00fc}\n\u00cf:0(\u001d\u008b`\u00d64D\u0001\u000f\u00116\u00b5+\u00d7\u00c7S\u0012\u007f\u00a8Ye\u0096V\u009c\u00cc{+\u0009\u00b8w\u00c1\u009a\u00f3\u00b8\u001a\u00a4>\u000b#LV\u001bL\u000b\u00a7\u0095.\u00d8\u00e5\u0007r\n\u00fex\u00013\u00c2"
                    .length();
            chunkLength = '\u000b';
            pos = -1;
            lastBlob = true;
        }
        encodedStrings = table;
        decodedStrings = new String[72];
        breakSound = SoundLookup.getSound(decodeString(5446, 4081));
        random = new Random();
        materialSuffixes = new String[]{decodeString(5445, 29645), decodeString(5462, -12417), decodeString(5459, 17493), decodeString(5449, 6457)};
    }

    private static String unmask(String chunk) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 34;
                    break;
                case 1:
                    mask = 13;
                    break;
                case 2:
                    mask = 11;
                    break;
                case 3:
                    mask = 31;
                    break;
                case 4:
                    mask = 36;
                    break;
                case 5:
                    mask = 53;
                    break;
                default:
                    mask = 78;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    /**
     * Init reflection.
     */
    static private void initReflection(){
        if (initialized){
            return;
        }
        try {
            craftItemStackClass = ServerReflection.findVersionedClass(decodeString(5480, -10246));
            asNmsCopyMethod = ServerReflection.getMethod(craftItemStackClass, decodeString(5492, -5326), new Class[]{});
            nmsItemClass = ServerReflection.findServerClass(decodeString(5503, 12706));
            nmsItemStackClass = ServerReflection.findServerClass(decodeString(5481, -13118));
            try {
                nmsItemStackConstructor = nmsItemStackClass.getConstructor(nmsItemClass);
            }catch (Throwable e){
                Class fallbackClass = ServerReflection.findServerClass(decodeString(5463, 9025));
                nmsItemStackConstructor = nmsItemStackClass.getConstructor(fallbackClass);
            }
            saveMethod = ServerReflection.getMethod(nmsItemStackClass, decodeString(5493, 8313), new Class[]{});
            getNameMethod = ServerReflection.getMethod(nmsItemStackClass, decodeString(5393, 19232), new Class[0]);

            getItemMethod = ServerReflection.getMethod(nmsItemStackClass, decodeString(5464, -28660), new Class[0]);
            blockClass = ServerReflection.findServerClass(decodeString(5485, 6594));
            asBlockMethod = ServerReflection.getMethod(blockClass, decodeString(5453, -27574), new Class[]{});
            getBlockNameMethod = ServerReflection.getMethod(blockClass, decodeString(5444, -17954), new Class[0]);
            itemBlockClass = ServerReflection.findServerClass(decodeString(5442, -1666));

            emptyTagClass = ServerReflection.findServerClass(decodeString(5472, -4646));
            emptyTagConstructor = emptyTagClass.getConstructor();
            initialized = true;
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取物品的NBT数据
     * @param itemStack 物品
     * @return NBT数据
     */
    public static String getNbtJson(ItemStack itemStack) {
        initReflection();
        try {
            Object nmsItemCopy = asNmsCopyMethod.invoke(null, itemStack);
            Object nbtTag = saveMethod.invoke(nmsItemCopy, emptyTagConstructor.newInstance());
            return nbtTag.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取物品名称
     * @param itemStack 物品
     * @return 物品名称
     */
    public static String getItemName(ItemStack itemStack) {
        return getItemNameOrDisplay(itemStack, false);
    }

    /**
     * 获取物品名称或显示名称
     * @param itemStack 物品
     * @return 物品名称
     */
    public static String getItemNameOrDisplay(ItemStack itemStack, boolean display) {
        initReflection();
        String itemName = itemStack.getType().name();
        try {
            Object nmsItemCopy = asNmsCopyMethod.invoke(null, itemStack);
            if (display) {
                Object item = getItemMethod.invoke(nmsItemCopy);
                if (itemBlockClass.isInstance(item)) {
                    Object block = asBlockMethod.invoke(null, item);
                    itemName = (String) getBlockNameMethod.invoke(block);
                }
                return itemName;
            }
            Object customName = getNameMethod.invoke(nmsItemCopy);
            if (customName instanceof String) {
                itemName = (String) customName;
            } else {
                itemName = (String) ServerReflection.invokeMethod(customName, decodeString(5474, -15601), new Object[0]);
            }
        } catch (Throwable e) {
        }
        return itemName;
    }

    // Create a compatible ItemStack
    public static ItemStack createItemStack(Material material, int amount, short damage, byte states) {
        ItemStack itemStack = null;
        try {
            itemStack = new ItemStack(material, amount, damage, states);
        }catch (Throwable e){
            itemStack = createDamagedItemStack(material, amount, damage);
        }

        return itemStack;
    }

    private static String findMaterialSuffix(Material material) {
        String materialName = material.name();
        for (String suffix : materialSuffixes) {
            // If we have a material with a ending,
            //   the item stack just needs the base material and the ending..
            if (materialName.endsWith(suffix)) {
                return suffix;
            }
        }
        return null;
    }

    /**
     * Create a new ItemStack with appropriate damage.
     *
     * @param material the material
     * @param amount   the amount
     * @param damage   the damage
     * @return the item stack
     */
    public static ItemStack createDamagedItemStack(Material material, int amount, short damage) {
        ItemStack itemStack = null;
        try {
            itemStack = new ItemStack(material, amount, damage);
        }catch (Throwable e){
            // Fall back to setting the damage through the item meta
            itemStack = new ItemStack(material, amount);
            ItemMeta meta = itemStack.getItemMeta();
            if (meta instanceof Damageable) {
                ((Damageable) meta).setDamage(damage);
                itemStack.setItemMeta(meta);
            }
        }

        // Look for "ending" materials
        String suffix = findMaterialSuffix(material);

        if (suffix != null) {
            // If we have a material with a ending,
            //   the item stack just needs the base material and the ending..
            String typeName = MaterialLookup.Colors.byData(damage).name() + suffix;
            itemStack = new ItemStack(MaterialLookup.getMaterial(typeName), amount);
        }

        return itemStack;
    }

    /**
     * Parse name to an ItemStack, if it is valid
     */
    public static String parseItemStack(String rawName) {
        String[] Parts = rawName.split(":");
        Material material = MaterialLookup.getMaterial(Parts[0].toUpperCase());
        int amount = 0;

        try {
            if (Parts.length > 1) {
                amount = Integer.parseInt(Parts[1]);
            }
        } catch (Exception e) {
        }

        ItemStack itemStack = createItemStack(material, 1, (short) 0, (byte) amount);
        return getItemName(itemStack);
    }

    /**
     * Create an item with name and lore
     */
    public static ItemStack createNamedItem(Material material, int damage, String name, String lore) {

        ItemStack itemStack = createDamagedItemStack(material, 1, (short) damage);

        setDisplayName(itemStack, name);

        return appendLore(itemStack, lore);
    }

    /**
     * Create item with lore.
     *
     * @param material the material
     * @param name     the name
     * @param lore     the lore - seperated by \n
     * @return the item stack
     */
    public static ItemStack createItemWithLore(Material material, String name, String lore) {
        return createNamedItem(material, 0, name, lore);
    }

    /**
     * Create item with lore.
     *
     * @param material the material
     * @param name     the name
     * @param lore     the lore
     * @return the item stack
     */
    public static ItemStack createItemWithLoreList(Material material, String name, List<String> lore) {
        return createNamedItem(material, 0, name, String.join("\n", lore));
    }

    /**
     * Sets item display name.
     *
     * @param itemStack   the item stack
     * @param displayName the display name, null = noop
     * @return the same itemstack (same instance)
     */
    public static ItemStack setDisplayName(ItemStack itemStack, String displayName) {
        if (displayName == null || displayName.isEmpty()) {
            return itemStack;
        }
        ItemMeta meta = itemStack.getItemMeta();
        meta.setDisplayName(displayName);
        itemStack.setItemMeta(meta);

        return itemStack;
    }

    /**
     * Append this string to the lore of an existing item.
     * If multiple lines, separate with \n
     *
     * @param itemStack the item stack
     * @param lore      the lore, null = noop
     * @return the same itemstack (same instance)
     */
    public static ItemStack appendLore(ItemStack itemStack, String lore) {
        if (lore == null || lore.isEmpty()) {
            return itemStack;
        }

        ItemMeta meta = itemStack.getItemMeta();

        List<String> Lore = meta.hasLore() ? meta.getLore() : new ArrayList<String>();

        Lore.addAll(TextUtil.splitLines("", lore));

        meta.setLore(Lore);
        itemStack.setItemMeta(meta);

        return itemStack;
    }

    /**
     * Add lore lines to list.
     *
     * @param Lore    - the lore list
     * @param Name    - the name to display first
     * @param message - a \n separated string of messages
     */
    public static void addLoreLines(List<String> Lore, String Name, String message) {

        for (String line : message.split("\n")) {
            if (line == null || line.isEmpty()) {
                continue;
            }
            Lore.add(Name + line);
        }
    }

    /**
     * Add lore lines to list.
     *
     * @param Lore    - the lore list
     * @param message - a \n separated string of messages
     */
    public static void addLoreLine(List<String> Lore, String message) {
        addLoreLines(Lore, "", message);
    }

    /**
     * Replaces the first occurance of lore matching the pattern regex with substitute.
     *
     * @param itemStack the item stack
     * @param pattern   the pattern
     * @param sub       the sub
     */
    public static ItemStack replaceLore(ItemStack itemStack, String pattern, String sub) {
        ItemMeta meta = itemStack.getItemMeta();
        Pattern patt = Pattern.compile(pattern);
        if (meta == null || !meta.hasLore()) {
            return itemStack;
        }

        List<String> Lore = meta.getLore();

        for (int idx = 0; idx < Lore.size(); idx++) {
            String line = Lore.get(idx);
            Matcher m = patt.matcher(line);

            if (m.find()) {
                Lore.set(idx, sub);

                meta.setLore(Lore);
                itemStack.setItemMeta(meta);
                break;
            }
        }
        return itemStack;
    }

    /**
     * Is spawn egg material.
     *
     * @param itemStack the item stack
     * @return true, if successful
     */
    public static boolean isSpawnEggMaterial(ItemStack itemStack) {
        if (itemStack == null) {
            return false;
        }

        final String name = itemStack.getType().name().toLowerCase();

        if (name.endsWith(decodeString(5470, -9681))) {
            return true;
        }
        if (name.endsWith(decodeString(5490, -15975))) {
            return true;
        }
        if (name.endsWith(decodeString(5482, 14406))) {
            return true;
        }
        if (name.endsWith(decodeString(5478, -507))) {
            return true;
        }
        if (name.endsWith(decodeString(5466, 13848))) {
            return true;
        }
        if (name.endsWith(decodeString(5454, 16206))) {
            return true;
        }
        return false;
    }

    // 以 1 / (unbreakingLevel + 1) 的概率返回 1, 否则返回 0
    private static int rollChance(int unbreakingLevel){
        double threshold = 1.0 / (unbreakingLevel + 1.0);
        return threshold > random.nextDouble() ? 1 : 0;
    }

    // 获取耐久消耗标志
    public static int getDurabilityFlag(ItemStack itemStack){
        int flag = 1;
        if (itemStack.containsEnchantment(Enchantment.DURABILITY)) {
            flag = rollChance(itemStack.getEnchantmentLevel(Enchantment.DURABILITY));
        }
        try {
            if (itemStack.hasItemMeta()) {
                if (itemStack.getItemMeta().isUnbreakable()) {
                    flag = 0;
                }
            }
        } catch (Throwable e) {
            // Fall back to the NBT flag when the meta cannot answer
            if (ItemNbt.getBoolean(itemStack, decodeString(5468, -928))) {
                flag = 0;
            }
        }
        return flag;
    }

    /**
     * 扣除物品耐久
     * @param entity 更新耐久的实体
     * @param spawnEgg 更新耐久的物品
     * @param i 扣除耐久的值
     */
    public static void damageItem(Player entity, ItemStack spawnEgg, double i){
        int damage = (int)(spawnEgg.getDurability() + i);
        spawnEgg.setDurability((short)damage);
        if (!isSpawnEggMaterial(spawnEgg)) {
            return;
        }
        if (spawnEgg.getDurability() >= spawnEgg.getType().getMaxDurability()){
            entity.getInventory().remove(spawnEgg);
            spawnEgg.setType(Material.AIR);
            entity.playSound(entity.getLocation(), breakSound, 1.0F, 1.0F);
        }
    }

    // 初始化生物蛋材质
    private static void initMaterial() {
        if (spawnEggMaterial == null) {
            spawnEggMaterial = MaterialLookup.getMaterial(decodeString(5469, -9138));
        }
        if (spawnEggMaterial == null) {
            spawnEggMaterial = MaterialLookup.getMaterial(decodeString(5489, 8433));
        }
    }

    /**
     * Create a usable spawn egg, display name, lore list, entityType.
     *
     * @param spawnEntity the entity type
     * @param displayName the display name
     * @param lores       the lores
     * @return the item stack
     */
    public static ItemStack createSpawnEgg(EntityType spawnEntity, String displayName, List<String> lores) {
        initMaterial();
        String entityname = EntityTypeNames.getName(spawnEntity);

        ItemStack itemStack = ItemFactory.createItemWithLoreList(spawnEggMaterial, displayName, lores);
        ItemMeta meta;
        // Support older versions through the NBT tag
        if (VersionChecker.isAtMost(1, 7)) {
            NbtCompound item = NbtItems.readTag(itemStack);
            NbtCompound blockEntityTag = item.getCompound(decodeString(5497, 22572));
            NbtCompound spawnEggData = blockEntityTag.getCompound(decodeString(5395, 10740));
            if (spawnEggData == null) {
                spawnEggData = new NbtCompound();
            }
            if (!spawnEggData.hasKey(decodeString(5458, 28792))) {
                spawnEggData.setCompound(decodeString(5487, 8453), new NbtCompound());
            }
            spawnEggData.setString(decodeString(5456, -1287), decodeString(5396, -185));

            if (entityname.startsWith(decodeString(5494, -8661))) {
                entityname = entityname.split(":")[1];
            }

            spawnEggData.setString(decodeString(5488, 14474), entityname);
            blockEntityTag.setCompound(decodeString(5398, -4710), spawnEggData);
            item.setCompound(decodeString(5500, -10894), blockEntityTag);
            itemStack = NbtItems.writeTag(itemStack, item);
        } else {
            meta = itemStack.getItemMeta();
            BlockStateMeta bsm = (BlockStateMeta) meta;
            CreatureSpawner cs = (CreatureSpawner) bsm.getBlockState();
            cs.setSpawnedType(spawnEntity);
            bsm.setBlockState(cs);
            itemStack.setItemMeta(bsm);
        }
        return itemStack;
    }

    /**
     * Set the spawn item to spawn a specific entity.
     *
     * @param itemStack   the item stack  to change
     * @param entityType the target entity
     * @return the same itemstack (same instance)
     */
    public static ItemStack setSpawnEntity(ItemStack itemStack, EntityType entityType) {
        // Change the entity name
        ItemMeta meta;
        initMaterial();
        String entityname = EntityTypeNames.getName(entityType);

        // Support older versions through the NBT tag
        if (VersionChecker.isAtMost(1, 7)) {
            NbtCompound item = NbtItems.readTag(itemStack);
            NbtCompound blockEntityTag = item.getCompound(decodeString(5500, -10894));
            NbtCompound spawnEggData = blockEntityTag.getCompound(decodeString(5398, -4710));
            if (spawnEggData == null) {
                spawnEggData = new NbtCompound();
            }
            if (!spawnEggData.hasKey(decodeString(5487, 8453))) {
                spawnEggData.setCompound(decodeString(5487, 8453), new NbtCompound());
            }
            spawnEggData.setString(decodeString(5441, -20728), decodeString(5496, 27593));
            if (entityname.startsWith(decodeString(5457, 8491))) {
                entityname = entityname.split(":")[1];
            }
            spawnEggData.setString(decodeString(5461, 16720), entityname);
            blockEntityTag.setCompound(decodeString(5398, -4710), spawnEggData);
            item.setCompound(decodeString(5500, -10894), blockEntityTag);
            itemStack = NbtItems.writeTag(itemStack, item);
        } else {
            meta = itemStack.getItemMeta();
            BlockStateMeta bsm = (BlockStateMeta) meta;
            CreatureSpawner cs = (CreatureSpawner) bsm.getBlockState();
            cs.setSpawnedType(entityType);
            bsm.setBlockState(cs);
            itemStack.setItemMeta(bsm);
        }
        if (NbtConfig.enabled) {
            guardCounter++;
        }
        return itemStack;
    }

    // Normalize entity names, and translate name changes.
    private static String normalizeEntityName(String name) {
        // Some renamed entities have to be mapped to the right one
        String rawName = name.toUpperCase();
        if (rawName.contains(":")) {
            rawName = rawName.split(":")[1];
        }

        // TODO: Check these mappings
        if (rawName.equals(decodeString(5451, 20994))) {
            return decodeString(5467, 23438);
        }
        if (rawName.equals(decodeString(5502, 5709))) {
            return decodeString(5467, 23438);
        }
        if (rawName.equals(decodeString(5476, 8645))) {
            return decodeString(5392, 1094);
        }
        if (rawName.equals(decodeString(5460, -21052))) {
            return decodeString(5498, 25738);
        }
        if (rawName.equals(decodeString(5399, -30265))) {
            return decodeString(5501, -15893);
        }
        if (rawName.equals(decodeString(5394, 13206))) {
            return decodeString(5440, -10174);
        }
        if (rawName.equals(decodeString(5465, 5339))) {
            return decodeString(5498, 25738);
        }
        if (rawName.equals(decodeString(5455, -5710))) {
            return decodeString(5475, 26139);
        }

        if (rawName.equals(decodeString(5447, -12572))) {
            return decodeString(5495, -8466);
        }
        if (rawName.equals(decodeString(5443, -12508))) {
            return decodeString(5483, -13846);
        }
        if (rawName.equals(decodeString(5452, 1819))) {
            return decodeString(5495, -8466);
        }
        return rawName;
    }

    /**
     * GetSpawnedEntity.
     * If there is no spawned entity set, it will return null.
     * @param spawnItem The input ItemStack to check
     * @return The EntityType for this ItemStack.
     */
    public static EntityType getSpawnedEntity(ItemStack spawnItem) {

        final Material m = spawnItem.getType();

        if (MaterialLookup.isSpawnEgg(m)) {
            // The entity is taken from the material name
            if (VersionChecker.isAtLeast(1, 13)) {
                if (!MaterialLookup.nameContains(m, decodeString(5479, 10852))) {
                    return null;
                }
                String entityName = normalizeEntityName(m.name().replace(decodeString(5477, 21175), ""));
                try {
                    return EntityType.valueOf(entityName);
                } catch (Throwable e) {
                    LogConfig.logger.severe(decodeString(5491, 13) + entityName);
                    e.printStackTrace();
                    return null;
                }
            }

            // The entity is taken from the NBT data
            if (VersionChecker.isAtLeast(1, 9)) {
                boolean hasSpawnerTag = ItemNbt.hasKey(spawnItem, decodeString(5448, -18383));
                if (!hasSpawnerTag) {
                    return null;
                }

                String entityName = ItemNbt.getNestedString(spawnItem, decodeString(5486, 24713), decodeString(5441, -20728));
                if (entityName == null) {
                    return null;
                }
                try {
                    entityName = normalizeEntityName(entityName);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                try {
                    return EntityType.fromName(entityName);

                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            MaterialData data = spawnItem.getData();

            if (!(data instanceof SpawnEgg)) {
                return null;

            }

            return ((SpawnEgg) data).getSpawnedType();
        }

        // If not valid material, we can just quit here
        if (!MaterialLookup.isSpawner(m)) {
            return null;
        }

        if (VersionChecker.isAtMost(1, 7)) {
            final NbtCompound item = NbtItems.readTag(spawnItem);
            final NbtCompound blockEntityTag = item.getCompound(decodeString(5500, -10894));
            final NbtCompound spawnEggData = blockEntityTag.getCompound(decodeString(5398, -4710));

            // If we have no entity reference, just leave it.
            if (spawnEggData == null) {
                return null;
            }
            return EntityType.valueOf(spawnEggData.getString(decodeString(5461, 16720)));
        } else {
            BlockStateMeta bsm = (BlockStateMeta) spawnItem.getItemMeta();
            CreatureSpawner cs = (CreatureSpawner) bsm.getBlockState();
            return cs.getSpawnedType();
        }
    }

    private static ItemStack applySpawnEggData(ItemStack spawnEgg, EntityType spawnEntity) {
        if (VersionChecker.isAtLeast(1, 9)) {
            spawnEgg = ItemNbt.setNestedString(
                    spawnEgg,
                    decodeString(5486, 24713),
                    decodeString(5441, -20728),
                    spawnEntity == null ? decodeString(5484, -10381) : spawnEntity.getName());
            return spawnEgg;
        }

        MaterialData data = spawnEgg.getData();
        if (data instanceof SpawnEgg) {
            ((SpawnEgg) data).setSpawnedType(spawnEntity);
            spawnEgg.setData(data);
        }

        return spawnEgg;
    }

    /**
     * Creates a new spawn item for the entity.
     *
     * @param spawnEntity the spawn entity
     * @return the item stack
     */
    public static ItemStack createSpawnItem(EntityType spawnEntity) {
        // Create the item stack
        String typeName = spawnEntity != null ? spawnEntity.name().toUpperCase() : decodeString(5450, 12011);

        return applySpawnEggData(new ItemStack(MaterialLookup.getMaterialOrFallback(typeName + decodeString(5473, 14676), decodeString(5471, -10294))), spawnEntity);
    }

    private static String decodeString(int id, int seed) {
        int index = (id ^ 0x1556) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int key;
            switch (chars[0] & 0xff) {
                case 0: key = 74; break;
                case 1: key = 4; break;
                case 2: key = 148; break;
                case 3: key = 107; break;
                case 4: key = 245; break;
                case 5: key = 173; break;
                case 6: key = 138; break;
                case 7: key = 36; break;
                case 8: key = 176; break;
                case 9: key = 212; break;
                case 10: key = 115; break;
                case 11: key = 127; break;
                case 12: key = 205; break;
                case 13: key = 249; break;
                case 14: key = 216; break;
                case 15: key = 89; break;
                case 16: key = 16; break;
                case 17: key = 116; break;
                case 18: key = 180; break;
                case 19: key = 68; break;
                case 20: key = 69; break;
                case 21: key = 50; break;
                case 22: key = 130; break;
                case 23: key = 99; break;
                case 24: key = 3; break;
                case 25: key = 26; break;
                case 26: key = 147; break;
                case 27: key = 158; break;
                case 28: key = 51; break;
                case 29: key = 139; break;
                case 30: key = 217; break;
                case 31: key = 48; break;
                case 32: key = 9; break;
                case 33: key = 142; break;
                case 34: key = 10; break;
                case 35: key = 67; break;
                case 36: key = 2; break;
                case 37: key = 45; break;
                case 38: key = 88; break;
                case 39: key = 204; break;
                case 40: key = 236; break;
                case 41: key = 154; break;
                case 42: key = 60; break;
                case 43: key = 222; break;
                case 44: key = 66; break;
                case 45: key = 230; break;
                case 46: key = 172; break;
                case 47: key = 242; break;
                case 48: key = 85; break;
                case 49: key = 18; break;
                case 50: key = 227; break;
                case 51: key = 38; break;
                case 52: key = 41; break;
                case 53: key = 135; break;
                case 54: key = 31; break;
                case 55: key = 53; break;
                case 56: key = 113; break;
                case 57: key = 71; break;
                case 58: key = 161; break;
                case 59: key = 179; break;
                case 60: key = 125; break;
                case 61: key = 211; break;
                case 62: key = 30; break;
                case 63: key = 170; break;
                case 64: key = 188; break;
                case 65: key = 248; break;
                case 66: key = 224; break;
                case 67: key = 255; break;
                case 68: key = 118; break;
                case 69: key = 209; break;
                case 70: key = 58; break;
                case 71: key = 20; break;
                case 72: key = 80; break;
                case 73: key = 117; break;
                case 74: key = 102; break;
                case 75: key = 81; break;
                case 76: key = 109; break;
                case 77: key = 59; break;
                case 78: key = 33; break;
                case 79: key = 73; break;
                case 80: key = 233; break;
                case 81: key = 171; break;
                case 82: key = 75; break;
                case 83: key = 239; break;
                case 84: key = 254; break;
                case 85: key = 241; break;
                case 86: key = 231; break;
                case 87: key = 106; break;
                case 88: key = 98; break;
                case 89: key = 149; break;
                case 90: key = 25; break;
                case 91: key = 72; break;
                case 92: key = 5; break;
                case 93: key = 243; break;
                case 94: key = 97; break;
                case 95: key = 196; break;
                case 96: key = 137; break;
                case 97: key = 90; break;
                case 98: key = 14; break;
                case 99: key = 155; break;
                case 100: key = 253; break;
                case 101: key = 17; break;
                case 102: key = 56; break;
                case 103: key = 185; break;
                case 104: key = 152; break;
                case 105: key = 168; break;
                case 106: key = 52; break;
                case 107: key = 134; break;
                case 108: key = 193; break;
                case 109: key = 7; break;
                case 110: key = 210; break;
                case 111: key = 143; break;
                case 112: key = 111; break;
                case 113: key = 129; break;
                case 114: key = 6; break;
                case 115: key = 164; break;
                case 116: key = 76; break;
                case 117: key = 237; break;
                case 118: key = 101; break;
                case 119: key = 39; break;
                case 120: key = 189; break;
                case 121: key = 160; break;
                case 122: key = 13; break;
                case 123: key = 194; break;
                case 124: key = 213; break;
                case 125: key = 208; break;
                case 126: key = 191; break;
                case 127: key = 70; break;
                case 128: key = 108; break;
                case 129: key = 240; break;
                case 130: key = 232; break;
                case 131: key = 44; break;
                case 132: key = 178; break;
                case 133: key = 246; break;
                case 134: key = 43; break;
                case 135: key = 206; break;
                case 136: key = 150; break;
                case 137: key = 132; break;
                case 138: key = 184; break;
                case 139: key = 8; break;
                case 140: key = 165; break;
                case 141: key = 136; break;
                case 142: key = 181; break;
                case 143: key = 34; break;
                case 144: key = 112; break;
                case 145: key = 234; break;
                case 146: key = 163; break;
                case 147: key = 64; break;
                case 148: key = 29; break;
                case 149: key = 110; break;
                case 150: key = 162; break;
                case 151: key = 93; break;
                case 152: key = 169; break;
                case 153: key = 144; break;
                case 154: key = 21; break;
                case 155: key = 46; break;
                case 156: key = 182; break;
                case 157: key = 225; break;
                case 158: key = 120; break;
                case 159: key = 247; break;
                case 160: key = 22; break;
                case 161: key = 24; break;
                case 162: key = 15; break;
                case 163: key = 186; break;
                case 164: key = 219; break;
                case 165: key = 19; break;
                case 166: key = 223; break;
                case 167: key = 151; break;
                case 168: key = 183; break;
                case 169: key = 238; break;
                case 170: key = 187; break;
                case 171: key = 124; break;
                case 172: key = 57; break;
                case 173: key = 96; break;
                case 174: key = 214; break;
                case 175: key = 122; break;
                case 176: key = 195; break;
                case 177: key = 252; break;
                case 178: key = 92; break;
                case 179: key = 11; break;
                case 180: key = 251; break;
                case 181: key = 94; break;
                case 182: key = 244; break;
                case 183: key = 192; break;
                case 184: key = 175; break;
                case 185: key = 23; break;
                case 186: key = 84; break;
                case 187: key = 65; break;
                case 188: key = 40; break;
                case 189: key = 114; break;
                case 190: key = 32; break;
                case 191: key = 103; break;
                case 192: key = 95; break;
                case 193: key = 42; break;
                case 194: key = 87; break;
                case 195: key = 201; break;
                case 196: key = 133; break;
                case 197: key = 27; break;
                case 198: key = 145; break;
                case 199: key = 235; break;
                case 200: key = 131; break;
                case 201: key = 221; break;
                case 202: key = 220; break;
                case 203: key = 119; break;
                case 204: key = 0; break;
                case 205: key = 203; break;
                case 206: key = 166; break;
                case 207: key = 229; break;
                case 208: key = 200; break;
                case 209: key = 55; break;
                case 210: key = 49; break;
                case 211: key = 157; break;
                case 212: key = 126; break;
                case 213: key = 47; break;
                case 214: key = 153; break;
                case 215: key = 78; break;
                case 216: key = 28; break;
                case 217: key = 207; break;
                case 218: key = 105; break;
                case 219: key = 128; break;
                case 220: key = 140; break;
                case 221: key = 82; break;
                case 222: key = 86; break;
                case 223: key = 121; break;
                case 224: key = 197; break;
                case 225: key = 159; break;
                case 226: key = 35; break;
                case 227: key = 198; break;
                case 228: key = 226; break;
                case 229: key = 218; break;
                case 230: key = 91; break;
                case 231: key = 215; break;
                case 232: key = 123; break;
                case 233: key = 156; break;
                case 234: key = 177; break;
                case 235: key = 83; break;
                case 236: key = 79; break;
                case 237: key = 167; break;
                case 238: key = 228; break;
                case 239: key = 100; break;
                case 240: key = 54; break;
                case 241: key = 250; break;
                case 242: key = 1; break;
                case 243: key = 37; break;
                case 244: key = 12; break;
                case 245: key = 146; break;
                case 246: key = 61; break;
                case 247: key = 63; break;
                case 248: key = 141; break;
                case 249: key = 77; break;
                case 250: key = 190; break;
                case 251: key = 104; break;
                case 252: key = 202; break;
                case 253: key = 199; break;
                case 254: key = 62; break;
                default: key = 174; break;
            }
            int evenKey = (seed & 0xff) - key;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((seed & 0xffff) >>> 8) - key;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }
}
