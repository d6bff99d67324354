package com.welvinia.dontputithere.support;

import com.welvinia.dontputithere.support.logging.LoggerProvider;

import java.util.logging.Logger;

public class LogConfig {

    /** Specify if the log config has debug enabled on */
    public static boolean debugEnabled = false;

    public static Logger logger = LoggerProvider.getLogger(decode("#1\u0003\u001d\u001ea*.*%\u000c<q"));

    public static int count;

    public static void setDebugEnabled(boolean debugEnabled) {
        LogConfig.debugEnabled = debugEnabled;
    }

    // Stored strings are XOR-ed with a repeating seven-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 103;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 109;
                    break;
                case 3:
                    key = 105;
                    break;
                case 4:
                    key = 78;
                    break;
                case 5:
                    key = 20;
                    break;
                default:
                    key = 94;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
