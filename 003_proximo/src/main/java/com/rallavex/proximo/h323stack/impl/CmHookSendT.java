package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

/**
 * This asks point to hand over the sending of data within H.323 layer.
 * The default RvNet transport uses TCP, but you can use UDP transport instead by implementing
 * callbacks cmAdvHookSendCB and cmAdvHookSendCBto, which control data sending and retrieval.
 *
 */
public interface CmHookSendT extends Callback {

    /**
     * buffer is passed as a raw int, not a Java array, and length is its size.
     */
    int invoke(RvCommands.HPROTCONN hConn, int buffer, int length);
}
