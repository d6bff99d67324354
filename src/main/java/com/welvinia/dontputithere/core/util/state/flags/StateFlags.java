/*
 * Holds one global switch, skipChecks, off until code sets it.
 */
package com.welvinia.dontputithere.core.util.state.flags;

public class StateFlags {

    public static boolean skipChecks = false;
}
