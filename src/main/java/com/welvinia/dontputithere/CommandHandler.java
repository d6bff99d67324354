package com.welvinia.dontputithere;

import com.welvinia.dontputithere.support.LogConfig;
import com.welvinia.dontputithere.support.item.util.ItemStackUtil;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.Permissible;

class CommandHandler implements CommandExecutor {

    private DontPutItHere plugin;

    private static final String[] decodedStrings;
    private static final String[] decodedCache;

    // Unpacks the encoded string table; each chunk is prefixed by its length.
    static {
        String[] strings = new String[35];
        int count = 0;
        String packed = "\u0008\u00ca\u00e1\u0012R\u00a9\u00d9.C\u00e7\u00e4\u00be\u00b2\u00ce$a\u0085\u0092\u00cd\u00b3\u0002'\u0082\u00b2\u0014\u00cd\u0086o\u00f5\u00dbX\u0019y\n\u009a\u009f\u00d7\u0094\u00a4\u00dbf\u00b7f\u00de\u0009g\u008f\u00a5\u0099\u00de\u00c6\u0098\u001f?";
        int packedLength = packed.length();
        int chunkLength = 33;
        int pos = -1;
        boolean lastBlock = false;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int k = 0;
            do {
                int key;
                switch (k % 7) {
                    case 0:
                        key = 69;
                        break;
                    case 1:
                        key = 108;
                        break;
                    case 2:
                        key = 5;
                        break;
                    case 3:
                        key = 47;
                        break;
                    case 4:
                        key = 112;
                        break;
                    case 5:
                        key = 69;
                        break;
                    default:
                        key = 63;
                        break;
                }
                chars[k] = (char) (chars[k] ^ key);
                k++;
            } while (k < chars.length);
            strings[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }
            packed = "A\u0012\u000bS\u000b\u00b6*\u0013\r\u00d3\u009cY\u001d\u0017*\u0016&\u00a0\u00aa\u0097\u00a4\u00d7\u0010:9ls\u008eA\u00eawXo6*\u00caf\u0013\u00cd\u0010N\u0088\u00eaA`\u0084\u0099(\u000b\u009f\u00b7Q|\u00b4\u00af\u00f4\u0014N\u00ea\u00e2\u0009_\u000e\u00d0\u009e\u001fR\u00de\u008d\u00d7\u0092\u00acWh\u00ee]\u009b\u0006-GX\u00ec[\u00db\u0004\u00ccf\u0016\u00a2\u0009\u008dYM/\u00cf\u00a2/\u001e\u00bb\n\u0000\u00b3#\u00ebY\u008c\u00bc\u00ca\u00fb(\u0011\u0005z\u0083\u00c1D\u00a7=D\u0081\u0011W\u00c8\u00ab\u00ba\u00a8\u00a4&\u0005EW,\u00c5\u00d9)@\u00d9\u00d1?j\u00a1TU\u00e8\u009b\u00f3<\u009b;\u00d5N\u00e1\u0098c\u009d\u00cf\u00d0Z(\u00day\u00e7\u00b4Z|\u0002\u00e7]mc\u00fa\u00af\u00d6\u00c2 T\u000bq4\r(\u00d5\u00f08\u00c4\u00f8G\u0097\u0005\u00fd\u008b\u0098o\u008a\u0005\u00c6\u00e9\u00ff#f\u0007\u0002`\u00bc\u0008\u00f1F\u00d3\u0004l))>\u0003\u0005\u000e$\u0007/\u0015\u00a5A\u00e6a\u00c7\u000ec4\u00fe\u00a0R\u0019O\u000bX-;E\u00bf\u0007\u0006\u0097\u00dev\u00ce\u0098\u00ac\u0006\u00c5\u00c2D\\\u00ee\u00cc\u0008\u00d1\u00d8\u00e1\u000c&\u00ec\u00d6\u00f3\u000fT\u00ef\u0085\u00a9\u0093\u001am<\u00a8\u0002(\u00a3\u0009Ys\u0012:\u0006l\u0094\u008e\u00bd\u00ea\u00e8X\u009c6T\u00ca\u00a9\u00181\u000e\u0018\r\u00da\u00d6x[8\u001c\u0099\u00f8Y \u00b9\u00ac\u00098/\u0088:9f\u00d9\u0082\u009e\u009a\u00fc\u00183\u0085,\u000b\u00cb\u009dy\u00c1\u00ceN\u0093a\\u\u0013\u0011\u00d1\u00e7\u00da\u00b8f\u008b\u0090WS}zA\u0000\u0094\u00d8M\u00db\u00cc5\u0002\u00d1\u00d3O\u00b0\u0006\u0012\u009f\u0007O\u0003\u00856\u0019\r(\u008c&\u00c1\u00f9\u0094\u00aa*m\u00df{Y\u00e5\n\u00feR\u00a5G\u00f2\u00a9\u00fd\u00e8L.\u0008\u008cf\u00b2Bj\u00c1\u00f1Y\u00043F\u00e9\u00a6";
            packedLength = packed.length();
            chunkLength = 8;
            pos = -1;
            lastBlock = true;
        }
        decodedStrings = strings;
        decodedCache = new String[35];
    }

    CommandHandler(DontPutItHere plugin) {
        this.plugin = plugin;
    }

    private boolean checkPermission(Permissible p, String node) {
        if (p.hasPermission(node)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (args == null || args.length == 0
                || args.length == 1 && args[0].equalsIgnoreCase(decodeString(20136, -11533))) {
            showInfo(sender);
            return true;
        }

        String action = args[0].toLowerCase();
        int index = -1;
        switch (action.hashCode()) {
            case -1422513647:
                if (action.equals(decodeString(20140, 17698))) {
                    index = 4;
                }
                break;
            case -934641255:
                if (action.equals(decodeString(20147, 22050))) {
                    index = 1;
                }
                break;
            case -934610812:
                if (action.equals(decodeString(20131, -8442))) {
                    index = 3;
                }
                break;
            case 96417:
                if (action.equals(decodeString(20143, 23157))) {
                    index = 2;
                }
                break;
            case 95458899:
                if (action.equals(decodeString(20138, -20554))) {
                    index = 0;
                }
                break;
            case 1282374478:
                if (action.equals(decodeString(20145, 15269))) {
                    index = 5;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                setDebug(sender, args);
                break;
            case 1:
                reload(sender);
                break;
            case 2:
                addBlock(sender, args);
                break;
            case 3:
                removeBlock(sender, args);
                break;
            case 4:
                addItem(sender, args);
                break;
            case 5:
                unlistItem(sender, args);
                break;
            default:
                break;
        }
        return true;
    }

    private void showInfo(CommandSender sender) {
        plugin.getConfig().addDefault(decodeString(20146, -6558), null);
        ConfigurationSection cs = plugin.getConfig().getConfigurationSection(
                decodeString(20121, 6644));
        if (cs != null) {
            for (String key : cs.getKeys(false)) {
                String perm = cs.getString(key + decodeString(20148, -18262), null);
                if (perm != null && !checkPermission(sender, perm)) {
                    continue;
                }

                String msg = ChatColor.translateAlternateColorCodes('&',
                        cs.getString(key + decodeString(20152, -20281)))
                        .replace(decodeString(20153, 18875), plugin.getDescription().getVersion());
                sender.sendMessage(msg);
            }
            return;
        }
        sender.sendMessage(decodeString(20130, -5650)
                + ChatColor.YELLOW + ChatColor.GREEN + decodeString(20129, 15268)
                + plugin.getDescription().getVersion() + ChatColor.YELLOW
                + decodeString(20133, 3446) + ChatColor.RESET
                + decodeString(20134, 10931));

    }

    private void setDebug(CommandSender sender, String[] args) {
        if (!(sender instanceof Player && sender.isOp())
                && !(sender instanceof ConsoleCommandSender)) {
            return;
        }
        if (args.length <= 1) {
            return;
        }
        if (!args[0].equalsIgnoreCase(decodeString(20139, 22706))) {
            return;
        }
        DontPutItHere.debug = Boolean.parseBoolean(args[1]);
        LogConfig.setDebugEnabled(DontPutItHere.debug);
        DontPutItHere.logger.info(decodeString(20155, 17310)
                + DontPutItHere.debug);
    }

    private void reload(CommandSender sender) {
        if ((sender instanceof Player && checkPermission(sender, decodeString(20156, -30192)))
                || sender instanceof ConsoleCommandSender) {
            plugin.listManager.reload();
        } else {
            return;
        }

        sender.sendMessage(ChatColor.AQUA + decodeString(20149, 21723));
    }

    private void sendReplaced(CommandSender sender, String id, String item) {
        String msg = plugin.listManager.getMessage(id);
        if (msg == null || msg.isEmpty()) {
            return;
        }
        msg = msg.replace(decodeString(20142, -18967), item);
        sender.sendMessage(msg);
    }

    private void addBlock(CommandSender sender, String[] args) {
        if (!(sender instanceof Player && sender.hasPermission(decodeString(20128, 18783)))
                && !(sender instanceof ConsoleCommandSender)) {
            sendReplaced(sender, decodeString(20132, 22732), "");
            return;
        }
        String item = args.length <= 1 ? null : args[1];
        // Without an argument, a player's held item is used.
        if (item == null && sender instanceof Player) {
            ItemStack is = ItemStackUtil.getItemInHand((Player) sender);
            item = is.getType().name() + "_" + is.getData().getData();
        }
        if (item == null) {
            showInfo(sender);
            return;
        }
        if (plugin.listManager.containsBlock(item)) {
            sendReplaced(sender, decodeString(20141, -18486), item);
        } else {
            if (plugin.listManager.addBlock(args.length <= 1 ? new String[]{item} : MaterialSpec.sliceFrom(1, args))) {
                sendReplaced(sender, decodeString(20150, -10793), item);
                plugin.listManager.save(plugin.getConfig());
            } else {
                sendReplaced(sender, decodeString(20154, 22398), item);
            }
        }
    }

    private void removeBlock(CommandSender sender, String[] args) {
        if (!(sender instanceof Player && sender.hasPermission(decodeString(20128, 18783)))
                && !(sender instanceof ConsoleCommandSender)) {
            sendReplaced(sender, decodeString(20132, 22732), "");
            return;
        }
        String item = args.length <= 1 ? null : args[1];
        if (item == null && sender instanceof Player) {
            ItemStack is = ItemStackUtil.getItemInHand((Player) sender);
            item = is.getType().name() + "_" + is.getData().getData();
        }
        if (item == null) {
            showInfo(sender);
            return;
        }
        if (plugin.listManager.containsBlock(item)) {
            if (plugin.listManager.removeBlock(item)) {
                sendReplaced(sender, decodeString(20137, 17424), item);
                plugin.listManager.save(plugin.getConfig());
            }
        } else {
            sendReplaced(sender, decodeString(20123, -8092), item);
        }
    }

    private void addItem(CommandSender sender, String[] args) {
        if (!(sender instanceof Player && sender.hasPermission(decodeString(20158, 32351)))
                && !(sender instanceof ConsoleCommandSender)) {
            sendReplaced(sender, decodeString(20157, 11270), "");
            return;
        }
        String item = args.length <= 1 ? null : MaterialSpec.joinFrom(1, args);
        if (item == null && sender instanceof Player) {
            ItemStack is = ItemStackUtil.getItemInHand((Player) sender);
            item = is.getType().name() + "_" + is.getData().getData();
        }
        if (item == null) {
            showInfo(sender);
            return;
        }

        if (plugin.listManager.containsItem(item)) {
            sendReplaced(sender, decodeString(20151, -13438), item);
        } else {
            if (plugin.listManager.addItem(item, true)) {
                sendReplaced(sender, decodeString(20122, 29101), item);
                plugin.listManager.save(plugin.getConfig());
            } else {
                sendReplaced(sender, decodeString(20159, -8635), item);
            }
        }
    }

    private void unlistItem(CommandSender sender, String[] args) {
        if (!(sender instanceof Player && sender.hasPermission(decodeString(20128, 18783)))
                && !(sender instanceof ConsoleCommandSender)) {
            sendReplaced(sender, decodeString(20132, 22732), "");
            return;
        }
        String item = args.length <= 1 ? null : args[1];
        if (item == null && sender instanceof Player) {
            ItemStack is = ItemStackUtil.getItemInHand((Player) sender);
            item = is.getType().name() + "_" + is.getData().getData();
        }
        if (item == null) {
            showInfo(sender);
            return;
        }

        if (plugin.listManager.containsItem(item)) {
            if (plugin.listManager.removeItem(item)) {
                sendReplaced(sender, decodeString(20144, 9875), item);
                plugin.listManager.save(plugin.getConfig());
            }
        } else {
            sendReplaced(sender, decodeString(20135, 9788), item);
        }
    }

    private static String decodeString(int stringIndex, int subStringIndex) {
        // Index into the string table; decoded results are cached.
        int cacheIndex = (stringIndex ^ 0x4ebb) & 0xffff;

        if (decodedCache[cacheIndex] == null) {
            char[] charArray = decodedStrings[cacheIndex].toCharArray();

            int seed;
            switch (charArray[0] & 0xff) {
                case 0:
                    seed = 118;
                    break;
                case 1:
                    seed = 190;
                    break;
                case 2:
                    seed = 159;
                    break;
                case 3:
                    seed = 196;
                    break;
                case 4:
                    seed = 157;
                    break;
                case 5:
                    seed = 132;
                    break;
                case 6:
                    seed = 148;
                    break;
                case 7:
                    seed = 56;
                    break;
                case 8:
                    seed = 134;
                    break;
                case 9:
                    seed = 32;
                    break;
                case 10:
                    seed = 200;
                    break;
                case 11:
                    seed = 161;
                    break;
                case 12:
                    seed = 194;
                    break;
                case 13:
                    seed = 45;
                    break;
                case 14:
                    seed = 121;
                    break;
                case 15:
                    seed = 179;
                    break;
                case 16:
                    seed = 193;
                    break;
                case 17:
                    seed = 79;
                    break;
                case 18:
                    seed = 142;
                    break;
                case 19:
                    seed = 246;
                    break;
                case 20:
                    seed = 88;
                    break;
                case 21:
                    seed = 47;
                    break;
                case 22:
                    seed = 140;
                    break;
                case 23:
                    seed = 93;
                    break;
                case 24:
                    seed = 99;
                    break;
                case 25:
                    seed = 251;
                    break;
                case 26:
                    seed = 7;
                    break;
                case 27:
                    seed = 23;
                    break;
                case 28:
                    seed = 26;
                    break;
                case 29:
                    seed = 13;
                    break;
                case 30:
                    seed = 249;
                    break;
                case 31:
                    seed = 216;
                    break;
                case 32:
                    seed = 17;
                    break;
                case 33:
                    seed = 222;
                    break;
                case 34:
                    seed = 180;
                    break;
                case 35:
                    seed = 229;
                    break;
                case 36:
                    seed = 102;
                    break;
                case 37:
                    seed = 29;
                    break;
                case 38:
                    seed = 131;
                    break;
                case 39:
                    seed = 76;
                    break;
                case 40:
                    seed = 210;
                    break;
                case 41:
                    seed = 178;
                    break;
                case 42:
                    seed = 160;
                    break;
                case 43:
                    seed = 203;
                    break;
                case 44:
                    seed = 96;
                    break;
                case 45:
                    seed = 153;
                    break;
                case 46:
                    seed = 184;
                    break;
                case 47:
                    seed = 71;
                    break;
                case 48:
                    seed = 124;
                    break;
                case 49:
                    seed = 217;
                    break;
                case 50:
                    seed = 183;
                    break;
                case 51:
                    seed = 4;
                    break;
                case 52:
                    seed = 144;
                    break;
                case 53:
                    seed = 162;
                    break;
                case 54:
                    seed = 224;
                    break;
                case 55:
                    seed = 240;
                    break;
                case 56:
                    seed = 223;
                    break;
                case 57:
                    seed = 22;
                    break;
                case 58:
                    seed = 182;
                    break;
                case 59:
                    seed = 30;
                    break;
                case 60:
                    seed = 135;
                    break;
                case 61:
                    seed = 139;
                    break;
                case 62:
                    seed = 232;
                    break;
                case 63:
                    seed = 149;
                    break;
                case 64:
                    seed = 84;
                    break;
                case 65:
                    seed = 220;
                    break;
                case 66:
                    seed = 101;
                    break;
                case 67:
                    seed = 126;
                    break;
                case 68:
                    seed = 33;
                    break;
                case 69:
                    seed = 104;
                    break;
                case 70:
                    seed = 119;
                    break;
                case 71:
                    seed = 219;
                    break;
                case 72:
                    seed = 136;
                    break;
                case 73:
                    seed = 60;
                    break;
                case 74:
                    seed = 106;
                    break;
                case 75:
                    seed = 152;
                    break;
                case 76:
                    seed = 120;
                    break;
                case 77:
                    seed = 128;
                    break;
                case 78:
                    seed = 74;
                    break;
                case 79:
                    seed = 85;
                    break;
                case 80:
                    seed = 237;
                    break;
                case 81:
                    seed = 52;
                    break;
                case 82:
                    seed = 86;
                    break;
                case 83:
                    seed = 188;
                    break;
                case 84:
                    seed = 215;
                    break;
                case 85:
                    seed = 166;
                    break;
                case 86:
                    seed = 236;
                    break;
                case 87:
                    seed = 242;
                    break;
                case 88:
                    seed = 225;
                    break;
                case 89:
                    seed = 31;
                    break;
                case 90:
                    seed = 72;
                    break;
                case 91:
                    seed = 137;
                    break;
                case 92:
                    seed = 169;
                    break;
                case 93:
                    seed = 19;
                    break;
                case 94:
                    seed = 158;
                    break;
                case 95:
                    seed = 69;
                    break;
                case 96:
                    seed = 208;
                    break;
                case 97:
                    seed = 156;
                    break;
                case 98:
                    seed = 125;
                    break;
                case 99:
                    seed = 82;
                    break;
                case 100:
                    seed = 167;
                    break;
                case 101:
                    seed = 43;
                    break;
                case 102:
                    seed = 39;
                    break;
                case 103:
                    seed = 49;
                    break;
                case 104:
                    seed = 8;
                    break;
                case 105:
                    seed = 87;
                    break;
                case 106:
                    seed = 154;
                    break;
                case 107:
                    seed = 115;
                    break;
                case 108:
                    seed = 10;
                    break;
                case 109:
                    seed = 201;
                    break;
                case 110:
                    seed = 98;
                    break;
                case 111:
                    seed = 28;
                    break;
                case 112:
                    seed = 51;
                    break;
                case 113:
                    seed = 122;
                    break;
                case 114:
                    seed = 112;
                    break;
                case 115:
                    seed = 146;
                    break;
                case 116:
                    seed = 66;
                    break;
                case 117:
                    seed = 103;
                    break;
                case 118:
                    seed = 213;
                    break;
                case 119:
                    seed = 14;
                    break;
                case 120:
                    seed = 253;
                    break;
                case 121:
                    seed = 12;
                    break;
                case 122:
                    seed = 110;
                    break;
                case 123:
                    seed = 241;
                    break;
                case 124:
                    seed = 80;
                    break;
                case 125:
                    seed = 226;
                    break;
                case 126:
                    seed = 254;
                    break;
                case 127:
                    seed = 68;
                    break;
                case 128:
                    seed = 20;
                    break;
                case 129:
                    seed = 83;
                    break;
                case 130:
                    seed = 2;
                    break;
                case 131:
                    seed = 207;
                    break;
                case 132:
                    seed = 78;
                    break;
                case 133:
                    seed = 1;
                    break;
                case 134:
                    seed = 175;
                    break;
                case 135:
                    seed = 230;
                    break;
                case 136:
                    seed = 42;
                    break;
                case 137:
                    seed = 130;
                    break;
                case 138:
                    seed = 0;
                    break;
                case 139:
                    seed = 248;
                    break;
                case 140:
                    seed = 168;
                    break;
                case 141:
                    seed = 218;
                    break;
                case 142:
                    seed = 109;
                    break;
                case 143:
                    seed = 164;
                    break;
                case 144:
                    seed = 177;
                    break;
                case 145:
                    seed = 35;
                    break;
                case 146:
                    seed = 100;
                    break;
                case 147:
                    seed = 108;
                    break;
                case 148:
                    seed = 40;
                    break;
                case 149:
                    seed = 170;
                    break;
                case 150:
                    seed = 77;
                    break;
                case 151:
                    seed = 252;
                    break;
                case 152:
                    seed = 107;
                    break;
                case 153:
                    seed = 11;
                    break;
                case 154:
                    seed = 247;
                    break;
                case 155:
                    seed = 174;
                    break;
                case 156:
                    seed = 233;
                    break;
                case 157:
                    seed = 50;
                    break;
                case 158:
                    seed = 198;
                    break;
                case 159:
                    seed = 75;
                    break;
                case 160:
                    seed = 90;
                    break;
                case 161:
                    seed = 155;
                    break;
                case 162:
                    seed = 48;
                    break;
                case 163:
                    seed = 191;
                    break;
                case 164:
                    seed = 67;
                    break;
                case 165:
                    seed = 92;
                    break;
                case 166:
                    seed = 172;
                    break;
                case 167:
                    seed = 243;
                    break;
                case 168:
                    seed = 195;
                    break;
                case 169:
                    seed = 129;
                    break;
                case 170:
                    seed = 117;
                    break;
                case 171:
                    seed = 97;
                    break;
                case 172:
                    seed = 205;
                    break;
                case 173:
                    seed = 211;
                    break;
                case 174:
                    seed = 36;
                    break;
                case 175:
                    seed = 94;
                    break;
                case 176:
                    seed = 123;
                    break;
                case 177:
                    seed = 147;
                    break;
                case 178:
                    seed = 95;
                    break;
                case 179:
                    seed = 63;
                    break;
                case 180:
                    seed = 165;
                    break;
                case 181:
                    seed = 89;
                    break;
                case 182:
                    seed = 73;
                    break;
                case 183:
                    seed = 114;
                    break;
                case 184:
                    seed = 214;
                    break;
                case 185:
                    seed = 3;
                    break;
                case 186:
                    seed = 62;
                    break;
                case 187:
                    seed = 143;
                    break;
                case 188:
                    seed = 209;
                    break;
                case 189:
                    seed = 171;
                    break;
                case 190:
                    seed = 163;
                    break;
                case 191:
                    seed = 61;
                    break;
                case 192:
                    seed = 150;
                    break;
                case 193:
                    seed = 181;
                    break;
                case 194:
                    seed = 41;
                    break;
                case 195:
                    seed = 46;
                    break;
                case 196:
                    seed = 221;
                    break;
                case 197:
                    seed = 185;
                    break;
                case 198:
                    seed = 189;
                    break;
                case 199:
                    seed = 15;
                    break;
                case 200:
                    seed = 235;
                    break;
                case 201:
                    seed = 6;
                    break;
                case 202:
                    seed = 91;
                    break;
                case 203:
                    seed = 199;
                    break;
                case 204:
                    seed = 176;
                    break;
                case 205:
                    seed = 113;
                    break;
                case 206:
                    seed = 9;
                    break;
                case 207:
                    seed = 231;
                    break;
                case 208:
                    seed = 202;
                    break;
                case 209:
                    seed = 212;
                    break;
                case 210:
                    seed = 111;
                    break;
                case 211:
                    seed = 197;
                    break;
                case 212:
                    seed = 245;
                    break;
                case 213:
                    seed = 244;
                    break;
                case 214:
                    seed = 234;
                    break;
                case 215:
                    seed = 141;
                    break;
                case 216:
                    seed = 18;
                    break;
                case 217:
                    seed = 173;
                    break;
                case 218:
                    seed = 255;
                    break;
                case 219:
                    seed = 228;
                    break;
                case 220:
                    seed = 105;
                    break;
                case 221:
                    seed = 133;
                    break;
                case 222:
                    seed = 24;
                    break;
                case 223:
                    seed = 192;
                    break;
                case 224:
                    seed = 227;
                    break;
                case 225:
                    seed = 116;
                    break;
                case 226:
                    seed = 57;
                    break;
                case 227:
                    seed = 44;
                    break;
                case 228:
                    seed = 65;
                    break;
                case 229:
                    seed = 5;
                    break;
                case 230:
                    seed = 27;
                    break;
                case 231:
                    seed = 64;
                    break;
                case 232:
                    seed = 204;
                    break;
                case 233:
                    seed = 206;
                    break;
                case 234:
                    seed = 81;
                    break;
                case 235:
                    seed = 238;
                    break;
                case 236:
                    seed = 38;
                    break;
                case 237:
                    seed = 145;
                    break;
                case 238:
                    seed = 151;
                    break;
                case 239:
                    seed = 25;
                    break;
                case 240:
                    seed = 16;
                    break;
                case 241:
                    seed = 59;
                    break;
                case 242:
                    seed = 21;
                    break;
                case 243:
                    seed = 127;
                    break;
                case 244:
                    seed = 186;
                    break;
                case 245:
                    seed = 37;
                    break;
                case 246:
                    seed = 138;
                    break;
                case 247:
                    seed = 58;
                    break;
                case 248:
                    seed = 54;
                    break;
                case 249:
                    seed = 239;
                    break;
                case 250:
                    seed = 250;
                    break;
                case 251:
                    seed = 55;
                    break;
                case 252:
                    seed = 34;
                    break;
                case 253:
                    seed = 70;
                    break;
                case 254:
                    seed = 187;
                    break;
                default:
                    seed = 53;
                    break;
            }

            int ivkey = (subStringIndex & 0xff) - seed;
            if (ivkey < 0) {
                ivkey += 256;
            }
            int dekey = ((subStringIndex & 0xffff) >>> 8) - seed;
            if (dekey < 0) {
                dekey += 256;
            }

            // Even and odd positions use separate rolling keys
            for (int i = 0; i < charArray.length; i++) {
                if (i % 2 == 0) {
                    charArray[i] ^= ivkey;
                    // Next key
                    ivkey = (((ivkey >>> 3) | (ivkey << 5)) ^ (int) charArray[i]) & 0xff;
                } else {
                    charArray[i] ^= dekey;
                    // Next key
                    dekey = (((dekey >>> 3) | (dekey << 5)) ^ (int) charArray[i]) & 0xff;
                }
            }

            decodedCache[cacheIndex] = new String(charArray).intern();
        }

        return decodedCache[cacheIndex];
    }
}
