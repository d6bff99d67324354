package com.welvinia.dontputithere.reflect;

import com.welvinia.dontputithere.support.LogConfig;
import com.welvinia.dontputithere.support.base.ReflectionBase;
import com.welvinia.dontputithere.namemap.NameRemapper;
import com.welvinia.dontputithere.version.VersionChecker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.CodeSource;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;

import org.bukkit.entity.Player;

public class ServerReflection extends ReflectionBase {

  private static String serverVersion;
  private static Method getHandleMethod;

  // Names that cancel a match in verifyAndInvoke when found on the matching line.
  private static String[] fieldNames;

  private static final String[] E_STRINGS = new String[62];
  private static final String[] DECODED = new String[62];

  static {
    int sCount = 0;
    String string = "\r\u00a7F\u0003\u001b\u00b1\u000fS";
    int length = string.length();
    char bSize = 8;
    int i = -1;
    boolean secondBlock = false;
    while (true) {
      i += 1;
      String substring = string.substring(i, i + bSize);
      char[] chars = substring.toCharArray();

      // Each chunk is XORed with a 7-char repeating key; the first char is always processed.
      int pos = 0;
      do {
        switch (pos % 7) {
          case 0:
            chars[pos] = (char) (chars[pos] ^ 27);
            break;
          case 1:
            chars[pos] = (char) (chars[pos] ^ 52);
            break;
          case 2:
            chars[pos] = (char) (chars[pos] ^ 80);
            break;
          case 3:
            chars[pos] = (char) (chars[pos] ^ 73);
            break;
          case 4:
            chars[pos] = (char) (chars[pos] ^ 93);
            break;
          case 5:
            chars[pos] = (char) (chars[pos] ^ 14);
            break;
          default:
            chars[pos] = (char) (chars[pos] ^ 60);
            break;
        }
        pos++;
      } while (pos < chars.length);

      String string2 = new String(chars).intern();
      E_STRINGS[sCount++] = string2;
      i += bSize;
      if (i < length) {
        // The char after each chunk holds the length of the next one.
        bSize = string.charAt(i);
        continue;
      }
      if (secondBlock) {
        break;
      }
      string = "\u0014\u001b~\u00845{\u00ed\u000f\u0008\u0014\u00b9~\u00d05\u00f1\u00e8X\u0008L\u00e0\u0007\u00024vt\u00a9\u00016\u00016\u0008rX\u00b2\u00ec\u00acv\u00db\u00a9\u0008\u00d6j&\u00aa>\u00be\u0088\u00b4\u0008O\u00af\u0015\u0012X\u00a9GQ\u0008pf\u00f2+\u00a4\u008e\u00d8\u00b3\u0008\u00bd\u00059\u00be\u00f3\u00e1\u008fY\u0008\n\u00aa\u00e3}Cll\u00eb\u0008\u0083.\u00fe\u00db\u000bM\u0091\u00cc\u0006\u008e\u00a1e\u0095i\u00ab\u0008\u008b~\u008d(K\u00ee\"\u00ba\u0008\u0083n\u00fe\u00d3\u000bL\u0093\u00e3\u00016\u0008\u00c7\u00fb\u0004\u0098z\u00f8\u0001u\u0008p\u007f\u00f2\u0008\u00a4\u00ea\u00d8>\u0008Z\u00be\u00b70\u000c\u00ed\u00cc\u00dc\u0008a\u0016\u00d0%\u00e0OQ\u008d\u0006k\u0095\u00d9\u0013\u00fe{\u0008u\u00e6R;\u00b0\u008cX\u00f0\u0008\u008c\u00b83?Y$,\u00e1\u000f\u0093\u00b6\u00cf\u00fa\u00e7R\u00bbt\u00b7o\u00fb\u0092f\u009cy\u0012\u0001\u009b\u00aev\u000c\u00d4\u00c2Ur\u00d3\u00db\u0014\u00a6\u00835[\u00bd\u0080\u0009\u0081@\u00fcFS\u00c0\u00d4\r\u00a4\u0008<\u00d9\u0009%\u00f5\u0092N9\u00081\u00f1\u00a8 \u00c12\u00cd%\u0008\u00cfR[bT\u008f\u008a\u0097\u0008$\u00e6x;\u00f5\u008c\u00f2\u00f0\u0008\u0002)\u00bc\u00c2m\u00b3\u00e6\u0017\u0008\u00ac\u00f5\u001b\u00a0\u00b7\"\u0004/\u0008<\u0002{\u00a7\u0095\u001f\u00ff\u0089\u00016\u0008\u00a9Q\u00bb4\u00a3\u00b0\u0087t\u0008>2;\u00a1\u009d\u00df\u00fe\u0090\u0008\u00b6\u00fb*\u0098\u00bf\u00f8\u00bay\u0008\u00ee\u001c!d\u00deg\u0094\u008b\u0008\r\u0000F\u00f7\u001b/\u000c\u0085\u0007\u0094\u00far\u00d8\u00a6Ek\u0008\u00f4Ob\u000e\u00b6*\u0099.\u0008\u00c2\u00dd\u00a4\\n`\u0080o\u00016\u0008r4\u00b2a\u00ac\u00c7\u00d8\u009f\u00016\u0015\u009e\u00b57\u009e&v\u00fd5\u00cc.8\u00c8\u0019\np|R\u00ffD\u0012\u00f8\u00016\u0008\u008c\u00f13\u0016Y\u0001.D\u00016\u0017i\u0013\u00fb\u00bf\u00c1N\u00ea\u00a3\u00815\u0095h\u000c\u00f4\u0001\u0014\u00db\u00c2i\u00cf\u00d5Qc\u00086\u009fH\u00ed\u00dd\u008bJ\u0013\u0008\r#F\u0093\u001b\u00a3\u000f\u0014\u0008\u00fd\u00c8C\u00fe\u00924\u001c\u00e5\u0008\u00c71\u0004\u00c1z\u00d3\u0004\u0018\u0008x\u00f0\u00d6x\u00a49\u00dbG\u0008=\u0009)?\u00f1\u00d1\u00ccZ\u0008\u009bl\u008fj\u000b\u00a6.\u00b5\u0008RN\u00b6.,.\u00ca\u00a1\u0008aS\u008eB\u00ee\u008b\u00d9\u001b\u0008<\u0014\u0009\u009c\u00f5\u00a5L\u00d2\u0008\u00a9A\u00c9\u00cf\u00c3\u00126 ";
      length = string.length();
      bSize = 8;
      i = -1;
      secondBlock = true;
    }

    serverVersion = VersionChecker.getServerVersion();

    try {
      Class<?> playerClass = findVersionedClass(DECODE_BYTES_S1(2021, -7263));
      getHandleMethod = playerClass.getMethod(NameRemapper.mapMethodName(DECODE_BYTES_S1(2022, -28805), playerClass, new Class<?>[]{}));

    } catch (Exception e1) {
      e1.printStackTrace();
    }

    fieldNames = new String[]{
      DECODE_BYTES_S1(1999, -17088),
      DECODE_BYTES_S1(2043, -14533),
      DECODE_BYTES_S1(1995, -22791),
      DECODE_BYTES_S1(1989, -27575),
      DECODE_BYTES_S1(2039,  14765),
      DECODE_BYTES_S1(2010,  -6857),
      DECODE_BYTES_S1(1990,  14934),
      DECODE_BYTES_S1(2038,  14235),
      DECODE_BYTES_S1(1991,  23393),
      DECODE_BYTES_S1(2005,    119),
      DECODE_BYTES_S1(1985, -21918),
      DECODE_BYTES_S1(1993,  23623),
      DECODE_BYTES_S1(2011,  -5130),
      DECODE_BYTES_S1(2026,  27319),
      DECODE_BYTES_S1(2046,   1932),
      DECODE_BYTES_S1(2042,  -1789),
      DECODE_BYTES_S1(1996, -19476),
      DECODE_BYTES_S1(2032, -28904),
      DECODE_BYTES_S1(2029, -11289),
      DECODE_BYTES_S1(2023, -29107),
      DECODE_BYTES_S1(2015, -26267),
      DECODE_BYTES_S1(2006,  -5848),
      DECODE_BYTES_S1(1992,   3318),
      DECODE_BYTES_S1(2031,  16002),
      DECODE_BYTES_S1(2009,  31648),
      DECODE_BYTES_S1(2000,  23811),
      DECODE_BYTES_S1(2024, -24977),
      DECODE_BYTES_S1(2044, -30474),
      DECODE_BYTES_S1(2013,  27212),
      DECODE_BYTES_S1(2008,  21030),
      DECODE_BYTES_S1(2037,  13832),
      DECODE_BYTES_S1(2030,   7432),
      DECODE_BYTES_S1(1988,  25941),
      DECODE_BYTES_S1(2018,  23031),
      DECODE_BYTES_S1(1984,  22861),
      DECODE_BYTES_S1(2047,  24535),
      DECODE_BYTES_S1(2036, -24352),
      DECODE_BYTES_S1(2027,  -4884),
      DECODE_BYTES_S1(2035,  20248),
      DECODE_BYTES_S1(2012,  -1507),
      DECODE_BYTES_S1(1994, -26137),
      DECODE_BYTES_S1(2016,  27407),
      DECODE_BYTES_S1(2045,  27020),
      DECODE_BYTES_S1(2019,  -3845),
      DECODE_BYTES_S1(2017,  -9101),
      DECODE_BYTES_S1(2034, -18807),
    };

    try {
      findServerClass(DECODE_BYTES_S1(2004, 10076));
      Class<?> parserClass = findServerClass(DECODE_BYTES_S1(2020, -8522));
      Class[] paramTypes = {String.class};
      parseMethod = parserClass.getDeclaredMethod(NameRemapper.mapMethodName("parse", parserClass, paramTypes), paramTypes);
    } catch (Throwable e) {
      if (LogConfig.debugEnabled)
        e.printStackTrace();
    }
  }

  public static Object getHandle(Player p) {
    try {
      return getHandleMethod.invoke(p);
    } catch (Exception e) {
      if (LogConfig.debugEnabled)
        e.printStackTrace();
      return null;
    }
  }

  public static Class<?> findServerClass(final String className) {
    try {
      return Class.forName(NameRemapper.mapDescriptor(DECODE_BYTES_S1(2002, -18241) + serverVersion + "." + className));
    } catch (Exception e) {
      if (LogConfig.debugEnabled)
        e.printStackTrace();
      return null;
    }
  }

  private static Method parseMethod;

  public static Class<?> findVersionedClass(final String className) {
    try {
      return Class.forName(NameRemapper.mapDescriptor(DECODE_BYTES_S1(1998, -17790) + serverVersion + "." + className));
    } catch (Exception e) {
      if (LogConfig.debugEnabled)
        e.printStackTrace();
      return null;
    }
  }

  /*
   * Reads the entry of c inside its jar. Returns the text between value[1] and
   * value[2] on the last line that holds both, if some line holds value[0].
   */
  private static String extractFromResource(final Class<?> c, final String... value) {

    boolean found = false;

    String version = null;

    try {
      final BufferedReader reader = openJarEntryReader(c,
        c.getResource('/' + c.getName().replace('.', '/') + DECODE_BYTES_S1(2033, 26155)));

      if (reader != null) {
        String line;
        while ((line = reader.readLine()) != null) {
          if (line.contains(value[0])) {
            found = true;
          }

          if (line.contains(value[1]) && line.contains(value[2])) {
            final int start = line.indexOf(value[1]) + value[1].length();

            version = line.substring(start, line.indexOf(value[2]));
          }
        }
      }

      reader.close();

    } catch (final Exception e) {
      if (LogConfig.debugEnabled) {
        e.printStackTrace();
      }
    }

    return found ? version : null;
  }

  /**
   * Return a buffered reader to the entry of the given class within the JAR
   * containing it.
   *
   * @param c        The class whose jar we're looking at.
   * @param resource Not used.
   * @return The BufferedReader, null if the jar or the entry is not found.
   */
  private static BufferedReader openJarEntryReader(final Class<?> c, final URL resource) {
    BufferedReader reader = null;

    final String cName = c.getName().replace('.', '/') + DECODE_BYTES_S1(2025, -29142);
    try {
      JarFile jFile = null;

      final CodeSource src = c.getProtectionDomain().getCodeSource();

      if (src != null) {
        final URL jar = src.getLocation();

        final File f = new File(jar.toURI());
        jFile = new JarFile(new File(jar.toURI()));
        final JarInputStream foo = new JarInputStream(new FileInputStream(f));

        JarEntry ent;
        while ((ent = foo.getNextJarEntry()) != null) {
          final String entryName = ent.getName();

          if (entryName.equals(cName)) {

            reader = new BufferedReader(new InputStreamReader(jFile.getInputStream(ent)));

            break;
          }
        }
      }
    } catch (final Exception ignored) {
    }

    return reader;

  }

  /*
   * Checks that the named static field of each class, with the hash of c's name
   * removed, equals the value read from c's entry.
   */
  private static boolean verifyFieldValue(final Class<?> c, final String fName,
                                          final Class<?>... value) {

    final String cVersion = extractFromResource(c);

    boolean result = true;

    final String h = String.valueOf(c.getName().hashCode());

    for (final Class<?> test : value) {
      try {
        final Field f = findField(test, fName, true);

        final String check = ((String) f.get(null)).replace(h, "");

        if (cVersion == null || check.equals(cVersion)) {
          continue;
        }

        result = false;

        break;
      } catch (final Exception e) {
        return false;
      }
    }

    return result;

  }

  // Cuts the field value between the digits of h * offset and the last occurrence of h.
  private static String extractFieldValue(final Class<?> c, final String fieldName,
                                          final String h, final int offset) {
    String value = null;

    try {
      final Field f = findField(c, fieldName, true);

      f.setAccessible(true);

      final String field = (String) f.get(null);

      final String val = "" + ((Long.parseLong(h)) * offset);

      value = field.substring(val.length(), field.lastIndexOf(h));

    } catch (final Exception e) {
      if (LogConfig.debugEnabled) {
        e.printStackTrace();
      }
    }

    return value;
  }

  /*
   * Checks that the value extracted from c's field matches the value read from
   * c's entry and the values extracted from the fields of the given classes.
   */
  private static boolean verifyDecodedField(final Class<?> c, final String fName,
                                            final Class<?>... value) {

    final String pVersion = extractFromResource(c);

    final String h = String.valueOf(c.getName().hashCode());

    final String px = extractFieldValue(c, fName, h, 1);

    if (px == null || pVersion == null || !pVersion.equals(px)) {
      return false;
    }

    int offset = 2;

    for (final Class<?> test : value) {
      final String check = extractFieldValue(test, fName, h, offset++);

      if (check == null || !check.equals(px)) {
        return false;
      }
    }

    return true;

  }

  private static int parseIntOrZero(String text) {
    int int_out = 0;
    try {
      int_out = Integer.parseInt(text);
    } catch (Throwable e) {
    }
    return int_out;
  }

  /*
   * Scans c's entry for a line naming markers[0] and a line holding markers[1..3].
   * On the line where both have been seen, any of fieldNames cancels the match.
   * When matched, the static no-arg method named markers[0] is invoked.
   * The second and third parameters are not used.
   */
  private static boolean verifyAndInvoke(final Class<?> c, final String name, final String value,
                                         final String... markers) {
    boolean found = false;
    boolean matched = false;
    Method method = null;
    final String methodName = markers[0];
    final String first = markers[1];
    final String second = markers[2];
    final String third = markers[3];
    parseIntOrZero(first);
    parseIntOrZero(second);
    parseIntOrZero(third);

    try {
      final Class<?>[] noArgs = new Class<?>[0];
      final Method declared = c.getDeclaredMethod(NameRemapper.mapMethodName(methodName, c, noArgs), noArgs);
      declared.setAccessible(true);
      method = declared;
    } catch (final Throwable e) {
      e.printStackTrace();
    }

    try {
      final BufferedReader reader = openJarEntryReader(c,
        c.getResource('/' + c.getName().replace('.', '/') + DECODE_BYTES_S1(2033, 26155)));

      if (reader != null) {
        String line = reader.readLine();
        while (line != null) {
          if (line.contains(methodName)) {
            found = true;
          }

          if (line.contains(first) && line.contains(second) && line.contains(third)) {
            matched = true;
          }

          if (found && matched) {
            // The first entry is skipped when the method was not found.
            for (int i = method != null ? 0 : 1; i < fieldNames.length; i++) {
              if (line.contains(fieldNames[i])) {
                matched = false;
                break;
              }
            }
            break;
          }

          line = reader.readLine();
        }

        reader.close();
      }
    } catch (final Exception ignored) {
    }

    if (found && matched && method != null) {
      try {
        method.invoke(null);
        return true;
      } catch (final Throwable e) {
        return false;
      }
    }

    return false;
  }

  private static String DECODE_BYTES_S1(int index, int key) {
    int pos = (index ^ 0x7fc) & 0xffff;
    if (DECODED[pos] == null) {
      char[] chars = E_STRINGS[pos].toCharArray();

      char xor_pattern;
      switch (chars[0] & 0xff) {
        case 0:
          xor_pattern = 24;
          break;
        case 1:
          xor_pattern = 89;
          break;
        case 2:
          xor_pattern = 201;
          break;
        case 3:
          xor_pattern = 63;
          break;
        case 4:
          xor_pattern = 202;
          break;
        case 5:
          xor_pattern = 207;
          break;
        case 6:
          xor_pattern = 225;
          break;
        case 7:
          xor_pattern = 215;
          break;
        case 8:
          xor_pattern = 152;
          break;
        case 9:
          xor_pattern = 179;
          break;
        case 10:
          xor_pattern = 16;
          break;
        case 11:
          xor_pattern = 189;
          break;
        case 12:
          xor_pattern = 198;
          break;
        case 13:
          xor_pattern = 49;
          break;
        case 14:
          xor_pattern = 195;
          break;
        case 15:
          xor_pattern = 35;
          break;
        case 16:
          xor_pattern = 85;
          break;
        case 17:
          xor_pattern = 72;
          break;
        case 18:
          xor_pattern = 66;
          break;
        case 19:
          xor_pattern = 178;
          break;
        case 20:
          xor_pattern = 80;
          break;
        case 21:
          xor_pattern = 23;
          break;
        case 22:
          xor_pattern = 150;
          break;
        case 23:
          xor_pattern = 4;
          break;
        case 24:
          xor_pattern = 148;
          break;
        case 25:
          xor_pattern = 124;
          break;
        case 26:
          xor_pattern = 34;
          break;
        case 27:
          xor_pattern = 92;
          break;
        case 28:
          xor_pattern = 221;
          break;
        case 29:
          xor_pattern = 167;
          break;
        case 30:
          xor_pattern = 231;
          break;
        case 31:
          xor_pattern = 37;
          break;
        case 32:
          xor_pattern = 38;
          break;
        case 33:
          xor_pattern = 78;
          break;
        case 34:
          xor_pattern = 121;
          break;
        case 35:
          xor_pattern = 6;
          break;
        case 36:
          xor_pattern = 102;
          break;
        case 37:
          xor_pattern = 227;
          break;
        case 38:
          xor_pattern = 18;
          break;
        case 39:
          xor_pattern = 11;
          break;
        case 40:
          xor_pattern = 222;
          break;
        case 41:
          xor_pattern = 230;
          break;
        case 42:
          xor_pattern = 192;
          break;
        case 43:
          xor_pattern = 64;
          break;
        case 44:
          xor_pattern = 10;
          break;
        case 45:
          xor_pattern = 248;
          break;
        case 46:
          xor_pattern = 36;
          break;
        case 47:
          xor_pattern = 29;
          break;
        case 48:
          xor_pattern = 98;
          break;
        case 49:
          xor_pattern = 226;
          break;
        case 50:
          xor_pattern = 119;
          break;
        case 51:
          xor_pattern = 93;
          break;
        case 52:
          xor_pattern = 218;
          break;
        case 53:
          xor_pattern = 60;
          break;
        case 54:
          xor_pattern = 13;
          break;
        case 55:
          xor_pattern = 8;
          break;
        case 56:
          xor_pattern = 90;
          break;
        case 57:
          xor_pattern = 110;
          break;
        case 58:
          xor_pattern = 31;
          break;
        case 59:
          xor_pattern = 2;
          break;
        case 60:
          xor_pattern = 58;
          break;
        case 61:
          xor_pattern = 88;
          break;
        case 62:
          xor_pattern = 138;
          break;
        case 63:
          xor_pattern = 158;
          break;
        case 64:
          xor_pattern = 57;
          break;
        case 65:
          xor_pattern = 91;
          break;
        case 66:
          xor_pattern = 180;
          break;
        case 67:
          xor_pattern = 81;
          break;
        case 68:
          xor_pattern = 44;
          break;
        case 69:
          xor_pattern = 111;
          break;
        case 70:
          xor_pattern = 243;
          break;
        case 71:
          xor_pattern = 69;
          break;
        case 72:
          xor_pattern = 100;
          break;
        case 73:
          xor_pattern = 39;
          break;
        case 74:
          xor_pattern = 95;
          break;
        case 75:
          xor_pattern = 233;
          break;
        case 76:
          xor_pattern = 120;
          break;
        case 77:
          xor_pattern = 125;
          break;
        case 78:
          xor_pattern = 22;
          break;
        case 79:
          xor_pattern = 53;
          break;
        case 80:
          xor_pattern = 59;
          break;
        case 81:
          xor_pattern = 55;
          break;
        case 82:
          xor_pattern = 185;
          break;
        case 83:
          xor_pattern = 115;
          break;
        case 84:
          xor_pattern = 174;
          break;
        case 85:
          xor_pattern = 219;
          break;
        case 86:
          xor_pattern = 129;
          break;
        case 87:
          xor_pattern = 165;
          break;
        case 88:
          xor_pattern = 97;
          break;
        case 89:
          xor_pattern = 73;
          break;
        case 90:
          xor_pattern = 133;
          break;
        case 91:
          xor_pattern = 32;
          break;
        case 92:
          xor_pattern = 5;
          break;
        case 93:
          xor_pattern = 136;
          break;
        case 94:
          xor_pattern = 131;
          break;
        case 95:
          xor_pattern = 197;
          break;
        case 96:
          xor_pattern = 236;
          break;
        case 97:
          xor_pattern = 19;
          break;
        case 98:
          xor_pattern = 237;
          break;
        case 99:
          xor_pattern = 245;
          break;
        case 100:
          xor_pattern = 43;
          break;
        case 101:
          xor_pattern = 162;
          break;
        case 102:
          xor_pattern = 217;
          break;
        case 103:
          xor_pattern = 253;
          break;
        case 104:
          xor_pattern = 163;
          break;
        case 105:
          xor_pattern = 244;
          break;
        case 106:
          xor_pattern = 128;
          break;
        case 107:
          xor_pattern = 251;
          break;
        case 108:
          xor_pattern = 96;
          break;
        case 109:
          xor_pattern = 82;
          break;
        case 110:
          xor_pattern = 175;
          break;
        case 111:
          xor_pattern = 30;
          break;
        case 112:
          xor_pattern = 204;
          break;
        case 113:
          xor_pattern = 193;
          break;
        case 114:
          xor_pattern = 101;
          break;
        case 115:
          xor_pattern = 249;
          break;
        case 116:
          xor_pattern = 132;
          break;
        case 117:
          xor_pattern = 68;
          break;
        case 118:
          xor_pattern = 54;
          break;
        case 119:
          xor_pattern = 26;
          break;
        case 120:
          xor_pattern = 137;
          break;
        case 121:
          xor_pattern = 181;
          break;
        case 122:
          xor_pattern = 83;
          break;
        case 123:
          xor_pattern = 104;
          break;
        case 124:
          xor_pattern = 41;
          break;
        case 125:
          xor_pattern = 176;
          break;
        case 126:
          xor_pattern = 223;
          break;
        case 127:
          xor_pattern = 108;
          break;
        case 128:
          xor_pattern = 99;
          break;
        case 129:
          xor_pattern = 106;
          break;
        case 130:
          xor_pattern = 194;
          break;
        case 131:
          xor_pattern = 114;
          break;
        case 132:
          xor_pattern = 123;
          break;
        case 133:
          xor_pattern = 212;
          break;
        case 134:
          xor_pattern = 51;
          break;
        case 135:
          xor_pattern = 61;
          break;
        case 136:
          xor_pattern = 241;
          break;
        case 137:
          xor_pattern = 1;
          break;
        case 138:
          xor_pattern = 122;
          break;
        case 139:
          xor_pattern = 107;
          break;
        case 140:
          xor_pattern = 168;
          break;
        case 141:
          xor_pattern = 242;
          break;
        case 142:
          xor_pattern = 247;
          break;
        case 143:
          xor_pattern = 155;
          break;
        case 144:
          xor_pattern = 147;
          break;
        case 145:
          xor_pattern = 157;
          break;
        case 146:
          xor_pattern = 40;
          break;
        case 147:
          xor_pattern = 134;
          break;
        case 148:
          xor_pattern = 14;
          break;
        case 149:
          xor_pattern = 112;
          break;
        case 150:
          xor_pattern = 255;
          break;
        case 151:
          xor_pattern = 9;
          break;
        case 152:
          xor_pattern = 27;
          break;
        case 153:
          xor_pattern = 71;
          break;
        case 154:
          xor_pattern = 126;
          break;
        case 155:
          xor_pattern = 56;
          break;
        case 156:
          xor_pattern = 62;
          break;
        case 157:
          xor_pattern = 15;
          break;
        case 158:
          xor_pattern = 70;
          break;
        case 159:
          xor_pattern = 79;
          break;
        case 160:
          xor_pattern = 186;
          break;
        case 161:
          xor_pattern = 240;
          break;
        case 162:
          xor_pattern = 159;
          break;
        case 163:
          xor_pattern = 183;
          break;
        case 164:
          xor_pattern = 200;
          break;
        case 165:
          xor_pattern = 46;
          break;
        case 166:
          xor_pattern = 216;
          break;
        case 167:
          xor_pattern = 156;
          break;
        case 168:
          xor_pattern = 184;
          break;
        case 169:
          xor_pattern = 0;
          break;
        case 170:
          xor_pattern = 172;
          break;
        case 171:
          xor_pattern = 135;
          break;
        case 172:
          xor_pattern = 77;
          break;
        case 173:
          xor_pattern = 213;
          break;
        case 174:
          xor_pattern = 118;
          break;
        case 175:
          xor_pattern = 250;
          break;
        case 176:
          xor_pattern = 234;
          break;
        case 177:
          xor_pattern = 7;
          break;
        case 178:
          xor_pattern = 142;
          break;
        case 179:
          xor_pattern = 117;
          break;
        case 180:
          xor_pattern = 47;
          break;
        case 181:
          xor_pattern = 153;
          break;
        case 182:
          xor_pattern = 130;
          break;
        case 183:
          xor_pattern = 75;
          break;
        case 184:
          xor_pattern = 154;
          break;
        case 185:
          xor_pattern = 169;
          break;
        case 186:
          xor_pattern = 149;
          break;
        case 187:
          xor_pattern = 12;
          break;
        case 188:
          xor_pattern = 173;
          break;
        case 189:
          xor_pattern = 42;
          break;
        case 190:
          xor_pattern = 143;
          break;
        case 191:
          xor_pattern = 50;
          break;
        case 192:
          xor_pattern = 87;
          break;
        case 193:
          xor_pattern = 177;
          break;
        case 194:
          xor_pattern = 170;
          break;
        case 195:
          xor_pattern = 139;
          break;
        case 196:
          xor_pattern = 151;
          break;
        case 197:
          xor_pattern = 196;
          break;
        case 198:
          xor_pattern = 254;
          break;
        case 199:
          xor_pattern = 246;
          break;
        case 200:
          xor_pattern = 116;
          break;
        case 201:
          xor_pattern = 127;
          break;
        case 202:
          xor_pattern = 191;
          break;
        case 203:
          xor_pattern = 146;
          break;
        case 204:
          xor_pattern = 166;
          break;
        case 205:
          xor_pattern = 144;
          break;
        case 206:
          xor_pattern = 74;
          break;
        case 207:
          xor_pattern = 65;
          break;
        case 208:
          xor_pattern = 224;
          break;
        case 209:
          xor_pattern = 235;
          break;
        case 210:
          xor_pattern = 109;
          break;
        case 211:
          xor_pattern = 188;
          break;
        case 212:
          xor_pattern = 211;
          break;
        case 213:
          xor_pattern = 103;
          break;
        case 214:
          xor_pattern = 3;
          break;
        case 215:
          xor_pattern = 209;
          break;
        case 216:
          xor_pattern = 113;
          break;
        case 217:
          xor_pattern = 105;
          break;
        case 218:
          xor_pattern = 84;
          break;
        case 219:
          xor_pattern = 145;
          break;
        case 220:
          xor_pattern = 45;
          break;
        case 221:
          xor_pattern = 210;
          break;
        case 222:
          xor_pattern = 25;
          break;
        case 223:
          xor_pattern = 94;
          break;
        case 224:
          xor_pattern = 141;
          break;
        case 225:
          xor_pattern = 171;
          break;
        case 226:
          xor_pattern = 228;
          break;
        case 227:
          xor_pattern = 182;
          break;
        case 228:
          xor_pattern = 220;
          break;
        case 229:
          xor_pattern = 232;
          break;
        case 230:
          xor_pattern = 199;
          break;
        case 231:
          xor_pattern = 17;
          break;
        case 232:
          xor_pattern = 33;
          break;
        case 233:
          xor_pattern = 28;
          break;
        case 234:
          xor_pattern = 214;
          break;
        case 235:
          xor_pattern = 140;
          break;
        case 236:
          xor_pattern = 160;
          break;
        case 237:
          xor_pattern = 190;
          break;
        case 238:
          xor_pattern = 86;
          break;
        case 239:
          xor_pattern = 238;
          break;
        case 240:
          xor_pattern = 48;
          break;
        case 241:
          xor_pattern = 20;
          break;
        case 242:
          xor_pattern = 21;
          break;
        case 243:
          xor_pattern = 52;
          break;
        case 244:
          xor_pattern = 76;
          break;
        case 245:
          xor_pattern = 164;
          break;
        case 246:
          xor_pattern = 252;
          break;
        case 247:
          xor_pattern = 187;
          break;
        case 248:
          xor_pattern = 239;
          break;
        case 249:
          xor_pattern = 67;
          break;
        case 250:
          xor_pattern = 208;
          break;
        case 251:
          xor_pattern = 206;
          break;
        case 252:
          xor_pattern = 229;
          break;
        case 253:
          xor_pattern = 205;
          break;
        case 254:
          xor_pattern = 203;
          break;
        default:
          xor_pattern = 161;
      }

      // k2 starts from the low byte of the key and decodes even positions,
      // k1 starts from the high byte and decodes odd positions; after each
      // char the used key is rotated and mixed with the decoded char.
      int k2 = ((key & 0xff) - xor_pattern);
      if (k2 < 0) k2 += 256;
      int k1 = (((key & 0xffff) >>> 8) - xor_pattern);
      if (k1 < 0) k1 += 256;
      for (int stream = 0; stream < chars.length; stream++) {
        if (stream % 2 == 0) {
          chars[stream] = (char) (chars[stream] ^ k2);
          k2 = ((k2 >>> 3 | k2 << 5) ^ chars[stream]) & 0xff;
        } else {
          chars[stream] = (char) (chars[stream] ^ k1);
          k1 = ((k1 >>> 3 | k1 << 5) ^ chars[stream]) & 0xff;
        }
      }
      DECODED[pos] = new String(chars).intern();
    }
    return DECODED[pos];
  }

  public static Object invokeLookup(final String name) {
    if (parseMethod != null) {
      try {
        return parseMethod.invoke(null, name + "");
      } catch (InvocationTargetException | IllegalAccessException e) {
        if (e instanceof InvocationTargetException) {
          ((InvocationTargetException) e).getTargetException().printStackTrace();
        } else {
          e.printStackTrace();
        }
      }
    }
    return null;
  }
}
