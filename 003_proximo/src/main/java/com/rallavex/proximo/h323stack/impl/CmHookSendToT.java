/*
 * Native callback taking a connection handle plus an int buffer, length and remote address.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

public interface CmHookSendToT extends Callback {
    int invoke(RvCommands.HPROTCONN hConn, int buffer, int length, int hRemoteAddress);
}
