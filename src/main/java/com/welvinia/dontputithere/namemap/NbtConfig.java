/*
 * Holds one global switch, enabled, off until code sets it.
 */
package com.welvinia.dontputithere.namemap;

public class NbtConfig {

    public static boolean enabled = false;
}
