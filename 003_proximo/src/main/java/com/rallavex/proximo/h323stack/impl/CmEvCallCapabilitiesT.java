package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;
import com.sun.jna.ptr.PointerByReference;

/**
 * This callback notifies of an incoming message containing the capabilities, when a
 * TerminalCapabilitySet message is being received.
 */
public interface CmEvCallCapabilitiesT extends Callback {

    /**
     * Callback for receiving an incoming capability message. The callback is called when the local
     * endpoint has received a TerminalCapabilitySet message from the remote endpoint.
     * <p/>
     * Upon receiving this callback, the application may parse the capability message and append
     * new capabilities to it.
     * Params:
     * hsCallControl Handle to CallControl object.
     * hsCall Stack handle to the call.
     * hMsg Handle to the message containing the capabilities.
     */
    int invoke(RvCommands.HAPPCALL hsCallControl, RvCommands.HCALL hsCall, PointerByReference hMsg);
}
