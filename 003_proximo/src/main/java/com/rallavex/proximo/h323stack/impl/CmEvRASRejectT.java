package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

/**
 * The rejection cause arrives already mapped to CmRASReason. No transaction handle is passed.
 */
public interface CmEvRASRejectT extends Callback {

    /**
     * The callback is called when a reject was received from the gatekeeper for a RAS message sent earlier.
     * Params:
     * hRAS       RAS channel handle.
     * appRAS     Application's RAS channel handle.
     * hsRASTr    RAS transaction handle.
     * cause      Rejection cause.
     */
    int invoke(RvCommands.HAPPRAS appRas, RvCommands.HRAS ras, CmRASReason cause);
}
