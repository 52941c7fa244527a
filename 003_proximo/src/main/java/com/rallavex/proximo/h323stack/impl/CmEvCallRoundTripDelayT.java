package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

/**
 * delay is passed as the stack's raw int, with no unit conversion here.
 */
public interface CmEvCallRoundTripDelayT extends Callback{

    /**
     * The H.245 layer notifies about the round-trip delay time of the call.
     * Params:
     * hsCallControl Handle to the CallControl object.
     * hsCall Stack's handle to the call.
     * delay The new round-trip delay time
     */
    int invoke(RvCommands.HAPPCALL haCall, RvCommands.HCALL hsCall, int delay);
}
