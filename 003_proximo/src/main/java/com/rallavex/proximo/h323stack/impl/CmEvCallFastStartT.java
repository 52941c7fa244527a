package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

/**
 * This callback is called when an outgoing H.323 call is being established. Set the Fast Start
 * proposal via the cmCallSetParam.
 *
 * The purpose of this callback is to enable the application to change the offline Fast Start proposal.
 * In particular the stack does not query the application for the parameters of the Fast Start
 * proposal.
 */
public interface CmEvCallFastStartT extends Callback {

    /**
     * This callback is called when an outgoing H.323 call is being made.
     * Fast Start parameters are obtained from the callbacks presented in CallFastStrt.h
     * The purpose of this callback is to enable the application to modify or to cancel the offline
     * Fast Start proposal.
     * Params:
     * hsCall Handle to the CallControl object.
     * haCall Application's handle to the call.
     *
     * Returns 0 for success; or a negative value for failure. A negative value indicates that the
     * call will be terminated.
     */
    int invoke(RvCommands.HAPPCALL hsCall, RvCommands.HCALL haCall);
}
