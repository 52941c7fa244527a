package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

/**
 * Part of overlap sending feature.
 */
public interface CmEvCallIncompleteAddressT extends Callback {
    /**
     * This mandatory callback is called when the stack detects that there are enough digits in the
     * destination address field to establish a call.
     * Params:
     * haCall Application's handle to the call.
     * hsCall Stack's handle to the call.
     */
    int invoke(RvCommands.HAPPCALL haCall, RvCommands.HCALL hsCall);
}
