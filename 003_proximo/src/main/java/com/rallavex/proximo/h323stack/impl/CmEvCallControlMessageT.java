package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

/**
 * The channel handles come application first (HAPPCHAN), then stack (HCHAN). The message itself
 * arrives only as an int handle together with its length, not as Java bytes.
 */
public interface CmEvCallControlMessageT extends Callback {
    /**
     * Sent when an "unknown" H.245 message that was detected on the control channel for the specified
     * call. An "unknown" message is a message that the stack does not handle, such as a message with a
     * reserved type or vendor-specific message. The purpose of this callback is to receive a blind
     * indication of the message on the control channel for a call. In other words, this is
     * equivalent to setting the cm_evCallMultiplexEntry, the cm_evCallMultiplexEntryResponse, and
     * the cm_evCallControlMessage callbacks for a call. Do not use this callback with simultaneous
     * calls to the aforementioned callbacks; otherwise the control messages will be indicated twice.
     * Params:
     * haCall	Application's handle to the call.
     * hsCall	Stack's handle to the call.
     * hChannel	Application's handle to the channel.
     * haChannel	Stack's handle to the channel.
     * nMessageLength	Length of the message.
     * msgType	Handle to the message.
     */
   int invoke(RvCommands.HAPPCALL haCall, RvCommands.HCALL hsCall, RvCommands.HAPPCHAN hChannel, RvCommands.HCHAN haChannel, int nMessageLength, int msgType);
}
