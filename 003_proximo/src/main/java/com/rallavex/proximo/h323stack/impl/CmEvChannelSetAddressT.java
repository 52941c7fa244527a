package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

/**
 * address and port are both plain ints. The address is a packed int rather than text, so the
 * caller must derive any printable form.
 */
public interface CmEvChannelSetAddressT extends Callback{
    /**
     * The OpenLogicalChannel messaged received from the remote party had a reverseLogicalChannelParameters field.
     * The stack notifies about a new local IP address and port for this reverse logical channel.
     * Params:
     * hsChan      Handle to the Channel object.
     * appChan     Application's handle to the channel.
     * address     The IP address to open the channel.
     * port        The port number to open the channel.
     */
    int invoke(RvCommands.HAPPCHAN appChan, RvCommands.HCHAN hsChan, int address, int port);
}
