package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

/**
 * This callback notifies about the cancellation of a FastConnect proposal. After this event, the
 * proposer will get a set of new transport addresses for each media channel used in the call.
 */
public interface CmEvExtFastConnectProposalCanceledT extends Callback {

    /**
     * This callback notifies about the cancellation of a Fast Connect proposal.
     * After this event, the proposer will get a set of new transport addresses for each media
     * channel used in the call.
     * Params:
     * hsCall   Stack handle to the call
     * hsHappCall Handle of the application to the call
     * cause Cause of the proposal cancellation
     * respCode Respond code in case of timeout or rejection, according to the Fast Connect proposal.
     * CmRespondMessage fields explanatory. For any other cause, this field is undefined
     */
    int invoke(RvCommands.HAPPCALL app, RvCommands.HCALL call, int cause, int respCode);
}
