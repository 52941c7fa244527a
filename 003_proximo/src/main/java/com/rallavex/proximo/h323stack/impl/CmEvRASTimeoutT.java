package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

/**
 * This takes the same two handles as CmEvRASConfirmT. No transaction handle is passed.
 */
public interface CmEvRASTimeoutT extends Callback {

    /**
     * This callback is called when a time-out occurs for a sent RAS message.
     * Params:
     *  hRAS       RAS channel handle.
     *  appRAS     Application's RAS channel handle.
     *  hsRASTr    RAS transaction handle.
     */
    int invoke(RvCommands.HAPPRAS appRas, RvCommands.HRAS ras);
}
