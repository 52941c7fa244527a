package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

/**
 * This callback notifies about the result of the capability exchange procedure. It is called when
 * the local and remote endpoints have opened their H.245 channels. After this callback, the stack
 * starts joining capabilities and sending the local capabilities to the remote party.
 */
public interface CmEvCallCapabilitiesResponseT extends Callback {

    /**
     * This callback also notifies about the result of the capability exchange procedure. It is
     * called when the local and remote endpoints have opened their H.245 channels.
     * After this callback, the stack starts joining capabilities and sending the local
     * capabilities to the remote party.
     *
     * Params:
     * hsCallControl Handle to CallControl object.
     * hsCall Stack handle to the call.
     * isOK    Reports if the capability exchange succeeded or failed:
     * cmSuccessfulCapabilityExchange - successful exchange.
     * cmNoData - capability data not found.
     * cmNoMessage - Capability message not found.
     * cmNoCommonCapabilities - Common capabilities not found.
     * cmError - unknown error.
     */
    int invoke(Pointer hsCallControl, Pointer hsCall, int isOK);
}
