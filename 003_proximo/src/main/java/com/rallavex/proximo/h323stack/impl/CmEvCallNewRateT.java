package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

/**
 * minRate is the raw int from the stack. This call-level callback takes call handles, unlike
 * CmEvChannelNewRateT.
 */
public interface CmEvCallNewRateT extends Callback{

    /**
     * The callback is received when the minimum rate is negotiated between the endpoints using the
     * rate control mechanism.
     * Params:
     * @hsCallControl Handle to the CallControl object.
     * @hsCall        Stack's handle to the call.
     * @minRate       Negotiated rate to which the call can be changed.
     */
    int invoke(RvCommands.HAPPCALL haCall, RvCommands.HCALL hsCall, int minRate);
}
