package com.welvinia.dontputithere.support.text;

import java.util.ArrayList;
import java.util.List;

public class TextUtil {

    // One entry per line of the text, each after the prefix
    public static List<String> splitLines(String prefix, String text) {
        List<String> lines = new ArrayList<>();
        for (String line : text.split("\n")) {
            lines.add(prefix + line);
        }
        return lines;
    }
}
