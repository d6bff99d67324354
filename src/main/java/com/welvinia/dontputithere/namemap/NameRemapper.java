/*
 * Turns class descriptors, method names and field names into replacement names by looking them up
 * in a table keyed by message-digest hashes. Each public mapper builds a text key from the
 * slash-form class name, a separator and the member name, with argument types for methods.
 * lookupMapping hashes that key, finds an encoded entry in hashToName, unmasks it with a second,
 * salted digest and caches the result for the key. A member that has no entry on its own class is
 * retried on each supertype, in the order collectHierarchy builds. All state sits in static fields
 * shared by every caller, and any Throwable raised while mapping makes a public method return its
 * input unchanged.
 */
package com.welvinia.dontputithere.namemap;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Has no instance state: every method is static and works on the shared maps below, so an entry
 * cached by one caller is seen by all later callers.
 */
public class NameRemapper {

    private static int counter;
    /**
     * Appended to a lookup key before it is hashed a second time in decryptWithDigest, so the
     * unmasking bytes differ from the bytes that produced the table key.
     */
    private static String salt;
    /**
     * Encoding used to turn both the lookup key and the salted key into bytes before hashing; a
     * name the runtime does not know is swallowed by the empty catch blocks.
     */
    private static String charsetName;
    /**
     * Shared digest that is reset before every use; its being null is the switch that makes all
     * three public mappers return their input at once.
     */
    private static MessageDigest digest;
    /**
     * Maps the signed BigInteger form of a key's digest to the still-masked replacement name, as
     * filled by parseEntries.
     */
    private static HashMap hashToName;
    /**
     * Optional override from a Class to the name written for it inside method keys; classes
     * without an entry fall back to their own slash-form name.
     */
    private static HashMap classNames;
    private static final boolean debug = false;
    /**
     * Joins the parts of every lookup key. Class keys end with it, field keys put it between class
     * and field, and method keys also put it after the method name and after each argument.
     */
    private static String separator;
    /**
     * Maps a full lookup key to its unmasked name, or to the interned empty string when the hash
     * has no entry, so each key is hashed at most once.
     */
    private static HashMap nameCache;
    /**
     * Maps a class name to its ordered list of supertype names; the key is the name alone, so two
     * classes that share a name also share one list.
     */
    private static HashMap hierarchyCache;
    /**
     * Masked string constants, one per slot; decodeString reads the slot chosen by its first
     * argument.
     */
    private static final String[] encodedStrings;
    /**
     * Same-size cache of decoded, interned results for encodedStrings; a null slot means that slot
     * has not been decoded yet.
     */
    private static final String[] decodedStrings;

    // This build renames nothing: no digest and no mapping table are set up, so every name maps to itself
    static {
        encodedStrings = new String[0];
        decodedStrings = new String[0];
    }

    private static void loadEntries(HashMap pMap) {
        // Each call decodes one constant and adds every name and hash pair in it to the map; later
        // pairs with an equal hash replace earlier ones, because HashMap.put overwrites.
        parseEntries(pMap, decodeString(22759, 6379));
        parseEntries(pMap, decodeString(22752, 21466));
        parseEntries(pMap, decodeString(22756, -5056));
        parseEntries(pMap, decodeString(22753, -3720));
        parseEntries(pMap, decodeString(22757, -8214));
        parseEntries(pMap, decodeString(22758, -19638));
    }

    private static void loadTableA(HashMap pMap) {
    }

    private static void loadTableB(HashMap pMap) {
    }

    private static void loadTableC(HashMap pMap) {
    }

    private static void loadTableD(HashMap pMap) {
    }

    private static void loadTableE(HashMap pMap) {
    }

    private static void loadTableF(HashMap pMap) {
    }

    private static void loadTableG(HashMap pMap) {
    }

    private static void loadTableH(HashMap pMap) {
    }

    private static void loadTableI(HashMap pMap) {
    }

    private static void loadTableJ(HashMap pMap) {
    }

    // Each entry is a length-prefixed name followed by a length-prefixed base-36 hash.
    private static void parseEntries(HashMap pMap, String pString) {
        // The do-while reads at least one entry before it tests the length, so an empty string
        // throws StringIndexOutOfBoundsException at the first charAt.
        int len = pString.length();
        int pos = 0;
        do {
            // The char itself is the count, so a prefix char of value 3 takes the next three chars
            // as the name; a prefix that runs past the end makes substring throw.
            char c = pString.charAt(pos++);
            String key = pString.substring(pos, pos + c);
            pos += key.length();

            c = pString.charAt(pos++);
            String value = pString.substring(pos, pos + c);
            pos += value.length();

            // The hash text is read as base 36, so a prefix of 2 followed by "zz" gives 35 * 36 +
            // 35 = 1295; this has to equal the signed BigInteger that lookupMapping builds from
            // the digest bytes for the same key.
            pMap.put(new BigInteger(value, 36), key);
        } while (pos < len);
    }

    public static String mapDescriptor(String pString) {
        if (digest == null) {
            return pString;
        }
        try {
            // lastIndexOf + 1 counts the array dimensions, since a descriptor's brackets all lead
            // it; "[[Ljava/lang/String;" gives depth 2, and a name with no bracket gives 0.
            int depth = pString.lastIndexOf("[") + 1;

            String className = pString.substring(depth);
            // A single char after at least one bracket is a primitive element type, such as "[I",
            // which has no entry and is returned as it is.
            if (depth > 0 && className.length() == 1) {
                return pString;
            }
            boolean object = false;
            // Only an L...; wrapper is stripped and put back later; a bare name such as
            // "java.lang.String" skips this and is looked up as given.
            if (className.charAt(0) == 'L' && className.charAt(className.length() - 1) == ';') {
                object = true;
                className = className.substring(1, className.length() - 1);
            }
            // Dotted names are looked up in slash form and the result is turned back into dots, so
            // a caller gets back the form it passed in.
            boolean dotted = className.indexOf('.') > -1;
            if (dotted) {
                className = className.replace('.', '/');
            }
            // Ends the class key with the separator, which keeps it apart from field keys that
            // carry text after the separator.
            String classMap = lookupMapping(className + separator);
            if (classMap == null) {
                return pString;
            }
            if (dotted) {
                classMap = classMap.replace('/', '.');
            }
            // Rebuilds the descriptor around the mapped name: the same number of brackets, then L
            // and ; only if the input had them, so "[Lcom/x/A;" becomes "[L" + mapped name + ";".
            StringBuilder buffer = new StringBuilder();
            for (int i = 0; i < depth; ++i) {
                buffer.append('[');
            }
            if (object) {
                buffer.append('L');
            }
            buffer.append(classMap);
            if (object) {
                buffer.append(';');
            }
            return buffer.toString();
        } catch (Throwable t) {
            // Covers bad input too: an empty string throws at charAt(0) and comes back unchanged.
            return pString;
        }
    }

    public static String mapMethodName(String pMethod, Class pClass, Class[] pArgs) {
        if (digest == null || pClass == null) {
            return pMethod;
        }
        try {
            // Keys always use slash form, whatever form Class.getName gives.
            String className = pClass.getName().replace('.', '/');
            // For class com.x.A, method run and one String argument, the key is "com/x/A",
            // separator, "run", separator, "java/lang/String", separator; a method with no
            // arguments ends right after the name's separator.
            StringBuilder nameBuffer = new StringBuilder();
            nameBuffer.append(separator);
            nameBuffer.append(pMethod);
            nameBuffer.append(separator);
            if (pArgs != null && pArgs.length > 0) {
                for (int j = 0; j < pArgs.length; ++j) {
                    // Argument types go through mapClassName, so a classNames override changes the
                    // key; an array argument uses its getName form, such as "[Ljava/lang/String;",
                    // with dots turned into slashes.
                    nameBuffer.append(mapClassName(pArgs[j]));
                    nameBuffer.append(separator);
                }
            }
            String methodDesc = nameBuffer.toString();
            // The declaring class is tried first; only a miss there leads to the walk over
            // supertypes.
            String name = lookupMapping(className + methodDesc);
            if (name != null) {
                return name;
            } else {
                // The walk reuses the same member part of the key, so the first supertype with an
                // entry for the same name and argument list wins.
                name = mapInheritedName(pClass, methodDesc);
                if (name == null) {
                    return pMethod;
                }
                return name;
            }
        } catch (Throwable t) {
            return pMethod;
        }
    }

    public static String mapFieldName(Class pClass, String pField) {
        if (digest == null || pClass == null) {
            return pField;
        }
        try {
            // A field key is class, separator, field name, with no trailing separator, so field x
            // of com.x.A is looked up as "com/x/A", separator, "x".
            String className = pClass.getName().replace('.', '/');
            StringBuilder nameBuffer = new StringBuilder();
            nameBuffer.append(separator);
            nameBuffer.append(pField);
            String fieldDesc = nameBuffer.toString();
            String name = lookupMapping(className + fieldDesc);
            if (name != null) {
                return name;
            }
            // Fields missing on the class are searched on superclasses and interfaces in hierarchy
            // order, the first hit winning.
            name = mapInheritedName(pClass, fieldDesc);
            if (name == null) {
                return pField;
            }
            return name;
        } catch (Throwable t) {
            return pField;
        }
    }

    // Looks a name up by the hash of its descriptor; misses are cached as an empty string.
    private static String lookupMapping(String pString) {
        String name = (String) nameCache.get(pString);
        // Any String already cached, including the empty string for a miss, skips hashing; only a
        // key never seen before reaches the digest.
        if (name == null && name != "") {
            digest.reset();
            try {
                // If the charset is unknown, update is skipped and the digest of no input becomes
                // the table key.
                digest.update(pString.getBytes(charsetName));
            } catch (UnsupportedEncodingException e) {
            }
            byte[] digestBytes = digest.digest();
            // The single-argument constructor reads the bytes as a signed two's-complement number,
            // so a digest whose first byte has its top bit set gives a negative key.
            BigInteger key = new BigInteger(digestBytes);
            name = (String) hashToName.get(key);
            if (name != null) {
                // Only the digest of the plain key is used to find the entry; the stored text is
                // then unmasked with a digest of key plus salt.
                name = decryptWithDigest(pString, name);
                // Hits and misses are both cached per full key. A miss is stored as the ""
                // literal, which is interned, so the reference test at the end finds it again.
                nameCache.put(pString, name);
            } else {
                nameCache.put(pString, "");
            }
        }
        // Turns the cached miss marker back into null, so callers see the same result on a first
        // miss and on every repeat.
        if (name == "") {
            return null;
        }
        return name;
    }

    private static String decryptWithDigest(String pString, String pString2) {
        // Resets the shared digest before rehashing, because lookupMapping has just used it for
        // the table key.
        digest.reset();
        byte[] keyBytes = null;
        try {
            // If the charset is unknown, keyBytes stays null and update throws; the public mappers
            // catch this and return their input.
            keyBytes = (pString + salt).getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
        }
        digest.update(keyBytes);
        byte[] digestBytes = digest.digest();
        // The mask is applied per char of the stored text, so the result has the same length as
        // the table entry.
        char[] charArray = pString2.toCharArray();
        StringBuilder sb = new StringBuilder(charArray.length);
        for (int i = 0; i < charArray.length; ++i) {
            char c = charArray[i];
            // Both branches pick byte i modulo the digest length, so the digest bytes repeat
            // cyclically along the text. Each byte is sign-extended before the XOR: 0x05 turns 'a'
            // (0x61) into 'd' (0x64), but -1 turns 0x61 into 0xFF9E, because the high bits of the
            // char are flipped too.
            sb.append((char) (c ^ (i < digestBytes.length - 1 ? digestBytes[i] : digestBytes[i % digestBytes.length])));
        }
        return sb.toString();
    }

    private static String mapInheritedName(Class pClass, String pDesc) {
        // The list is computed once per class name and reused for every later method and field
        // lookup on that class.
        ArrayList hierarchy = getHierarchy(pClass);
        int len = hierarchy.size();
        for (int i = 0; i < len; ++i) {
            String searchName = (String) hierarchy.get(i);
            // Each supertype name gets the same member part that missed on the class itself; every
            // try goes through lookupMapping, so misses are cached per supertype key.
            String result = lookupMapping(searchName + pDesc);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    private static String mapClassName(Class pClass) {
        // Looks the class up before falling back, so a mapping stored as null would come back as
        // null rather than the class's own name.
        if (classNames.containsKey(pClass)) {
            return (String) classNames.get(pClass);
        }
        // getName already gives JVM form for arrays, so only dots need changing:
        // "[Ljava.lang.String;" becomes "[Ljava/lang/String;".
        return pClass.getName().replace('.', '/');
    }

    private static ArrayList getHierarchy(Class pClass) {
        String name = pClass.getName();
        ArrayList result = (ArrayList) hierarchyCache.get(name);
        if (result != null) {
            return result;
        }
        result = new ArrayList();
        // A fresh map per build keeps the seen-set local to one class's walk; the finished list is
        // then shared through hierarchyCache.
        collectHierarchy(pClass, result, new HashMap());
        hierarchyCache.put(name, result);
        return result;
    }

    private static void collectHierarchy(Class pClass, ArrayList pList, HashMap pFound) {
        // The whole superclass chain is walked before this class's own interfaces. For C extends B
        // implements I, with B extends Object implements J, the list is B, java/lang/Object, J, I.
        Class superClass = pClass.getSuperclass();
        // The seen test keeps a type reached by two paths, such as an interface inherited twice,
        // to one entry at its first position.
        if (superClass != null && !pFound.containsKey(superClass)) {
            pList.add(internalName(superClass));
            pFound.put(superClass, superClass);
            collectHierarchy(superClass, pList, pFound);
        }
        // getSuperclass is null for interfaces and Object, so the recursion ends there and only
        // these interface loops go on.
        Class[] interfaces = pClass.getInterfaces();
        for (int i = 0; i < interfaces.length; ++i) {
            Class intf = interfaces[i];
            if (!pFound.containsKey(intf)) {
                pList.add(internalName(intf));
                pFound.put(intf, intf);
                collectHierarchy(intf, pList, pFound);
            }
        }
    }

    private static String internalName(Class pClass) {
        return pClass.getName().replace('.', '/');
    }

    // Decodes an encrypted string constant once and caches the interned result.
    private static String decodeString(int pIndex, int pKey) {
        // XOR with the fixed value picks the slot, masked to 16 bits: 22759 ^ 22756 gives slot 3.
        // A slot outside the arrays throws ArrayIndexOutOfBoundsException.
        int decoderIndex = pIndex ^ 22756;
        decoderIndex &= 65535;
        // Each slot is decoded only on its first request; later calls return the cached string.
        if (decodedStrings[decoderIndex] == null) {
            char[] c = encodedStrings[decoderIndex].toCharArray();
            // The switch below has a case for each value 0 to 255 of the low byte of the first
            // char, so this starting value is always replaced.
            int mask = 128;

            // Only the low 8 bits of the first char pick the mask, and the first char is itself
            // decoded again by the loop below.
            switch (c[0] & 255) {
                case 0:
                    mask = 189;
                    break;
                case 1:
                    mask = 138;
                    break;
                case 2:
                    mask = 244;
                    break;
                case 3:
                    mask = 137;
                    break;
                case 4:
                    mask = 139;
                    break;
                case 5:
                    mask = 170;
                    break;
                case 6:
                    mask = 136;
                    break;
                case 7:
                    mask = 44;
                    break;
                case 8:
                    mask = 80;
                    break;
                case 9:
                    mask = 183;
                    break;
                case 10:
                    mask = 146;
                    break;
                case 11:
                    mask = 202;
                    break;
                case 12:
                    mask = 109;
                    break;
                case 13:
                    mask = 235;
                    break;
                case 14:
                    mask = 219;
                    break;
                case 15:
                    mask = 93;
                    break;
                case 16:
                    mask = 153;
                    break;
                case 17:
                    mask = 95;
                    break;
                case 18:
                    mask = 243;
                    break;
                case 19:
                    mask = 98;
                    break;
                case 20:
                    mask = 88;
                    break;
                case 21:
                    mask = 140;
                    break;
                case 22:
                    mask = 251;
                    break;
                case 23:
                    mask = 76;
                    break;
                case 24:
                    mask = 166;
                    break;
                case 25:
                    mask = 193;
                    break;
                case 26:
                    mask = 142;
                    break;
                case 27:
                    mask = 8;
                    break;
                case 28:
                    mask = 157;
                    break;
                case 29:
                    mask = 36;
                    break;
                case 30:
                    mask = 176;
                    break;
                case 31:
                    mask = 56;
                    break;
                case 32:
                    mask = 45;
                    break;
                case 33:
                    mask = 207;
                    break;
                case 34:
                    mask = 9;
                    break;
                case 35:
                    mask = 29;
                    break;
                case 36:
                    mask = 7;
                    break;
                case 37:
                    mask = 254;
                    break;
                case 38:
                    mask = 42;
                    break;
                case 39:
                    mask = 218;
                    break;
                case 40:
                    mask = 107;
                    break;
                case 41:
                    mask = 32;
                    break;
                case 42:
                    mask = 114;
                    break;
                case 43:
                    mask = 192;
                    break;
                case 44:
                    mask = 190;
                    break;
                case 45:
                    mask = 209;
                    break;
                case 46:
                    mask = 187;
                    break;
                case 47:
                    mask = 144;
                    break;
                case 48:
                    mask = 228;
                    break;
                case 49:
                    mask = 58;
                    break;
                case 50:
                    mask = 64;
                    break;
                case 51:
                    mask = 201;
                    break;
                case 52:
                    mask = 43;
                    break;
                case 53:
                    mask = 37;
                    break;
                case 54:
                    mask = 162;
                    break;
                case 55:
                    mask = 125;
                    break;
                case 56:
                    mask = 229;
                    break;
                case 57:
                    mask = 172;
                    break;
                case 58:
                    mask = 61;
                    break;
                case 59:
                    mask = 105;
                    break;
                case 60:
                    mask = 0;
                    break;
                case 61:
                    mask = 113;
                    break;
                case 62:
                    mask = 72;
                    break;
                case 63:
                    mask = 165;
                    break;
                case 64:
                    mask = 122;
                    break;
                case 65:
                    mask = 74;
                    break;
                case 66:
                    mask = 117;
                    break;
                case 67:
                    mask = 77;
                    break;
                case 68:
                    mask = 143;
                    break;
                case 69:
                    mask = 81;
                    break;
                case 70:
                    mask = 13;
                    break;
                case 71:
                    mask = 245;
                    break;
                case 72:
                    mask = 214;
                    break;
                case 73:
                    mask = 49;
                    break;
                case 74:
                    mask = 99;
                    break;
                case 75:
                    mask = 25;
                    break;
                case 76:
                    mask = 171;
                    break;
                case 77:
                    mask = 129;
                    break;
                case 78:
                    mask = 177;
                    break;
                case 79:
                    mask = 47;
                    break;
                case 80:
                    mask = 27;
                    break;
                case 81:
                    mask = 210;
                    break;
                case 82:
                    mask = 26;
                    break;
                case 83:
                    mask = 167;
                    break;
                case 84:
                    mask = 233;
                    break;
                case 85:
                    mask = 224;
                    break;
                case 86:
                    mask = 14;
                    break;
                case 87:
                    mask = 116;
                    break;
                case 88:
                    mask = 181;
                    break;
                case 89:
                    mask = 180;
                    break;
                case 90:
                    mask = 22;
                    break;
                case 91:
                    mask = 118;
                    break;
                case 92:
                    mask = 186;
                    break;
                case 93:
                    mask = 164;
                    break;
                case 94:
                    mask = 121;
                    break;
                case 95:
                    mask = 182;
                    break;
                case 96:
                    mask = 28;
                    break;
                case 97:
                    mask = 174;
                    break;
                case 98:
                    mask = 215;
                    break;
                case 99:
                    mask = 21;
                    break;
                case 100:
                    mask = 246;
                    break;
                case 101:
                    mask = 253;
                    break;
                case 102:
                    mask = 169;
                    break;
                case 103:
                    mask = 133;
                    break;
                case 104:
                    mask = 238;
                    break;
                case 105:
                    mask = 112;
                    break;
                case 106:
                    mask = 194;
                    break;
                case 107:
                    mask = 90;
                    break;
                case 108:
                    mask = 145;
                    break;
                case 109:
                    mask = 119;
                    break;
                case 110:
                    mask = 104;
                    break;
                case 111:
                    mask = 232;
                    break;
                case 112:
                    mask = 175;
                    break;
                case 113:
                    mask = 92;
                    break;
                case 114:
                    mask = 151;
                    break;
                case 115:
                    mask = 85;
                    break;
                case 116:
                    mask = 100;
                    break;
                case 117:
                    mask = 163;
                    break;
                case 118:
                    mask = 108;
                    break;
                case 119:
                    mask = 115;
                    break;
                case 120:
                    mask = 227;
                    break;
                case 121:
                    mask = 82;
                    break;
                case 122:
                    mask = 17;
                    break;
                case 123:
                    mask = 198;
                    break;
                case 124:
                    mask = 123;
                    break;
                case 125:
                    mask = 222;
                    break;
                case 126:
                    mask = 71;
                    break;
                case 127:
                    mask = 213;
                    break;
                case 128:
                    mask = 66;
                    break;
                case 129:
                    mask = 50;
                    break;
                case 130:
                    mask = 11;
                    break;
                case 131:
                    mask = 248;
                    break;
                case 132:
                    mask = 236;
                    break;
                case 133:
                    mask = 31;
                    break;
                case 134:
                    mask = 158;
                    break;
                case 135:
                    mask = 40;
                    break;
                case 136:
                    mask = 154;
                    break;
                case 137:
                    mask = 53;
                    break;
                case 138:
                    mask = 48;
                    break;
                case 139:
                    mask = 79;
                    break;
                case 140:
                    mask = 97;
                    break;
                case 141:
                    mask = 24;
                    break;
                case 142:
                    mask = 89;
                    break;
                case 143:
                    mask = 195;
                    break;
                case 144:
                    mask = 242;
                    break;
                case 145:
                    mask = 160;
                    break;
                case 146:
                    mask = 240;
                    break;
                case 147:
                    mask = 57;
                    break;
                case 148:
                    mask = 134;
                    break;
                case 149:
                    mask = 135;
                    break;
                case 150:
                    mask = 35;
                    break;
                case 151:
                    mask = 179;
                    break;
                case 152:
                    mask = 217;
                    break;
                case 153:
                    mask = 155;
                    break;
                case 154:
                    mask = 149;
                    break;
                case 155:
                    mask = 39;
                    break;
                case 156:
                    mask = 62;
                    break;
                case 157:
                    mask = 208;
                    break;
                case 158:
                    mask = 91;
                    break;
                case 159:
                    mask = 18;
                    break;
                case 160:
                    mask = 33;
                    break;
                case 161:
                    mask = 69;
                    break;
                case 162:
                    mask = 191;
                    break;
                case 163:
                    mask = 54;
                    break;
                case 164:
                    mask = 78;
                    break;
                case 165:
                    mask = 223;
                    break;
                case 166:
                    mask = 94;
                    break;
                case 167:
                    mask = 197;
                    break;
                case 168:
                    mask = 65;
                    break;
                case 169:
                    mask = 83;
                    break;
                case 170:
                    mask = 67;
                    break;
                case 171:
                    mask = 38;
                    break;
                case 172:
                    mask = 131;
                    break;
                case 173:
                    mask = 130;
                    break;
                case 174:
                    mask = 203;
                    break;
                case 175:
                    mask = 12;
                    break;
                case 176:
                    mask = 226;
                    break;
                case 177:
                    mask = 68;
                    break;
                case 178:
                    mask = 168;
                    break;
                case 179:
                    mask = 211;
                    break;
                case 180:
                    mask = 41;
                    break;
                case 181:
                    mask = 126;
                    break;
                case 182:
                    mask = 237;
                    break;
                case 183:
                    mask = 204;
                    break;
                case 184:
                    mask = 96;
                    break;
                case 185:
                    mask = 63;
                    break;
                case 186:
                    mask = 141;
                    break;
                case 187:
                    mask = 106;
                    break;
                case 188:
                    mask = 46;
                    break;
                case 189:
                    mask = 247;
                    break;
                case 190:
                    mask = 3;
                    break;
                case 191:
                    mask = 147;
                    break;
                case 192:
                    mask = 84;
                    break;
                case 193:
                    mask = 156;
                    break;
                case 194:
                    mask = 102;
                    break;
                case 195:
                    mask = 220;
                    break;
                case 196:
                    mask = 30;
                    break;
                case 197:
                    mask = 178;
                    break;
                case 198:
                    mask = 234;
                    break;
                case 199:
                    mask = 199;
                    break;
                case 200:
                    mask = 159;
                    break;
                case 201:
                    mask = 185;
                    break;
                case 202:
                    mask = 34;
                    break;
                case 203:
                    mask = 150;
                    break;
                case 204:
                    mask = 188;
                    break;
                case 205:
                    mask = 184;
                    break;
                case 206:
                    mask = 6;
                    break;
                case 207:
                    mask = 124;
                    break;
                case 208:
                    mask = 250;
                    break;
                case 209:
                    mask = 51;
                    break;
                case 210:
                    mask = 132;
                    break;
                case 211:
                    mask = 120;
                    break;
                case 212:
                    mask = 15;
                    break;
                case 213:
                    mask = 148;
                    break;
                case 214:
                    mask = 19;
                    break;
                case 215:
                    mask = 10;
                    break;
                case 216:
                    mask = 60;
                    break;
                case 217:
                    mask = 55;
                    break;
                case 218:
                    mask = 212;
                    break;
                case 219:
                    mask = 225;
                    break;
                case 220:
                    mask = 127;
                    break;
                case 221:
                    mask = 216;
                    break;
                case 222:
                    mask = 110;
                    break;
                case 223:
                    mask = 70;
                    break;
                case 224:
                    mask = 75;
                    break;
                case 225:
                    mask = 59;
                    break;
                case 226:
                    mask = 221;
                    break;
                case 227:
                    mask = 87;
                    break;
                case 228:
                    mask = 252;
                    break;
                case 229:
                    mask = 16;
                    break;
                case 230:
                    mask = 73;
                    break;
                case 231:
                    mask = 230;
                    break;
                case 232:
                    mask = 241;
                    break;
                case 233:
                    mask = 206;
                    break;
                case 234:
                    mask = 52;
                    break;
                case 235:
                    mask = 2;
                    break;
                case 236:
                    mask = 23;
                    break;
                case 237:
                    mask = 173;
                    break;
                case 238:
                    mask = 103;
                    break;
                case 239:
                    mask = 249;
                    break;
                case 240:
                    mask = 5;
                    break;
                case 241:
                    mask = 200;
                    break;
                case 242:
                    mask = 196;
                    break;
                case 243:
                    mask = 1;
                    break;
                case 244:
                    mask = 152;
                    break;
                case 245:
                    mask = 255;
                    break;
                case 246:
                    mask = 20;
                    break;
                case 247:
                    mask = 205;
                    break;
                case 248:
                    mask = 161;
                    break;
                case 249:
                    mask = 231;
                    break;
                case 250:
                    mask = 239;
                    break;
                case 251:
                    mask = 101;
                    break;
                case 252:
                    mask = 4;
                    break;
                case 253:
                    mask = 86;
                    break;
                case 254:
                    mask = 111;
                    break;
                case 255:
                    mask = 128;
                    break;
            }

            int byteA = mask;
            int byteB = byteA;
            // Takes the low byte of pKey less the mask, wrapped into 0 to 255 by adding 256 when
            // negative.
            byteA = (pKey & 255) - byteA;
            if (byteA < 0) {
                byteA += 256;
            }
            // Takes the second byte of pKey less the same mask. Masking to 16 bits first lets
            // negative keys work: -5056 becomes 60480, which is 0xEC40, giving a low byte of 64
            // and a second byte of 236.
            byteB = ((pKey & 65535) >>> 8) - byteB;
            if (byteB < 0) {
                byteB += 256;
            }

            // Chars at even positions use byteA and chars at odd positions use byteB, so each half
            // has its own running key.
            for (int i = 0; i < c.length; ++i) {
                if (i % 2 == 0) {
                    c[i] ^= byteA;
                    // The running key is rotated right by 3 within 8 bits, then mixed with the
                    // char just decoded, so every later char depends on all earlier ones of the
                    // same half. For byteA 0x12 and a decoded 0x41 the next key is (0x240 | 0x02)
                    // ^ 0x41, masked to 0x03.
                    byteA = (byteA << 5 | byteA >>> 3) ^ c[i];
                    // Clears the bits that the shift pushed above 8 and any high bits of the
                    // decoded char, keeping the key in 0 to 255.
                    byteA &= 255;
                } else {
                    c[i] ^= byteB;
                    byteB = (byteB << 5 | byteB >>> 3) ^ c[i];
                    byteB &= 255;
                }
            }

            // Interning makes every decode of this text, and any equal string literal, share one
            // reference, which the reference comparisons elsewhere in this class depend on.
            decodedStrings[decoderIndex] = new String(c).intern();
        }
        return decodedStrings[decoderIndex];
    }
}
