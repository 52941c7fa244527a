package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;
import com.sun.jna.ptr.PointerByReference;

/**
 * This callback notifies of an incoming message containing the capabilities, when a
 * TerminalCapabilitySet message is sent.
 * <p/>
 * Upon receiving this callback, the application can parse the message and append new capabilities
 * to it
 */
public interface CmEvCallCapabilitiesExtT extends Callback {

    /**
     * Callback reporting that the terminal capabilities have been sent to the remote endpoint.
     * Params:
     * @haCall	Application's handle to the call.
     * @hsCall	Stack's handle to the call.
     * @hMsg	Handle to the message containing the capabilities.
     */
    int invoke(RvCommands.HAPPCALL haCall, RvCommands.HCALL hsCall, PointerByReference hMsg);
}
