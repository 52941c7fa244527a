package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

/**
 * The stack does not end the call on this timeout. The application must release the call itself.
 */
public interface CmEvCallStatusEnquiryTimeoutT extends Callback{

    /**
     * This callback is received when a StatusEnquiry message sent by the stack was not acknowled by the remote party.
     * The application is responsible to call cm_CallReleaseWithReason to terminate the call.
     * Params:
     * @hsCallControl Handle to the CallControl object.
     * @hsCall        Stack's handle to the call.
     */
    int invoke(RvCommands.HAPPCALL haCall, RvCommands.HCALL hsCall);
}
