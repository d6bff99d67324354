package com.welvinia.dontputithere.support.compat.sound;

import org.bukkit.Sound;

public class SoundLookup {

    // The sound of that name, or null when this server has none
    public static Sound getSound(String name) {
        try {
            return Sound.valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
