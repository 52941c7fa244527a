package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

/**
 * hMessage is an int handle to the received message, not its contents.
 */
public interface CmEvCallRecvMessageT extends Callback{

    /**
     * The callback is received when a message is received on a call. The message can be a H.245,
     * Q.931, or RAS message.
     * Params:
     * hsCallControl Handle to CallControl object.
     * hsCall Stack's handle to the call.
     * hMessage Handle to the message that has been received.
     */
    int invoke(RvCommands.HAPPCALL haCall, RvCommands.HCALL hsCall, int hMessage);
}
