// Stand-in for the CraftBukkit 1.12 server (not the real one): chat colour codes.
package org.bukkit;

public enum ChatColor {
    GREEN('a'), AQUA('b'), YELLOW('e'), RESET('r');

    public static final char COLOR_CHAR = '\u00A7';

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /**
     * Unlike Bukkit, the code letter after it keeps its case.
     */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9A-FK-ORa-fk-or])",
                String.valueOf(COLOR_CHAR));
    }

    @Override
    public String toString() {
        return new String(new char[]{COLOR_CHAR, code});
    }
}
