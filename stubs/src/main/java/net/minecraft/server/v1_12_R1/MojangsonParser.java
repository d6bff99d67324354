// Stand-in for the Minecraft 1.12 server classes (not the real ones): reads NBT written in Mojang's text form.
package net.minecraft.server.v1_12_R1;

/**
 * Reads one compound by recursive descent with a cursor over the text; typed arrays such as
 * [I;1,2] are not read and throw here, unlike the Minecraft 1.12 server's parser.
 */
public class MojangsonParser {

    private final String text;
    private int pos;

    private MojangsonParser(String text) {
        this.text = text;
    }

    /**
     * Bad text throws the unchecked IllegalArgumentException, where the server's parser throws its
     * checked MojangsonParseException.
     */
    public static NBTTagCompound parse(String text) {
        MojangsonParser parser = new MojangsonParser(text);
        NBTBase value = parser.value();
        parser.skipSpace();
        if (!(value instanceof NBTTagCompound) || parser.pos < text.length()) {
            throw new IllegalArgumentException("Not one NBT compound: " + text);
        }
        return (NBTTagCompound) value;
    }

    private NBTBase value() {
        skipSpace();
        if (peek() == '{') {
            NBTTagCompound compound = new NBTTagCompound();
            pos++;
            while (!next('}')) {
                skipSpace();
                String key = peek() == '"' ? quoted() : token();
                expect(':');
                compound.set(key, value());
                if (!next(',')) {
                    expect('}');
                    break;
                }
            }
            return compound;
        }
        if (peek() == '[') {
            NBTTagList list = new NBTTagList();
            pos++;
            while (!next(']')) {
                list.add(value());
                if (!next(',')) {
                    expect(']');
                    break;
                }
            }
            return list;
        }
        return new NBTBase(peek() == '"' ? quoted() : scalar(token()));
    }

    // A number takes its type from its suffix: b, s, L, f, d; a bare number is an int, or a double with a point
    private static Object scalar(String token) {
        String number = token.substring(0, token.length() - 1);
        switch (token.matches("-?[0-9]*\\.?[0-9]+[bBsSlLfFdD]") ? Character.toLowerCase(token.charAt(token.length() - 1)) : ' ') {
            case 'b':
                return Byte.valueOf(number);
            case 's':
                return Short.valueOf(number);
            case 'l':
                return Long.valueOf(number);
            case 'f':
                return Float.valueOf(number);
            case 'd':
                return Double.valueOf(number);
            default:
                break;
        }
        if (token.matches("-?[0-9]+")) {
            return Integer.valueOf(token);
        }
        if (token.matches("-?[0-9]*\\.[0-9]+")) {
            return Double.valueOf(token);
        }
        if (token.equals("true") || token.equals("false")) {
            return (byte) (token.equals("true") ? 1 : 0);
        }
        return token;
    }

    private String quoted() {
        StringBuilder value = new StringBuilder();
        pos++;
        while (pos < text.length() && text.charAt(pos) != '"') {
            if (text.charAt(pos) == '\\') {
                pos++;
            }
            value.append(text.charAt(pos++));
        }
        expect('"');
        return value.toString();
    }

    private String token() {
        int start = pos;
        while (pos < text.length() && String.valueOf(text.charAt(pos)).matches("[A-Za-z0-9._+-]")) {
            pos++;
        }
        if (start == pos) {
            throw new IllegalArgumentException("Expected a value at " + pos + ": " + text);
        }
        return text.substring(start, pos);
    }

    private char peek() {
        return pos < text.length() ? text.charAt(pos) : '\0';
    }

    private boolean next(char c) {
        skipSpace();
        if (peek() == c) {
            pos++;
            return true;
        }
        return false;
    }

    private void expect(char c) {
        if (!next(c)) {
            throw new IllegalArgumentException("Expected '" + c + "' at " + pos + ": " + text);
        }
    }

    private void skipSpace() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }
}
