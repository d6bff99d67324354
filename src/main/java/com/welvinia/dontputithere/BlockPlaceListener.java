package com.welvinia.dontputithere;

import com.welvinia.dontputithere.support.compat.material.MaterialLookup;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

class BlockPlaceListener implements Listener {

    private DontPutItHere plugin;

    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    static {
        String[] strings = new String[6];
        int count = 0;
        String source = "\u00c8\u0095\u0094\u00d5\u001f\u00f4\u00a7\u0006\u00f9\u00cd\u00bb]\u00c3d\u000b1R\u0080\u00c1\u00a5Z\u00b4j\u00f100\u0004\u0016V!\u0018";
        int sourceLength = "\u00c8\u0095\u0094\u00d5\u001f\u00f4\u00a7\u0006\u00f9\u00cd\u00bb]\u00c3d\u000b1R\u0080\u00c1\u00a5Z\u00b4j\u00f100\u0004\u0016V!\u0018".length();
        char chunkLength = '\u0007';
        int pos = -1;
        boolean lastSource = false;
        while (true) {
            pos++;
            char[] chars = source.substring(pos, pos + chunkLength).toCharArray();

            // Strip the outer XOR layer of each chunk
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 24;
                        break;
                    case 1:
                        mask = 91;
                        break;
                    case 2:
                        mask = 99;
                        break;
                    case 3:
                        mask = 77;
                        break;
                    case 4:
                        mask = 99;
                        break;
                    case 5:
                        mask = 14;
                        break;
                    default:
                        mask = 2;
                        break;
                }
                chars[j] = (char) (chars[j] ^ mask);
                j++;
            } while (j < chars.length);

            strings[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < sourceLength) {
                chunkLength = source.charAt(pos);
                continue;
            }
            if (lastSource) {
                break;
            }
            // The second source starts with its own chunk length
            source = "+\u00c8\u001a\u00bdd{\u0006*<\u00b0\u000e\u00f5\u008b\u0012\u0013\u0014\u0097X\u0014\u00db^S\u00af\u0001`l\u00b5\u0095\u00bd\u00ce\u00c5P\u0086\u001b\u00d2\u00fa";
            sourceLength = "+\u00c8\u001a\u00bdd{\u0006*<\u00b0\u000e\u00f5\u008b\u0012\u0013\u0014\u0097X\u0014\u00db^S\u00af\u0001`l\u00b5\u0095\u00bd\u00ce\u00c5P\u0086\u001b\u00d2\u00fa".length();
            chunkLength = '\u000f';
            pos = -1;
            lastSource = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[6];
    }

    BlockPlaceListener(DontPutItHere plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        Player player = event.getPlayer();

        if (player.isOp()
                || (player.hasPermission(decode(-28537, -901)))) {
            return;
        }

        Block block = event.getBlockPlaced();
        Material material = block.getType();
        byte data = block.getData();
        World world = block.getWorld();
        Location loc = block.getLocation();
        int x = loc.getBlockX();
        int y = loc.getBlockY();
        int z = loc.getBlockZ();

        // It is a single block based check
        if (plugin.listManager.contains(material, data)) {
            if (!MaterialLookup.matches(material, decode(-28543, -30062))) {
                return;
            }

            Block west;
            Block east;
            Block north;
            Block south;

            west = world.getBlockAt(x - 1, y, z);
            east = world.getBlockAt(x + 1, y, z);
            north = world.getBlockAt(x, y, z - 1);
            south = world.getBlockAt(x, y, z + 1);

            // Allowed only when both sides along one axis are open, on this level and the one above
            if ((west.getType() == Material.AIR && east.getType() == Material.AIR)
                    || (north.getType() == Material.AIR && south.getType() == Material.AIR)) {
                west = world.getBlockAt(x - 1, y + 1, z);
                east = world.getBlockAt(x + 1, y + 1, z);
                north = world.getBlockAt(x, y + 1, z - 1);
                south = world.getBlockAt(x, y + 1, z + 1);

                if ((west.getType() == Material.AIR && east.getType() == Material.AIR)
                        || (north.getType() == Material.AIR && south.getType() == Material.AIR)) {
                    return;
                }
            }

            block.setType(Material.AIR);
            event.setCancelled(true);

            String msg = plugin.listManager.getMessage(decode(-28544, 23350), "");
            if (msg != null && !msg.isEmpty()) {
                msg = msg.replaceAll(decode(-28542, 5213), material.name());
                player.sendMessage(msg);
            }
            return;
        }

        int r = plugin.listManager.radius;

        int maxX = x + r;
        int maxY = y + r;
        int maxZ = z + r;

        MaterialSpec materialSpec = new MaterialSpec(material.name(), data);
        Block b;

        for (int i = x - r; i <= maxX; i++) {
            for (int j = y - r; j <= maxY; j++) {
                for (int k = z - r; k <= maxZ; k++) {

                    // Skip the placed block itself
                    if (i == x && j == y && k == z) {
                        continue;
                    }

                    b = world.getBlockAt(i, j, k);
                    material = b.getType();

                    byte blockData = b.getData();
                    if (plugin.listManager.isListed(material, blockData, materialSpec)) {

                        block.setType(Material.AIR);
                        event.setCancelled(true);

                        String msg = plugin.listManager.getMessage(decode(-28538, -1731), "");
                        if (msg != null && !msg.isEmpty()) {
                            msg = msg.replaceAll(decode(-28541, -25753), material.name());
                            player.sendMessage(msg);
                        }
                        return;
                    }
                }
            }
        }
    }

    private static String decode(final int index, final int mask) {
        int segId = (index ^ 0xffff9082) & 0xffff;

        if (decodedStrings[segId] == null) {
            char[] value = encodedStrings[segId].toCharArray();

            // The first character selects the seed from the key table.
            int key = 0;
            switch (value[0] & 255) {

                case 0:
                    key = 185;
                    break;
                case 1:
                    key = 83;
                    break;
                case 2:
                    key = 51;
                    break;
                case 3:
                    key = 68;
                    break;
                case 4:
                    key = 143;
                    break;
                case 5:
                    key = 150;
                    break;
                case 6:
                    key = 202;
                    break;
                case 7:
                    key = 189;
                    break;
                case 8:
                    key = 14;
                    break;
                case 9:
                    key = 118;
                    break;
                case 10:
                    key = 251;
                    break;
                case 11:
                    key = 90;
                    break;
                case 12:
                    key = 121;
                    break;
                case 13:
                    key = 190;
                    break;
                case 14:
                    key = 72;
                    break;
                case 15:
                    key = 122;
                    break;
                case 16:
                    key = 191;
                    break;
                case 17:
                    key = 238;
                    break;
                case 18:
                    key = 227;
                    break;
                case 19:
                    key = 206;
                    break;
                case 20:
                    key = 171;
                    break;
                case 21:
                    key = 9;
                    break;
                case 22:
                    key = 78;
                    break;
                case 23:
                    key = 34;
                    break;
                case 24:
                    key = 199;
                    break;
                case 25:
                    key = 21;
                    break;
                case 26:
                    key = 182;
                    break;
                case 27:
                    key = 180;
                    break;
                case 28:
                    key = 75;
                    break;
                case 29:
                    key = 82;
                    break;
                case 30:
                    key = 20;
                    break;
                case 31:
                    key = 57;
                    break;
                case 32:
                    key = 135;
                    break;
                case 33:
                    key = 222;
                    break;
                case 34:
                    key = 5;
                    break;
                case 35:
                    key = 3;
                    break;
                case 36:
                    key = 215;
                    break;
                case 37:
                    key = 130;
                    break;
                case 38:
                    key = 235;
                    break;
                case 39:
                    key = 231;
                    break;
                case 40:
                    key = 156;
                    break;
                case 41:
                    key = 239;
                    break;
                case 42:
                    key = 252;
                    break;
                case 43:
                    key = 165;
                    break;
                case 44:
                    key = 86;
                    break;
                case 45:
                    key = 229;
                    break;
                case 46:
                    key = 117;
                    break;
                case 47:
                    key = 108;
                    break;
                case 48:
                    key = 181;
                    break;
                case 49:
                    key = 170;
                    break;
                case 50:
                    key = 76;
                    break;
                case 51:
                    key = 250;
                    break;
                case 52:
                    key = 64;
                    break;
                case 53:
                    key = 115;
                    break;
                case 54:
                    key = 40;
                    break;
                case 55:
                    key = 148;
                    break;
                case 56:
                    key = 132;
                    break;
                case 57:
                    key = 219;
                    break;
                case 58:
                    key = 44;
                    break;
                case 59:
                    key = 123;
                    break;
                case 60:
                    key = 109;
                    break;
                case 61:
                    key = 80;
                    break;
                case 62:
                    key = 79;
                    break;
                case 63:
                    key = 176;
                    break;
                case 64:
                    key = 54;
                    break;
                case 65:
                    key = 111;
                    break;
                case 66:
                    key = 254;
                    break;
                case 67:
                    key = 168;
                    break;
                case 68:
                    key = 183;
                    break;
                case 69:
                    key = 179;
                    break;
                case 70:
                    key = 127;
                    break;
                case 71:
                    key = 224;
                    break;
                case 72:
                    key = 142;
                    break;
                case 73:
                    key = 232;
                    break;
                case 74:
                    key = 45;
                    break;
                case 75:
                    key = 60;
                    break;
                case 76:
                    key = 67;
                    break;
                case 77:
                    key = 216;
                    break;
                case 78:
                    key = 220;
                    break;
                case 79:
                    key = 98;
                    break;
                case 80:
                    key = 161;
                    break;
                case 81:
                    key = 12;
                    break;
                case 82:
                    key = 136;
                    break;
                case 83:
                    key = 17;
                    break;
                case 84:
                    key = 212;
                    break;
                case 85:
                    key = 218;
                    break;
                case 86:
                    key = 58;
                    break;
                case 87:
                    key = 209;
                    break;
                case 88:
                    key = 228;
                    break;
                case 89:
                    key = 16;
                    break;
                case 90:
                    key = 88;
                    break;
                case 91:
                    key = 2;
                    break;
                case 92:
                    key = 159;
                    break;
                case 93:
                    key = 221;
                    break;
                case 94:
                    key = 213;
                    break;
                case 95:
                    key = 120;
                    break;
                case 96:
                    key = 214;
                    break;
                case 97:
                    key = 105;
                    break;
                case 98:
                    key = 240;
                    break;
                case 99:
                    key = 28;
                    break;
                case 100:
                    key = 91;
                    break;
                case 101:
                    key = 178;
                    break;
                case 102:
                    key = 245;
                    break;
                case 103:
                    key = 146;
                    break;
                case 104:
                    key = 141;
                    break;
                case 105:
                    key = 70;
                    break;
                case 106:
                    key = 7;
                    break;
                case 107:
                    key = 175;
                    break;
                case 108:
                    key = 153;
                    break;
                case 109:
                    key = 38;
                    break;
                case 110:
                    key = 242;
                    break;
                case 111:
                    key = 145;
                    break;
                case 112:
                    key = 201;
                    break;
                case 113:
                    key = 169;
                    break;
                case 114:
                    key = 167;
                    break;
                case 115:
                    key = 124;
                    break;
                case 116:
                    key = 71;
                    break;
                case 117:
                    key = 160;
                    break;
                case 118:
                    key = 15;
                    break;
                case 119:
                    key = 106;
                    break;
                case 120:
                    key = 195;
                    break;
                case 121:
                    key = 47;
                    break;
                case 122:
                    key = 236;
                    break;
                case 123:
                    key = 200;
                    break;
                case 124:
                    key = 48;
                    break;
                case 125:
                    key = 172;
                    break;
                case 126:
                    key = 84;
                    break;
                case 127:
                    key = 193;
                    break;
                case 128:
                    key = 119;
                    break;
                case 129:
                    key = 184;
                    break;
                case 130:
                    key = 198;
                    break;
                case 131:
                    key = 173;
                    break;
                case 132:
                    key = 26;
                    break;
                case 133:
                    key = 164;
                    break;
                case 134:
                    key = 53;
                    break;
                case 135:
                    key = 125;
                    break;
                case 136:
                    key = 96;
                    break;
                case 137:
                    key = 211;
                    break;
                case 138:
                    key = 158;
                    break;
                case 139:
                    key = 139;
                    break;
                case 140:
                    key = 100;
                    break;
                case 141:
                    key = 46;
                    break;
                case 142:
                    key = 61;
                    break;
                case 143:
                    key = 144;
                    break;
                case 144:
                    key = 157;
                    break;
                case 145:
                    key = 24;
                    break;
                case 146:
                    key = 226;
                    break;
                case 147:
                    key = 114;
                    break;
                case 148:
                    key = 77;
                    break;
                case 149:
                    key = 27;
                    break;
                case 150:
                    key = 225;
                    break;
                case 151:
                    key = 94;
                    break;
                case 152:
                    key = 196;
                    break;
                case 153:
                    key = 174;
                    break;
                case 154:
                    key = 205;
                    break;
                case 155:
                    key = 126;
                    break;
                case 156:
                    key = 177;
                    break;
                case 157:
                    key = 43;
                    break;
                case 158:
                    key = 0;
                    break;
                case 159:
                    key = 116;
                    break;
                case 160:
                    key = 162;
                    break;
                case 161:
                    key = 33;
                    break;
                case 162:
                    key = 31;
                    break;
                case 163:
                    key = 39;
                    break;
                case 164:
                    key = 81;
                    break;
                case 165:
                    key = 36;
                    break;
                case 166:
                    key = 107;
                    break;
                case 167:
                    key = 194;
                    break;
                case 168:
                    key = 41;
                    break;
                case 169:
                    key = 97;
                    break;
                case 170:
                    key = 246;
                    break;
                case 171:
                    key = 65;
                    break;
                case 172:
                    key = 4;
                    break;
                case 173:
                    key = 101;
                    break;
                case 174:
                    key = 140;
                    break;
                case 175:
                    key = 230;
                    break;
                case 176:
                    key = 113;
                    break;
                case 177:
                    key = 8;
                    break;
                case 178:
                    key = 255;
                    break;
                case 179:
                    key = 154;
                    break;
                case 180:
                    key = 85;
                    break;
                case 181:
                    key = 151;
                    break;
                case 182:
                    key = 207;
                    break;
                case 183:
                    key = 237;
                    break;
                case 184:
                    key = 62;
                    break;
                case 185:
                    key = 210;
                    break;
                case 186:
                    key = 10;
                    break;
                case 187:
                    key = 69;
                    break;
                case 188:
                    key = 73;
                    break;
                case 189:
                    key = 95;
                    break;
                case 190:
                    key = 99;
                    break;
                case 191:
                    key = 186;
                    break;
                case 192:
                    key = 25;
                    break;
                case 193:
                    key = 249;
                    break;
                case 194:
                    key = 18;
                    break;
                case 195:
                    key = 253;
                    break;
                case 196:
                    key = 155;
                    break;
                case 197:
                    key = 247;
                    break;
                case 198:
                    key = 87;
                    break;
                case 199:
                    key = 56;
                    break;
                case 200:
                    key = 23;
                    break;
                case 201:
                    key = 1;
                    break;
                case 202:
                    key = 93;
                    break;
                case 203:
                    key = 49;
                    break;
                case 204:
                    key = 166;
                    break;
                case 205:
                    key = 32;
                    break;
                case 206:
                    key = 248;
                    break;
                case 207:
                    key = 6;
                    break;
                case 208:
                    key = 104;
                    break;
                case 209:
                    key = 55;
                    break;
                case 210:
                    key = 233;
                    break;
                case 211:
                    key = 138;
                    break;
                case 212:
                    key = 13;
                    break;
                case 213:
                    key = 203;
                    break;
                case 214:
                    key = 102;
                    break;
                case 215:
                    key = 128;
                    break;
                case 216:
                    key = 223;
                    break;
                case 217:
                    key = 63;
                    break;
                case 218:
                    key = 59;
                    break;
                case 219:
                    key = 149;
                    break;
                case 220:
                    key = 89;
                    break;
                case 221:
                    key = 103;
                    break;
                case 222:
                    key = 129;
                    break;
                case 223:
                    key = 11;
                    break;
                case 224:
                    key = 52;
                    break;
                case 225:
                    key = 163;
                    break;
                case 226:
                    key = 42;
                    break;
                case 227:
                    key = 234;
                    break;
                case 228:
                    key = 74;
                    break;
                case 229:
                    key = 188;
                    break;
                case 230:
                    key = 152;
                    break;
                case 231:
                    key = 187;
                    break;
                case 232:
                    key = 192;
                    break;
                case 233:
                    key = 22;
                    break;
                case 234:
                    key = 208;
                    break;
                case 235:
                    key = 35;
                    break;
                case 236:
                    key = 29;
                    break;
                case 237:
                    key = 92;
                    break;
                case 238:
                    key = 134;
                    break;
                case 239:
                    key = 243;
                    break;
                case 240:
                    key = 112;
                    break;
                case 241:
                    key = 241;
                    break;
                case 242:
                    key = 133;
                    break;
                case 243:
                    key = 110;
                    break;
                case 244:
                    key = 66;
                    break;
                case 245:
                    key = 19;
                    break;
                case 246:
                    key = 204;
                    break;
                case 247:
                    key = 244;
                    break;
                case 248:
                    key = 147;
                    break;
                case 249:
                    key = 217;
                    break;
                case 250:
                    key = 50;
                    break;
                case 251:
                    key = 197;
                    break;
                case 252:
                    key = 37;
                    break;
                case 253:
                    key = 131;
                    break;
                case 254:
                    key = 137;
                    break;
                default:
                    key = 30;
                    break;
            }

            int k1 = key;
            int k2 = key;

            k1 = (mask & 255) - k1;
            if (k1 < 0) {
                k1 += 256;
            }

            k2 = ((mask & 255 << 8) >>> 8) - k2;
            if (k2 < 0) {
                k2 += 256;
            }

            for (int x = 0; x < value.length; x++) {
                if (x % 2 == 0) {
                    value[x] = (char) (value[x] ^ k1);
                    k1 = (k1 >>> 3 | k1 << 5) ^ value[x];
                    k1 = k1 & 255;
                } else {
                    value[x] = (char) (value[x] ^ k2);
                    k2 = (k2 >>> 3 | k2 << 5) ^ value[x];
                    k2 = k2 & 255;
                }
            }

            decodedStrings[segId] = new String(value).intern();
        }

        return decodedStrings[segId];
    }
}
