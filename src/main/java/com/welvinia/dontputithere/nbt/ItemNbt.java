package com.welvinia.dontputithere.nbt;

import com.welvinia.dontputithere.reflect.ServerReflection;
import com.welvinia.dontputithere.namemap.NameRemapper;
import com.welvinia.dontputithere.namemap.NbtConfig;
import com.welvinia.dontputithere.support.LogConfig;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

/**
 * 物品 NBT 数据读写工具类。
 *
 * <p>通过反射操作物品的 NMS NBT 复合标签，提供获取和设置物品自定义数据
 * （String、Boolean、Integer、Long、Short、Double）的统一方法。</p>
 *
 * <p>类名、字段名与方法名在运行时通过 {@link com.welvinia.dontputithere.reflect.ServerReflection}
 * 和 {@link com.welvinia.dontputithere.namemap.NameRemapper} 解析。</p>
 */
public class ItemNbt {

    private static String preloadedName;

    public static int callCounter;

    private static final String[] encodedNames;

    private static final String[] decodedCache;

    static {
        String[] names = new String[33];
        int count = 0;
        String decodeString = "\u00eaK\\\u00ba\u009cu\u00f1[\u009c\u0006\u00e2a\u00cb\u00ef`\u00df\u0007q\u00e4/G\u00f2\u00d89\u000e\u00ff\u009b\u00d2sgL`/\u00a3\u00e9\u0085\u00b4\u00c7\u00ab\u0018@U\u00c42\u00cc`\u00d7\u00c6\u00e84V\u009d\u001bk\u0018gs\u00b7{\u00f7Y\u00e4[D";
        int decodeLength = "\u00eaK\\\u00ba\u009cu\u00f1[\u009c\u0006\u00e2a\u00cb\u00ef`\u00df\u0007q\u00e4/G\u00f2\u00d89\u000e\u00ff\u009b\u00d2sgL`/\u00a3\u00e9\u0085\u00b4\u00c7\u00ab\u0018@U\u00c42\u00cc`\u00d7\u00c6\u00e84V\u009d\u001bk\u0018gs\u00b7{\u00f7Y\u00e4[D".length();
        char chunkLength = '\t';
        int position = -1;
        boolean secondBlock = false;
        while (true) {
            position++;
            char[] chars = decodeString.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0: mask = 76; break;
                    case 1: mask = 8; break;
                    case 2: mask = 119; break;
                    case 3: mask = 95; break;
                    case 4: mask = 108; break;
                    case 5: mask = 112; break;
                    default: mask = 15; break;
                }
                chars[index] = (char) (chars[index] ^ mask);
                index++;
            } while (index < chars.length);
            names[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < decodeLength) {
                chunkLength = decodeString.charAt(position);
                continue;
            }
            if (secondBlock) {
                break;
            }
            // 第一段读完后切换到第二段编码数据
            secondBlock = true;
            decodeString = "P\u00eb\u009d\u00b9\u00bf\u00e7\u00e6\u00ec\u0016\u0003\u00d0\u00f6T\u0006{\u00ca\u00c0\u00a1,H\u0007%\u0014\u0089\u0094\u000cp+\n \u0088\u0005\u00c4\u00b7f\u009ai:t\u0003]b\u00aa\u0008\u00fd\u009e(\u0017\u0015/7Q\u000e\u001a\u008cn\u0091\u00f0\u0010\u0092\u00a4\u00fd\u0098N\u009a\u00ben\u0004\u0006:\u00ac)\u0006g\u0093\u00ed\u00ac\u00ab\u001a\u0009C$i@!\u00d85\u000bl\u0008\n\u00c7@<\u0018J\u0096\u00fd\nL\u001f\u001e6\u00d48\u00f6\u00a2\u00b7\r\u000ee\u00a5\u0081\u00b4\r\u00b4-0\n\n\u00b0\u00c8a$\u000c\u0009]\u00d0\u009d\u00f9\u0098\u00d2#\u00b4\u000f\u0093\u0098\u0006\u00e0n\u008b\u0013g\u00ed\u0009\u00e2B\u00cb\u008cuA\u00bf8=\u0009\u00c3\u00e4\u00efO\u00ea\u00cb?\u008cE\u0006?\u0011\u00e6\u00e1\u00c5\u001e\n\u00e3\u00dcQ\u009b\u0017Qa\u008as\u009f\u0003L\u00f7\u001e\u0006\u0084\u0007x\u00b8\u00f5\u00d7\u0009\u0009\u000e\u00dc\u00cf\u00cd\u00c5m\u00a1\u00bf\u000eB\u00f9e?\u0091\u00c5\u00be\u001ex\u00cf\u00fep\u00a83\u0007\u0080\u00c1\u0087\u00e3\u00e7L\u009b\u0007cBA^\u0015)\u0008\u0009\u00d0\u00f8\u001b\u00dbo\u00ab\u00fceU\u0003\u00d1\r\u00ad";
            decodeLength = "P\u00eb\u009d\u00b9\u00bf\u00e7\u00e6\u00ec\u0016\u0003\u00d0\u00f6T\u0006{\u00ca\u00c0\u00a1,H\u0007%\u0014\u0089\u0094\u000cp+\n \u0088\u0005\u00c4\u00b7f\u009ai:t\u0003]b\u00aa\u0008\u00fd\u009e(\u0017\u0015/7Q\u000e\u001a\u008cn\u0091\u00f0\u0010\u0092\u00a4\u00fd\u0098N\u009a\u00ben\u0004\u0006:\u00ac)\u0006g\u0093\u00ed\u00ac\u00ab\u001a\u0009C$i@!\u00d85\u000bl\u0008\n\u00c7@<\u0018J\u0096\u00fd\nL\u001f\u001e6\u00d48\u00f6\u00a2\u00b7\r\u000ee\u00a5\u0081\u00b4\r\u00b4-0\n\n\u00b0\u00c8a$\u000c\u0009]\u00d0\u009d\u00f9\u0098\u00d2#\u00b4\u000f\u0093\u0098\u0006\u00e0n\u008b\u0013g\u00ed\u0009\u00e2B\u00cb\u008cuA\u00bf8=\u0009\u00c3\u00e4\u00efO\u00ea\u00cb?\u008cE\u0006?\u0011\u00e6\u00e1\u00c5\u001e\n\u00e3\u00dcQ\u009b\u0017Qa\u008as\u009f\u0003L\u00f7\u001e\u0006\u0084\u0007x\u00b8\u00f5\u00d7\u0009\u0009\u000e\u00dc\u00cf\u00cd\u00c5m\u00a1\u00bf\u000eB\u00f9e?\u0091\u00c5\u00be\u001ex\u00cf\u00fep\u00a83\u0007\u0080\u00c1\u0087\u00e3\u00e7L\u009b\u0007cBA^\u0015)\u0008\u0009\u00d0\u00f8\u001b\u00dbo\u00ab\u00fceU\u0003\u00d1\r\u00ad".length();
            chunkLength = '\t';
            position = -1;
        }
        encodedNames = names;
        decodedCache = new String[33];
        preloadedName = decodeName(443, 32426);
    }

    /**
     * 返回提供物品拷贝转换静态方法的服务端类。
     *
     * @return 该类的 Class 对象
     */
    private static Class getCopyClass() {
        return ServerReflection.findVersionedClass(decodeName(444, 564));
    }

    /**
     * 将 NBT 标签写入 NMS 物品。
     *
     * @param tag NBT 复合标签对象
     * @param nmsItem NMS 物品对象
     * @return 写入后的 NMS 物品，失败时返回 null
     */
    private static Object setTag(Object tag, Object nmsItem) {
        try {
            Class itemClass = nmsItem.getClass();
            String methodName = decodeName(441, -24463);
            Class[] paramTypes = { tag.getClass() };
            itemClass.getMethod(NameRemapper.mapMethodName(methodName, itemClass, paramTypes), paramTypes).invoke(nmsItem, tag);
            return nmsItem;
        }
        catch (Exception e) {
            if (LogConfig.debugEnabled) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 创建一个新的空 NBT 复合标签实例。
     *
     * @return 新创建的标签对象，失败时返回 null
     */
    private static Object newCompound() {
        try {
            return ServerReflection.findServerClass(decodeName(426, -30720)).newInstance();
        }
        catch (Exception e) {
            if (LogConfig.debugEnabled) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 将 Bukkit 物品转换为 NMS 物品拷贝。
     *
     * @param item 需要复制的 Bukkit 物品
     * @return NMS 物品对象，失败时返回 null
     */
    private static Object asNmsCopy(ItemStack item) {
        Class copyClass = getCopyClass();
        try {
            String methodName = decodeName(419, 30502);
            Class[] paramTypes = { ItemStack.class };
            return copyClass.getMethod(NameRemapper.mapMethodName(methodName, copyClass, paramTypes), paramTypes).invoke(copyClass, item);
        }
        catch (Exception e) {
            if (LogConfig.debugEnabled) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 将 NMS 物品对象转换回 Bukkit 物品。
     *
     * @param nmsItem NMS 物品对象
     * @return Bukkit 物品，失败时返回 null
     */
    private static ItemStack asBukkitCopy(Object nmsItem) {
        Class copyClass = getCopyClass();
        try {
            String methodName = decodeName(427, 10278);
            Class[] paramTypes = { nmsItem.getClass() };
            return (ItemStack) copyClass.getMethod(NameRemapper.mapMethodName(methodName, copyClass, paramTypes), paramTypes).invoke(copyClass, nmsItem);
        }
        catch (Exception e) {
            if (LogConfig.debugEnabled) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 获取物品 NBT 中所有值的 Collection。
     *
     * @param item 目标物品
     * @return NBT 所有值的 Collection，失败时返回 null
     */
    public static Collection getAllValues(ItemStack item) {
        Object nmsItem = asNmsCopy(item);
        int counter = callCounter;
        Object tag = nmsItem;
        if (counter == 0) {
            if (tag == null) {
                return null;
            }
            tag = getTag(nmsItem);
        }
        try {
            return getMapValues(tag);
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * 从 NBT 复合标签的内部 Map 中获取所有值的 Collection。
     *
     * @param tag NBT 复合标签对象
     * @return Map 值的 Collection，失败时返回 null
     */
    public static Collection getMapValues(Object tag) {
        try {
            Class compoundClass = ServerReflection.findServerClass(decodeName(420, -1658));
            String fieldName = decodeName(446, 5479);
            return ((Map) ServerReflection.findField(compoundClass, fieldName, true).get(tag)).values();
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * 从 NBT 列表对象中获取内部的 List 字段。
     *
     * @param listTag NBT 列表对象
     * @return 内部列表，失败时返回 null
     */
    public static List getList(Object listTag) {
        try {
            Class listClass = ServerReflection.findServerClass(decodeName(416, 6500));
            String fieldName = decodeName(437, -31408);
            return (List) ServerReflection.findField(listClass, fieldName, true).get(listTag);
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * 读取 NMS 物品的 NBT 数据。
     *
     * @param nmsItem NMS 物品对象
     * @return NBT 数据对象，异常时返回 null
     */
    public static Object getTag(Object nmsItem) {
        Class itemClass = nmsItem.getClass();
        try {
            String methodName = decodeName(431, 7862);
            Class[] paramTypes = new Class[0];
            return itemClass.getMethod(NameRemapper.mapMethodName(methodName, itemClass, paramTypes), paramTypes).invoke(nmsItem);
        } catch (Exception e) {
            if (LogConfig.debugEnabled) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 创建 setSubTag 写入的新标签实例。
     *
     * @return 新创建的标签对象，失败时返回 null
     */
    private static Object newNbtTag() {
        try {
            return ServerReflection.findServerClass(decodeName(436, -4287)).newInstance();
        }
        catch (Exception e) {
            if (LogConfig.debugEnabled) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 在物品 NBT 中以指定键写入一个新的子标签。
     *
     * @param item 目标物品
     * @param key 子标签键
     * @return 修改后的物品，失败时返回原物品
     */
    public static ItemStack setSubTag(ItemStack item, String key) {
        int counter = callCounter;
        Object nmsItem = asNmsCopy(item);
        Object tag = nmsItem;
        if (counter == 0) {
            if (tag == null) {
                return null;
            }
            tag = getTag(nmsItem);
        }
        if (counter == 0 && tag == null) {
            tag = newCompound();
        }
        try {
            Class subTagClass = ServerReflection.findServerClass(decodeName(432, 19477));
            Class tagClass = tag.getClass();
            String methodName = decodeName(408, 6053);
            Class[] paramTypes = { String.class, subTagClass };
            Method method = tagClass.getMethod(NameRemapper.mapMethodName(methodName, tagClass, paramTypes), paramTypes);
            Object subTag = newNbtTag();
            method.invoke(tag, key, subTag);
            return asBukkitCopy(setTag(tag, nmsItem));
        }
        catch (Exception e) {
            if (LogConfig.debugEnabled) {
                e.printStackTrace();
            }
            return item;
        }
    }

    /**
     * 为物品 NBT 设置字符串值。
     *
     * @param item 目标物品
     * @param key NBT 键
     * @param value 要存储的字符串值
     * @return 修改后的物品，失败时返回原物品
     */
    public static ItemStack setString(ItemStack item, String key, String value) {
        int counter = callCounter;
        Object nmsItem = asNmsCopy(item);
        Object tag = nmsItem;
        if (counter == 0) {
            if (tag == null) {
                return null;
            }
            tag = getTag(nmsItem);
        }
        if (counter == 0 && tag == null) {
            tag = newCompound();
        }
        try {
            Class tagClass = tag.getClass();
            String setStringName = decodeName(445, 24649);
            Class[] setStringParams = { String.class, String.class };
            tagClass.getMethod(NameRemapper.mapMethodName(setStringName, tagClass, setStringParams), setStringParams).invoke(tag, key, value);
            // 设置完键值之后，重新将 NBT 写入物品
            return asBukkitCopy(setTag(tag, nmsItem));
        }
        catch (Exception e) {
            if (LogConfig.debugEnabled) {
                e.printStackTrace();
            }
            return item;
        }
    }

    /**
     * 为物品 NBT 的嵌套子标签设置字符串值。
     *
     * <p>先在新建的子标签中设置键值，再将子标签存入物品标签。</p>
     *
     * @param item 目标物品
     * @param key 子标签键
     * @param innerKey 子标签内的键
     * @param value 要存储的字符串值
     * @return 修改后的物品，失败时返回原物品
     */
    public static ItemStack setNestedString(ItemStack item, String key, String innerKey, String value) {
        int counter = callCounter;
        Object nmsItem = asNmsCopy(item);
        Object innerTag = nmsItem;
        if (counter == 0) {
            if (innerTag == null) {
                return null;
            }
            innerTag = newCompound();
        }
        try {
            Class innerClass = innerTag.getClass();
            String setStringName = decodeName(429, -15503);
            Class[] setStringParams = { String.class, String.class };
            innerClass.getMethod(NameRemapper.mapMethodName(setStringName, innerClass, setStringParams), setStringParams).invoke(innerTag, innerKey, value);
            Object tag = getTag(nmsItem);
            if (counter == 0 && tag == null) {
                tag = newCompound();
            }
            Class subTagClass = ServerReflection.findServerClass(decodeName(422, 11397));
            Class tagClass = tag.getClass();
            String setName = decodeName(417, -5951);
            Class[] setParams = { String.class, subTagClass };
            tagClass.getMethod(NameRemapper.mapMethodName(setName, tagClass, setParams), setParams).invoke(tag, key, innerTag);
            return asBukkitCopy(setTag(tag, nmsItem));
        }
        catch (Exception e) {
            e.printStackTrace();
            return item;
        }
    }

    /**
     * 获取物品 NBT 中指定键的字符串值。
     *
     * @param item 目标物品
     * @param key NBT 键
     * @return 字符串值，失败时返回 null
     */
    public static String getString(ItemStack item, String key) {
        Object nmsItem = asNmsCopy(item);
        int counter = callCounter;
        Object tag = nmsItem;
        if (counter == 0) {
            if (tag == null) {
                return null;
            }
            tag = getTag(nmsItem);
        }
        if (counter == 0 && tag == null) {
            tag = newCompound();
        }
        try {
            Class tagClass = tag.getClass();
            String methodName = decodeName(423, 2929);
            Class[] paramTypes = { String.class };
            return (String) tagClass.getMethod(NameRemapper.mapMethodName(methodName, tagClass, paramTypes), paramTypes).invoke(tag, key);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取物品 NBT 中指定键的原始标签对象。
     *
     * @param item 目标物品
     * @param key NBT 键
     * @return 原始标签对象，失败时返回 null
     */
    private static Object getTagValue(ItemStack item, String key) {
        int counter = callCounter;
        Object nmsItem = asNmsCopy(item);
        Object tag = nmsItem;
        if (counter == 0) {
            if (tag == null) {
                return null;
            }
            tag = getTag(nmsItem);
        }
        return getRawValue(tag, key);
    }

    /**
     * 从 NBT 复合标签中获取指定键的原始标签对象。
     *
     * @param tag NBT 复合标签对象
     * @param key NBT 键
     * @return 原始标签对象，失败时返回 null
     */
    public static Object getRawValue(Object tag, String key) {
        if (callCounter == 0 && tag == null) {
            tag = newCompound();
        }
        try {
            Class tagClass = tag.getClass();
            String methodName = decodeName(434, 10640);
            Class[] paramTypes = { String.class };
            return tagClass.getMethod(NameRemapper.mapMethodName(methodName, tagClass, paramTypes), paramTypes).invoke(tag, key);
        }
        catch (Exception e) {
            if (LogConfig.debugEnabled) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 从物品 NBT 的子标签中获取字符串值。
     *
     * @param item 目标物品
     * @param key1 第一层 NBT 键
     * @param key2 第二层 NBT 键
     * @return 字符串值
     */
    public static String getNestedString(ItemStack item, String key, String innerKey) {
        return getStringValue(getTagValue(item, key), innerKey);
    }

    /**
     * 从标签对象中获取字符串值。
     *
     * @param tag NBT 复合标签对象
     * @param key NBT 键
     * @return 字符串值，失败时返回 null
     */
    public static String getStringValue(Object tag, String key) {
        try {
            Class tagClass = tag.getClass();
            String methodName = decodeName(439, -23871);
            Class[] paramTypes = { String.class };
            return (String) tagClass.getMethod(NameRemapper.mapMethodName(methodName, tagClass, paramTypes), paramTypes).invoke(tag, key);
        } catch (Exception e) {
            if (LogConfig.debugEnabled) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 设置物品 NBT 中指定键的整数值。
     *
     * @param item 目标物品
     * @param key NBT 键
     * @param value 要设置的整数值
     * @return 修改后的物品，失败时返回原物品
     */
    public static ItemStack setInt(ItemStack item, String key, Integer value) {
        int counter = callCounter;
        Object nmsItem = asNmsCopy(item);
        Object tag = nmsItem;
        if (counter == 0) {
            if (tag == null) {
                return null;
            }
            tag = getTag(nmsItem);
        }
        Object updated = putInt(tag, key, value);
        try {
            return asBukkitCopy(setTag(updated, nmsItem));
        } catch (Exception e) {
            if (LogConfig.debugEnabled) {
                e.printStackTrace();
            }
            return item;
        }
    }

    /**
     * 将整数值写入 NBT 复合标签的指定键中。
     *
     * @param tag NBT 复合标签对象
     * @param key NBT 键
     * @param value 要设置的整数值
     * @return 写入的标签对象
     */
    public static Object putInt(Object tag, String key, Integer value) {
        if (callCounter == 0 && tag == null) {
            tag = newCompound();
        }
        try {
            Class tagClass = tag.getClass();
            String methodName = decodeName(428, 3818);
            Class[] paramTypes = { String.class, int.class };
            tagClass.getMethod(NameRemapper.mapMethodName(methodName, tagClass, paramTypes), paramTypes).invoke(tag, key, value);
            return tag;
        } catch (Exception e) {
            if (LogConfig.debugEnabled) {
                e.printStackTrace();
            }
            return tag;
        }
    }

    /**
     * 设置物品 NBT 中指定键的长整型值。
     *
     * @param item 目标物品
     * @param key NBT 键
     * @param value 要设置的长整型值
     * @return 修改后的物品，失败时返回原物品
     */
    public static ItemStack setLong(ItemStack item, String key, Long value) {
        int counter = callCounter;
        Object nmsItem = asNmsCopy(item);
        Object tag = nmsItem;
        if (counter == 0) {
            if (tag == null) {
                return null;
            }
            tag = getTag(nmsItem);
        }
        Object updated = putLong(tag, key, value);
        try {
            return asBukkitCopy(setTag(updated, nmsItem));
        } catch (Exception e) {
            if (LogConfig.debugEnabled) {
                e.printStackTrace();
            }
            return item;
        }
    }

    /**
     * 将长整型值写入 NBT 复合标签的指定键中。
     *
     * @param tag NBT 复合标签对象
     * @param key NBT 键
     * @param value 要设置的长整型值
     * @return 写入的标签对象
     */
    public static Object putLong(Object tag, String key, Long value) {
        if (callCounter == 0 && tag == null) {
            tag = newCompound();
        }
        try {
            Class tagClass = tag.getClass();
            String methodName = decodeName(421, 23406);
            Class[] paramTypes = { String.class, long.class };
            tagClass.getMethod(NameRemapper.mapMethodName(methodName, tagClass, paramTypes), paramTypes).invoke(tag, key, value);
            return tag;
        } catch (Exception e) {
            if (LogConfig.debugEnabled) {
                e.printStackTrace();
            }
            return tag;
        }
    }

    /**
     * 获取物品 NBT 中指定键的整数值。
     *
     * @param item 目标物品
     * @param key NBT 键
     * @return 整数值，失败时返回 null
     */
    public static Integer getInt(ItemStack item, String key) {
        Object nmsItem = asNmsCopy(item);
        int counter = callCounter;
        Object tag = nmsItem;
        if (counter == 0) {
            if (tag == null) {
                return null;
            }
            tag = getTag(nmsItem);
        }
        return getIntValue(tag, key);
    }

    /**
     * 从 NBT 复合标签中获取指定键的整数值。
     *
     * @param tag NBT 复合标签对象
     * @param key NBT 键
     * @return 整数值，失败时返回 null
     */
    public static Integer getIntValue(Object tag, String key) {
        if (callCounter == 0 && tag == null) {
            tag = newCompound();
        }
        try {
            Class tagClass = tag.getClass();
            String methodName = decodeName(438, 11900);
            Class[] paramTypes = { String.class };
            return (Integer) tagClass.getMethod(NameRemapper.mapMethodName(methodName, tagClass, paramTypes), paramTypes).invoke(tag, key);
        } catch (Exception e) {
            if (LogConfig.debugEnabled) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 获取物品 NBT 中指定键的长整型值。
     *
     * @param item 目标物品
     * @param key NBT 键
     * @return 长整型值，失败时返回 null
     */
    public static Long getLong(ItemStack item, String key) {
        int counter = callCounter;
        Object nmsItem = asNmsCopy(item);
        Object tag = nmsItem;
        if (counter == 0) {
            if (tag == null) {
                return null;
            }
            tag = getTag(nmsItem);
        }
        return getLongValue(tag, key);
    }

    /**
     * 从 NBT 复合标签中获取指定键的长整型值。
     *
     * @param tag NBT 复合标签对象
     * @param key NBT 键
     * @return 长整型值，失败时返回 null
     */
    public static Long getLongValue(Object tag, String key) {
        if (callCounter == 0 && tag == null) {
            tag = newCompound();
        }
        try {
            Class tagClass = tag.getClass();
            String methodName = decodeName(442, -18809);
            Class[] paramTypes = { String.class };
            return (Long) tagClass.getMethod(NameRemapper.mapMethodName(methodName, tagClass, paramTypes), paramTypes).invoke(tag, key);
        } catch (Exception e) {
            if (LogConfig.debugEnabled) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 设置物品 NBT 中指定键的短整型值。
     *
     * @param item 目标物品
     * @param key NBT 键
     * @param value 要设置的短整型值
     * @return 修改后的物品，失败时返回原物品
     */
    public static ItemStack setShort(ItemStack item, String key, Short value) {
        int counter = callCounter;
        Object nmsItem = asNmsCopy(item);
        Object tag = nmsItem;
        if (counter == 0) {
            if (tag == null) {
                return null;
            }
            tag = getTag(nmsItem);
        }
        Object updated = putShort(tag, key, value);
        try {
            return asBukkitCopy(setTag(updated, nmsItem));
        } catch (Exception e) {
            if (LogConfig.debugEnabled) {
                e.printStackTrace();
            }
            return item;
        }
    }

    /**
     * 将短整型值写入 NBT 复合标签的指定键中。
     *
     * @param tag NBT 复合标签对象
     * @param key NBT 键
     * @param value 要设置的短整型值
     * @return 写入的标签对象
     */
    public static Object putShort(Object tag, String key, Short value) {
        if (callCounter == 0 && tag == null) {
            tag = newCompound();
        }
        try {
            Class tagClass = tag.getClass();
            String methodName = decodeName(435, 25908);
            Class[] paramTypes = { String.class, short.class };
            tagClass.getMethod(NameRemapper.mapMethodName(methodName, tagClass, paramTypes), paramTypes).invoke(tag, key, value);
            return tag;
        } catch (Exception e) {
            if (LogConfig.debugEnabled) {
                e.printStackTrace();
            }
            return tag;
        }
    }

    /**
     * 从物品 NBT 中获取指定键的短整型值。
     *
     * @param item 目标物品
     * @param key NBT 键
     * @return 短整型值，失败时返回 null
     */
    public static Short getShort(ItemStack item, String key) {
        int counter = callCounter;
        Object nmsItem = asNmsCopy(item);
        Object tag = nmsItem;
        if (counter == 0) {
            if (tag == null) {
                return null;
            }
            tag = getTag(nmsItem);
        }
        return getShortValue(tag, key);
    }

    /**
     * 从 NBT 复合标签中获取指定键的短整型值。
     *
     * @param tag NBT 复合标签对象
     * @param key NBT 键
     * @return 短整型值，失败时返回 null
     */
    public static Short getShortValue(Object tag, String key) {
        if (callCounter == 0 && tag == null) {
            tag = newCompound();
        }
        try {
            Class tagClass = tag.getClass();
            String methodName = decodeName(424, -1166);
            Class[] paramTypes = { String.class };
            return (Short) tagClass.getMethod(NameRemapper.mapMethodName(methodName, tagClass, paramTypes), paramTypes).invoke(tag, key);
        } catch (Exception e) {
            if (LogConfig.debugEnabled) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 设置物品 NBT 中指定键的双精度浮点数值。
     *
     * @param item 目标物品
     * @param key NBT 键
     * @param value 要设置的双精度浮点数值
     * @return 修改后的物品，失败时返回原物品
     */
    public static ItemStack setDouble(ItemStack item, String key, Double value) {
        int counter = callCounter;
        Object nmsItem = asNmsCopy(item);
        Object tag = nmsItem;
        if (counter == 0) {
            if (tag == null) {
                return null;
            }
            tag = getTag(nmsItem);
        }
        Object result;
        if (counter != 0) {
            result = tag;
        } else {
            if (tag == null) {
                tag = newCompound();
            }
            Object updated = putDouble(tag, key, value);
            try {
                result = setTag(updated, nmsItem);
            } catch (Exception e) {
                if (LogConfig.debugEnabled) {
                    e.printStackTrace();
                }
                return item;
            }
        }
        try {
            return asBukkitCopy(result);
        } catch (Exception e) {
            if (LogConfig.debugEnabled) {
                e.printStackTrace();
            }
            return item;
        }
    }

    /**
     * 将双精度浮点数写入 NBT 复合标签的指定键中。
     *
     * @param tag NBT 复合标签对象
     * @param key NBT 键
     * @param value 要设置的双精度浮点数值
     * @return 写入的标签对象
     */
    public static Object putDouble(Object tag, String key, Double value) {
        if (callCounter == 0 && tag == null) {
            tag = newCompound();
        }
        try {
            Class tagClass = tag.getClass();
            String methodName = decodeName(430, -30469);
            Class[] paramTypes = { String.class, double.class };
            tagClass.getMethod(NameRemapper.mapMethodName(methodName, tagClass, paramTypes), paramTypes).invoke(tag, key, value);
            return tag;
        } catch (Exception e) {
            if (LogConfig.debugEnabled) {
                e.printStackTrace();
            }
            return tag;
        }
    }

    /**
     * 从物品 NBT 中获取指定键的双精度浮点数值。
     *
     * @param item 目标物品
     * @param key NBT 键
     * @return 双精度浮点数值，失败时返回 null
     */
    public static Double getDouble(ItemStack item, String key) {
        Object nmsItem = asNmsCopy(item);
        int counter = callCounter;
        Object tag = nmsItem;
        if (counter == 0) {
            if (tag == null) {
                return null;
            }
            tag = getTag(nmsItem);
        }
        return getDoubleValue(tag, key);
    }

    /**
     * 从 NBT 复合标签中获取指定键的双精度浮点数值。
     *
     * @param tag NBT 复合标签对象
     * @param key NBT 键
     * @return 双精度浮点数值，失败时返回 null
     */
    public static Double getDoubleValue(Object tag, String key) {
        if (callCounter == 0 && tag == null) {
            tag = newCompound();
        }
        try {
            Class tagClass = tag.getClass();
            String methodName = decodeName(440, 27398);
            Class[] paramTypes = { String.class };
            return (Double) tagClass.getMethod(NameRemapper.mapMethodName(methodName, tagClass, paramTypes), paramTypes).invoke(tag, key);
        } catch (Exception e) {
            if (LogConfig.debugEnabled) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 设置物品 NBT 中指定键的布尔值。
     *
     * @param item 目标物品
     * @param key NBT 键
     * @param value 要设置的布尔值
     * @return 修改后的物品，失败时返回原物品
     */
    public static ItemStack setBoolean(ItemStack item, String key, Boolean value) {
        Object nmsItem = asNmsCopy(item);
        int counter = callCounter;
        Object tag = nmsItem;
        if (counter == 0) {
            if (tag == null) {
                return null;
            }
            tag = getTag(nmsItem);
        }
        Object result;
        if (counter != 0) {
            result = tag;
        } else {
            if (tag == null) {
                tag = newCompound();
            }
            Object updated = putBoolean(tag, key, value);
            try {
                result = setTag(updated, nmsItem);
            } catch (Exception e) {
                if (LogConfig.debugEnabled) {
                    e.printStackTrace();
                }
                return item;
            }
        }
        try {
            return asBukkitCopy(result);
        } catch (Exception e) {
            if (LogConfig.debugEnabled) {
                e.printStackTrace();
            }
            return item;
        }
    }

    /**
     * 将布尔值写入 NBT 复合标签的指定键中。
     *
     * @param tag NBT 复合标签对象
     * @param key NBT 键
     * @param value 要设置的布尔值
     * @return 写入的标签对象
     */
    public static Object putBoolean(Object tag, String key, Boolean value) {
        if (callCounter == 0 && tag == null) {
            tag = newCompound();
        }
        try {
            Class tagClass = tag.getClass();
            String methodName = decodeName(425, -16191);
            Class[] paramTypes = { String.class, boolean.class };
            tagClass.getMethod(NameRemapper.mapMethodName(methodName, tagClass, paramTypes), paramTypes).invoke(tag, key, value);
            return tag;
        } catch (Exception e) {
            if (LogConfig.debugEnabled) {
                e.printStackTrace();
            }
            return tag;
        }
    }

    /**
     * 从物品 NBT 中获取指定键的布尔值。
     *
     * @param item 目标物品
     * @param key NBT 键
     * @return 布尔值，物品无法转换时返回 false
     */
    public static Boolean getBoolean(ItemStack item, String key) {
        int counter = callCounter;
        Object nmsItem = asNmsCopy(item);
        Object tag = nmsItem;
        if (counter == 0) {
            if (tag == null) {
                return false;
            }
            tag = getTag(nmsItem);
        }
        Boolean result = getBooleanValue(tag, key);
        if (NbtConfig.enabled) {
            counter++;
            callCounter = counter;
        }
        return result;
    }

    /**
     * 从 NBT 复合标签中获取指定键的布尔值。
     *
     * @param tag NBT 复合标签对象
     * @param key NBT 键
     * @return 布尔值，失败时返回 null
     */
    public static Boolean getBooleanValue(Object tag, String key) {
        if (callCounter == 0 && tag == null) {
            tag = newCompound();
        }
        try {
            Class tagClass = tag.getClass();
            String methodName = decodeName(433, -32602);
            Class[] paramTypes = { String.class };
            return (Boolean) tagClass.getMethod(NameRemapper.mapMethodName(methodName, tagClass, paramTypes), paramTypes).invoke(tag, key);
        } catch (Exception e) {
            if (LogConfig.debugEnabled) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 检查物品 NBT 中是否存在指定键。
     *
     * @param item 目标物品
     * @param key NBT 键
     * @return 如果键存在返回 true，否则返回 false
     */
    public static Boolean hasKey(ItemStack item, String key) {
        Object nmsItem = asNmsCopy(item);
        int counter = callCounter;
        Object tag = nmsItem;
        if (counter == 0) {
            if (tag == null) {
                return false;
            }
            tag = getTag(nmsItem);
        }
        if (counter == 0 && tag == null) {
            tag = newCompound();
        }
        try {
            Class tagClass = tag.getClass();
            String methodName = decodeName(418, 18040);
            Class[] paramTypes = { String.class };
            return (Boolean) tagClass.getMethod(NameRemapper.mapMethodName(methodName, tagClass, paramTypes), paramTypes).invoke(tag, key);
        } catch (Exception e) {
            boolean debug = LogConfig.debugEnabled;
            if (counter != 0) {
                return debug;
            }
            if (debug) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * 从物品 NBT 中移除指定键。
     *
     * @param item 目标物品
     * @param key NBT 键
     * @return 移除后的物品，失败时返回原物品
     */
    public static ItemStack removeKey(ItemStack item, String key) {
        Object nmsItem = asNmsCopy(item);
        int counter = callCounter;
        Object tag = nmsItem;
        if (counter == 0) {
            if (tag == null) {
                return null;
            }
            tag = getTag(nmsItem);
        }
        if (counter == 0 && tag == null) {
            tag = newCompound();
        }
        try {
            Class tagClass = tag.getClass();
            String methodName = decodeName(447, 3756);
            Class[] paramTypes = { String.class };
            tagClass.getMethod(NameRemapper.mapMethodName(methodName, tagClass, paramTypes), paramTypes).invoke(tag, key);
            return asBukkitCopy(setTag(tag, nmsItem));
        } catch (Exception e) {
            if (LogConfig.debugEnabled) {
                e.printStackTrace();
            }
            return item;
        }
    }

    /**
     * 解码并缓存编码名称表中的一项。
     *
     * @param index 经过混合的表索引
     * @param key 解码密钥
     * @return 解码后的字符串
     */
    private static String decodeName(int index, int key) {
        int slot = (index ^ 440) & 65535;
        if (decodedCache[slot] == null) {
            char[] chars = encodedNames[slot].toCharArray();
            int seed;
            switch (chars[0] & 255) {
                case 0: seed = 78; break;
                case 1: seed = 214; break;
                case 2: seed = 117; break;
                case 3: seed = 106; break;
                case 4: seed = 32; break;
                case 5: seed = 62; break;
                case 6: seed = 164; break;
                case 7: seed = 75; break;
                case 8: seed = 215; break;
                case 9: seed = 116; break;
                case 10: seed = 54; break;
                case 11: seed = 24; break;
                case 12: seed = 207; break;
                case 13: seed = 166; break;
                case 14: seed = 70; break;
                case 15: seed = 89; break;
                case 16: seed = 3; break;
                case 17: seed = 26; break;
                case 18: seed = 222; break;
                case 19: seed = 158; break;
                case 20: seed = 172; break;
                case 21: seed = 97; break;
                case 22: seed = 154; break;
                case 23: seed = 140; break;
                case 24: seed = 108; break;
                case 25: seed = 250; break;
                case 26: seed = 40; break;
                case 27: seed = 66; break;
                case 28: seed = 218; break;
                case 29: seed = 100; break;
                case 30: seed = 137; break;
                case 31: seed = 107; break;
                case 32: seed = 134; break;
                case 33: seed = 196; break;
                case 34: seed = 22; break;
                case 35: seed = 50; break;
                case 36: seed = 72; break;
                case 37: seed = 101; break;
                case 38: seed = 163; break;
                case 39: seed = 9; break;
                case 40: seed = 198; break;
                case 41: seed = 153; break;
                case 42: seed = 109; break;
                case 43: seed = 48; break;
                case 44: seed = 243; break;
                case 45: seed = 189; break;
                case 46: seed = 49; break;
                case 47: seed = 36; break;
                case 48: seed = 150; break;
                case 49: seed = 84; break;
                case 50: seed = 119; break;
                case 51: seed = 15; break;
                case 52: seed = 61; break;
                case 53: seed = 186; break;
                case 54: seed = 205; break;
                case 55: seed = 103; break;
                case 56: seed = 190; break;
                case 57: seed = 63; break;
                case 58: seed = 91; break;
                case 59: seed = 254; break;
                case 60: seed = 18; break;
                case 61: seed = 45; break;
                case 62: seed = 235; break;
                case 63: seed = 187; break;
                case 64: seed = 231; break;
                case 65: seed = 21; break;
                case 66: seed = 19; break;
                case 67: seed = 245; break;
                case 68: seed = 33; break;
                case 69: seed = 2; break;
                case 70: seed = 81; break;
                case 71: seed = 112; break;
                case 72: seed = 126; break;
                case 73: seed = 234; break;
                case 74: seed = 42; break;
                case 75: seed = 211; break;
                case 76: seed = 230; break;
                case 77: seed = 232; break;
                case 78: seed = 167; break;
                case 79: seed = 195; break;
                case 80: seed = 83; break;
                case 81: seed = 87; break;
                case 82: seed = 184; break;
                case 83: seed = 47; break;
                case 84: seed = 93; break;
                case 85: seed = 39; break;
                case 86: seed = 41; break;
                case 87: seed = 51; break;
                case 88: seed = 219; break;
                case 89: seed = 251; break;
                case 90: seed = 160; break;
                case 91: seed = 208; break;
                case 92: seed = 159; break;
                case 93: seed = 138; break;
                case 94: seed = 130; break;
                case 95: seed = 98; break;
                case 96: seed = 151; break;
                case 97: seed = 241; break;
                case 98: seed = 94; break;
                case 99: seed = 197; break;
                case 100: seed = 37; break;
                case 101: seed = 99; break;
                case 102: seed = 124; break;
                case 103: seed = 96; break;
                case 104: seed = 77; break;
                case 105: seed = 238; break;
                case 106: seed = 17; break;
                case 107: seed = 237; break;
                case 108: seed = 155; break;
                case 109: seed = 4; break;
                case 110: seed = 212; break;
                case 111: seed = 120; break;
                case 112: seed = 123; break;
                case 113: seed = 57; break;
                case 114: seed = 165; break;
                case 115: seed = 162; break;
                case 116: seed = 44; break;
                case 117: seed = 249; break;
                case 118: seed = 79; break;
                case 119: seed = 142; break;
                case 120: seed = 10; break;
                case 121: seed = 188; break;
                case 122: seed = 6; break;
                case 123: seed = 248; break;
                case 124: seed = 191; break;
                case 125: seed = 13; break;
                case 126: seed = 59; break;
                case 127: seed = 110; break;
                case 128: seed = 46; break;
                case 129: seed = 136; break;
                case 130: seed = 145; break;
                case 131: seed = 76; break;
                case 132: seed = 206; break;
                case 133: seed = 135; break;
                case 134: seed = 239; break;
                case 135: seed = 203; break;
                case 136: seed = 55; break;
                case 137: seed = 178; break;
                case 138: seed = 129; break;
                case 139: seed = 90; break;
                case 140: seed = 149; break;
                case 141: seed = 68; break;
                case 142: seed = 30; break;
                case 143: seed = 255; break;
                case 144: seed = 35; break;
                case 145: seed = 122; break;
                case 146: seed = 252; break;
                case 147: seed = 229; break;
                case 148: seed = 217; break;
                case 149: seed = 43; break;
                case 150: seed = 125; break;
                case 151: seed = 213; break;
                case 152: seed = 221; break;
                case 153: seed = 29; break;
                case 154: seed = 168; break;
                case 155: seed = 176; break;
                case 156: seed = 118; break;
                case 157: seed = 183; break;
                case 158: seed = 182; break;
                case 159: seed = 233; break;
                case 160: seed = 20; break;
                case 161: seed = 1; break;
                case 162: seed = 105; break;
                case 163: seed = 23; break;
                case 164: seed = 27; break;
                case 165: seed = 169; break;
                case 166: seed = 69; break;
                case 167: seed = 58; break;
                case 168: seed = 170; break;
                case 169: seed = 199; break;
                case 170: seed = 60; break;
                case 171: seed = 156; break;
                case 172: seed = 11; break;
                case 173: seed = 115; break;
                case 174: seed = 148; break;
                case 175: seed = 131; break;
                case 176: seed = 146; break;
                case 177: seed = 114; break;
                case 178: seed = 209; break;
                case 179: seed = 173; break;
                case 180: seed = 171; break;
                case 181: seed = 242; break;
                case 182: seed = 34; break;
                case 183: seed = 225; break;
                case 184: seed = 128; break;
                case 185: seed = 31; break;
                case 186: seed = 161; break;
                case 187: seed = 177; break;
                case 188: seed = 133; break;
                case 189: seed = 102; break;
                case 190: seed = 25; break;
                case 191: seed = 85; break;
                case 192: seed = 56; break;
                case 193: seed = 65; break;
                case 194: seed = 227; break;
                case 195: seed = 143; break;
                case 196: seed = 74; break;
                case 197: seed = 223; break;
                case 198: seed = 132; break;
                case 199: seed = 95; break;
                case 200: seed = 216; break;
                case 201: seed = 0; break;
                case 202: seed = 247; break;
                case 203: seed = 141; break;
                case 204: seed = 175; break;
                case 205: seed = 86; break;
                case 206: seed = 236; break;
                case 207: seed = 192; break;
                case 208: seed = 92; break;
                case 209: seed = 8; break;
                case 210: seed = 246; break;
                case 211: seed = 111; break;
                case 212: seed = 139; break;
                case 213: seed = 38; break;
                case 214: seed = 201; break;
                case 215: seed = 181; break;
                case 216: seed = 52; break;
                case 217: seed = 185; break;
                case 218: seed = 28; break;
                case 219: seed = 71; break;
                case 220: seed = 64; break;
                case 221: seed = 104; break;
                case 222: seed = 7; break;
                case 223: seed = 16; break;
                case 224: seed = 127; break;
                case 225: seed = 204; break;
                case 226: seed = 53; break;
                case 227: seed = 180; break;
                case 228: seed = 200; break;
                case 229: seed = 179; break;
                case 230: seed = 14; break;
                case 231: seed = 210; break;
                case 232: seed = 113; break;
                case 233: seed = 73; break;
                case 234: seed = 202; break;
                case 235: seed = 193; break;
                case 236: seed = 80; break;
                case 237: seed = 174; break;
                case 238: seed = 147; break;
                case 239: seed = 5; break;
                case 240: seed = 240; break;
                case 241: seed = 88; break;
                case 242: seed = 224; break;
                case 243: seed = 144; break;
                case 244: seed = 157; break;
                case 245: seed = 194; break;
                case 246: seed = 121; break;
                case 247: seed = 253; break;
                case 248: seed = 244; break;
                case 249: seed = 67; break;
                case 250: seed = 152; break;
                case 251: seed = 226; break;
                case 252: seed = 220; break;
                case 253: seed = 82; break;
                case 254: seed = 228; break;
                default: seed = 12; break;
            }
            int evenKey = (key & 255) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((key & 65535) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 255;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 255;
                }
            }
            decodedCache[slot] = new String(chars).intern();
        }
        return decodedCache[slot];
    }
}
