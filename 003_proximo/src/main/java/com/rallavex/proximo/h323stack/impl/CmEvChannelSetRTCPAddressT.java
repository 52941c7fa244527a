/*
 * Native callback taking application and stack channel handles plus an int address and port.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

public interface CmEvChannelSetRTCPAddressT extends Callback {

    int invoke(RvCommands.HAPPCHAN appChan, RvCommands.HCHAN hsChan, int address, int port);
}
