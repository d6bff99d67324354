package com.welvinia.dontputithere.version;

import com.welvinia.dontputithere.core.util.state.flags.StateFlags;
import java.util.Objects;
import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class VersionChecker {

    private static String serverVersion;
    private static int cachedMajor = -1;
    private static int cachedMinor = -1;
    // The versions that the cached numbers were read from
    private static String majorVersion;
    private static String minorVersion;

    public static String getServerVersion(){
        if(serverVersion != null){
            return serverVersion;
        }
        serverVersion = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
        return serverVersion;
    }

    public static int cachedMajor(String currentVersion) {
        if(!skipChecks) {
            if(cachedMajor > -1 && Objects.equals(majorVersion, currentVersion)) return cachedMajor;
            majorVersion = currentVersion;
            cachedMajor = -1;
            try {
                currentVersion = currentVersion.replaceAll("v", "");
                currentVersion = currentVersion.substring(0,currentVersion.indexOf(decodeString(-9167, -645)));
            } catch (Exception e) {
                return cachedMajor;
            }
        }

        try {
            cachedMajor = Integer.parseInt(currentVersion.split("_")[0]);
        } catch (Exception e){
            // keep the cached value
        }

        return cachedMajor;
    }

    public static int cachedMinor(String currentVersion) {
        if(!skipChecks) {
            if(cachedMinor > -1 && Objects.equals(minorVersion, currentVersion)) return cachedMinor;
            minorVersion = currentVersion;
            cachedMinor = -1;
            try {
                currentVersion = currentVersion.replaceAll("v", "");
                currentVersion = currentVersion.substring(0,currentVersion.indexOf(decodeString(-9168, -27812)));
            } catch (Exception e) {
                return cachedMinor;
            }
        }

        try {
            cachedMinor = Integer.parseInt(currentVersion.split("_")[1]);
        } catch (Exception ignored){}

        return cachedMinor;
    }


    public static boolean isAtLeast(String currentVersion, int major, int minor){
        boolean skip = skipChecks;
        try{
            int cachedMajor = cachedMajor(currentVersion);
            if(!skip && cachedMajor > major) return true;
            if(cachedMajor != major) return false;
            int cachedMinor = cachedMinor(currentVersion);
            if(skip) return (cachedMinor & 1) != 0;
            return cachedMinor >= minor;
        } catch (Exception ignored) {}

        return false;
    }

    public static boolean isAtLeast(int major, int minor){
        return isAtLeast(getServerVersion(), major, minor);
    }

    public static boolean isAtMost(String currentVersion, int major, int minor){
        boolean skip = skipChecks;
        try{
            int cachedMajor = cachedMajor(currentVersion);
            if(!skip && cachedMajor < major) return true;
            if(cachedMajor != major) return false;
            int cachedMinor = cachedMinor(currentVersion);
            if(skip) return (cachedMinor & 1) != 0;
            return cachedMinor <= minor;
        } catch (Exception ignored) {}

        return false;
    }

    public static boolean isAtMost(int major, int minor){
        return isAtMost(getServerVersion(), major, minor);
    }

    public static boolean isPluginCompatible(Plugin plugin, String version) {
        return isPluginCompatible(plugin, version, false);
    }

    public static boolean isPluginCompatible(Plugin plugin, String version, boolean isStrict) {
        boolean skip = skipChecks;
        String pluginVersion = plugin.getDescription().getVersion();

        int pluginMajor = majorOf(pluginVersion);
        int pluginMinor = minorOf(pluginVersion);

        int serverMajor = majorOf(version);
        int serverMinor = minorOf(version);

        if (skip) {
            return isStrict;
        }

        boolean result = false;
        if (isStrict) {
            if (pluginMajor == serverMajor
                    && ((serverMinor < 0)
                    || (pluginMinor >= serverMinor))) {
                result = true;
                if (skip) {
                    StateFlags.skipChecks = !StateFlags.skipChecks;
                }
            }
        } else {
            if (serverMajor < 0) {
                result = true;
            } else if (pluginMajor > serverMajor) {
                result = true;
            } else if (pluginMajor == serverMajor) {
                if (serverMinor < 0) {
                    result = true;
                } else if (pluginMinor >= serverMinor) {
                    result = true;
                } else {
                    result = false;
                }
            }
        }

        return result;
    }

    private static int majorOf(String version) {
        int major = -1;
        boolean contains = version.contains("");
        if (skipChecks) {
            return contains ? 1 : 0;
        }
        if (contains) {
            try {
                major = Integer.parseInt(version.split(decodeString(-9166, -26531))[0]);
            } catch (Throwable ex) {
                // not a number, stays -1
            }
        }
        return major;
    }

    private static int minorOf(String version) {
        int minor = -1;
        boolean contains = version.contains("");
        if (skipChecks) {
            return contains ? 1 : 0;
        }
        if (contains) {
            try {
                minor = Integer.parseInt(version.split(decodeString(-9165, -16473))[1]);
            } catch (Throwable ex) {
                // not a number, stays -1
            }
        }
        return minor;
    }

    public static boolean skipChecks = false;

    // The following code is responsible for accessing the encoded strings in the class
    private static final String[] encodedStrings;
    private static final String[] decodedStrings = new String[4];

    static {
        // unpack length-prefixed chunks, each XORed with a repeating 7-char key
        String[] strings = new String[4];
        int count = 0;
        for (String packed : new String[] {"&b", "\u0017\u00a6\u0002Z\u00f7\u0002\u00fev"}) {
            int pos = 0;
            int chunkLength = 2;
            while (true) {
                char[] chunk = packed.substring(pos, pos + chunkLength).toCharArray();
                int j = 0;
                do {
                    int key;
                    switch (j % 7) {
                        case 0: key = 87; break;
                        case 1: key = 85; break;
                        case 2: key = 80; break;
                        case 3: key = 44; break;
                        case 4: key = 111; break;
                        case 5: key = 71; break;
                        default: key = 115;
                    }
                    chunk[j] = (char) (chunk[j] ^ key);
                    j++;
                } while (j < chunk.length);
                strings[count++] = new String(chunk).intern();
                pos += chunkLength;
                if (pos >= packed.length()) {
                    break;
                }
                chunkLength = packed.charAt(pos);
                pos++;
            }
        }
        encodedStrings = strings;
    }

    private static String decodeString(int offset, int mask) {
        int index = (offset ^ 0xffffdc30) & 0xffff;
        String decoded = decodedStrings[index];
        if (decoded == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int key1 = (int) chars[0];
            int key2;
            switch (key1 & 0xff) {
                case 0: key2 = 50; break;
                case 1: key2 = 73; break;
                case 2: key2 = 198; break;
                case 3: key2 = 208; break;
                case 4: key2 = 39; break;
                case 5: key2 = 114; break;
                case 6: key2 = 240; break;
                case 7: key2 = 98; break;
                case 8: key2 = 194; break;
                case 9: key2 = 191; break;
                case 10: key2 = 110; break;
                case 11: key2 = 108; break;
                case 12: key2 = 43; break;
                case 13: key2 = 12; break;
                case 14: key2 = 141; break;
                case 15: key2 = 74; break;
                case 16: key2 = 17; break;
                case 17: key2 = 244; break;
                case 18: key2 = 234; break;
                case 19: key2 = 201; break;
                case 20: key2 = 8; break;
                case 21: key2 = 144; break;
                case 22: key2 = 233; break;
                case 23: key2 = 149; break;
                case 24: key2 = 230; break;
                case 25: key2 = 19; break;
                case 26: key2 = 228; break;
                case 27: key2 = 205; break;
                case 28: key2 = 175; break;
                case 29: key2 = 242; break;
                case 30: key2 = 251; break;
                case 31: key2 = 77; break;
                case 32: key2 = 225; break;
                case 33: key2 = 119; break;
                case 34: key2 = 60; break;
                case 35: key2 = 239; break;
                case 36: key2 = 25; break;
                case 37: key2 = 85; break;
                case 38: key2 = 223; break;
                case 39: key2 = 132; break;
                case 40: key2 = 47; break;
                case 41: key2 = 7; break;
                case 42: key2 = 59; break;
                case 43: key2 = 76; break;
                case 44: key2 = 71; break;
                case 45: key2 = 11; break;
                case 46: key2 = 20; break;
                case 47: key2 = 224; break;
                case 48: key2 = 231; break;
                case 49: key2 = 44; break;
                case 50: key2 = 40; break;
                case 51: key2 = 185; break;
                case 52: key2 = 249; break;
                case 53: key2 = 212; break;
                case 54: key2 = 250; break;
                case 55: key2 = 83; break;
                case 56: key2 = 172; break;
                case 57: key2 = 91; break;
                case 58: key2 = 104; break;
                case 59: key2 = 95; break;
                case 60: key2 = 38; break;
                case 61: key2 = 236; break;
                case 62: key2 = 139; break;
                case 63: key2 = 196; break;
                case 64: key2 = 92; break;
                case 65: key2 = 202; break;
                case 66: key2 = 89; break;
                case 67: key2 = 158; break;
                case 68: key2 = 63; break;
                case 69: key2 = 182; break;
                case 70: key2 = 180; break;
                case 71: key2 = 177; break;
                case 72: key2 = 222; break;
                case 73: key2 = 148; break;
                case 74: key2 = 243; break;
                case 75: key2 = 226; break;
                case 76: key2 = 146; break;
                case 77: key2 = 164; break;
                case 78: key2 = 241; break;
                case 79: key2 = 219; break;
                case 80: key2 = 86; break;
                case 81: key2 = 238; break;
                case 82: key2 = 165; break;
                case 83: key2 = 78; break;
                case 84: key2 = 115; break;
                case 85: key2 = 70; break;
                case 86: key2 = 137; break;
                case 87: key2 = 125; break;
                case 88: key2 = 237; break;
                case 89: key2 = 33; break;
                case 90: key2 = 109; break;
                case 91: key2 = 161; break;
                case 92: key2 = 136; break;
                case 93: key2 = 200; break;
                case 94: key2 = 195; break;
                case 95: key2 = 145; break;
                case 96: key2 = 187; break;
                case 97: key2 = 67; break;
                case 98: key2 = 94; break;
                case 99: key2 = 117; break;
                case 100: key2 = 126; break;
                case 101: key2 = 65; break;
                case 102: key2 = 127; break;
                case 103: key2 = 79; break;
                case 104: key2 = 56; break;
                case 105: key2 = 72; break;
                case 106: key2 = 124; break;
                case 107: key2 = 111; break;
                case 108: key2 = 252; break;
                case 109: key2 = 190; break;
                case 110: key2 = 61; break;
                case 111: key2 = 246; break;
                case 112: key2 = 171; break;
                case 113: key2 = 46; break;
                case 114: key2 = 100; break;
                case 115: key2 = 16; break;
                case 116: key2 = 49; break;
                case 117: key2 = 218; break;
                case 118: key2 = 58; break;
                case 119: key2 = 9; break;
                case 120: key2 = 66; break;
                case 121: key2 = 41; break;
                case 122: key2 = 143; break;
                case 123: key2 = 131; break;
                case 124: key2 = 31; break;
                case 125: key2 = 206; break;
                case 126: key2 = 130; break;
                case 127: key2 = 209; break;
                case 128: key2 = 173; break;
                case 129: key2 = 107; break;
                case 130: key2 = 135; break;
                case 131: key2 = 120; break;
                case 132: key2 = 138; break;
                case 133: key2 = 30; break;
                case 134: key2 = 2; break;
                case 135: key2 = 80; break;
                case 136: key2 = 254; break;
                case 137: key2 = 247; break;
                case 138: key2 = 179; break;
                case 139: key2 = 68; break;
                case 140: key2 = 84; break;
                case 141: key2 = 48; break;
                case 142: key2 = 36; break;
                case 143: key2 = 123; break;
                case 144: key2 = 64; break;
                case 145: key2 = 75; break;
                case 146: key2 = 54; break;
                case 147: key2 = 97; break;
                case 148: key2 = 216; break;
                case 149: key2 = 3; break;
                case 150: key2 = 1; break;
                case 151: key2 = 99; break;
                case 152: key2 = 96; break;
                case 153: key2 = 42; break;
                case 154: key2 = 192; break;
                case 155: key2 = 28; break;
                case 156: key2 = 157; break;
                case 157: key2 = 4; break;
                case 158: key2 = 166; break;
                case 159: key2 = 29; break;
                case 160: key2 = 248; break;
                case 161: key2 = 186; break;
                case 162: key2 = 23; break;
                case 163: key2 = 163; break;
                case 164: key2 = 21; break;
                case 165: key2 = 153; break;
                case 166: key2 = 103; break;
                case 167: key2 = 105; break;
                case 168: key2 = 220; break;
                case 169: key2 = 178; break;
                case 170: key2 = 155; break;
                case 171: key2 = 101; break;
                case 172: key2 = 227; break;
                case 173: key2 = 134; break;
                case 174: key2 = 51; break;
                case 175: key2 = 253; break;
                case 176: key2 = 53; break;
                case 177: key2 = 214; break;
                case 178: key2 = 62; break;
                case 179: key2 = 121; break;
                case 180: key2 = 183; break;
                case 181: key2 = 128; break;
                case 182: key2 = 13; break;
                case 183: key2 = 213; break;
                case 184: key2 = 116; break;
                case 185: key2 = 15; break;
                case 186: key2 = 245; break;
                case 187: key2 = 156; break;
                case 188: key2 = 32; break;
                case 189: key2 = 168; break;
                case 190: key2 = 199; break;
                case 191: key2 = 81; break;
                case 192: key2 = 34; break;
                case 193: key2 = 162; break;
                case 194: key2 = 122; break;
                case 195: key2 = 140; break;
                case 196: key2 = 93; break;
                case 197: key2 = 57; break;
                case 198: key2 = 181; break;
                case 199: key2 = 22; break;
                case 200: key2 = 35; break;
                case 201: key2 = 188; break;
                case 202: key2 = 27; break;
                case 203: key2 = 142; break;
                case 204: key2 = 167; break;
                case 205: key2 = 174; break;
                case 206: key2 = 235; break;
                case 207: key2 = 215; break;
                case 208: key2 = 154; break;
                case 209: key2 = 5; break;
                case 210: key2 = 151; break;
                case 211: key2 = 52; break;
                case 212: key2 = 24; break;
                case 213: key2 = 204; break;
                case 214: key2 = 14; break;
                case 215: key2 = 189; break;
                case 216: key2 = 176; break;
                case 217: key2 = 6; break;
                case 218: key2 = 221; break;
                case 219: key2 = 10; break;
                case 220: key2 = 133; break;
                case 221: key2 = 45; break;
                case 222: key2 = 129; break;
                case 223: key2 = 87; break;
                case 224: key2 = 184; break;
                case 225: key2 = 18; break;
                case 226: key2 = 229; break;
                case 227: key2 = 197; break;
                case 228: key2 = 106; break;
                case 229: key2 = 193; break;
                case 230: key2 = 0; break;
                case 231: key2 = 55; break;
                case 232: key2 = 88; break;
                case 233: key2 = 170; break;
                case 234: key2 = 82; break;
                case 235: key2 = 112; break;
                case 236: key2 = 26; break;
                case 237: key2 = 150; break;
                case 238: key2 = 69; break;
                case 239: key2 = 159; break;
                case 240: key2 = 169; break;
                case 241: key2 = 211; break;
                case 242: key2 = 217; break;
                case 243: key2 = 210; break;
                case 244: key2 = 203; break;
                case 245: key2 = 118; break;
                case 246: key2 = 232; break;
                case 247: key2 = 160; break;
                case 248: key2 = 102; break;
                case 249: key2 = 207; break;
                case 250: key2 = 255; break;
                case 251: key2 = 152; break;
                case 252: key2 = 147; break;
                case 253: key2 = 113; break;
                case 254: key2 = 37; break;
                default: key2 = 90;
            }

            int lowerKey = (mask & 0xff) - key2;
            if (lowerKey < 0) {
                lowerKey += 256;
            }

            int upperKey = ((mask & 0xffff) >>> 8) - key2;
            if (upperKey < 0) {
                upperKey += 256;
            }

            for (int p = 0; p < chars.length; p++) {
                if (p % 2 == 0) {
                    int encodedChar = (int) chars[p];
                    chars[p] = (char) (encodedChar ^ lowerKey);
                    int shift = (int) chars[p];
                    lowerKey = (lowerKey >>> 3 | lowerKey << 5) ^ shift;
                    lowerKey &= 0xff;
                } else {
                    int encodedChar = (int) chars[p];
                    chars[p] = (char) (encodedChar ^ upperKey);
                    int shift = (int) chars[p];
                    upperKey = (upperKey >>> 3 | upperKey << 5) ^ shift;
                    upperKey &= 0xff;
                }
            }

            decodedStrings[index] = decoded = new String(chars).intern();
        }
        return decoded;
    }
}
