package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

/**
 * The note below says a NULL handle is passed when the call terminates, while hsCall stays valid
 * through Disconnected and Idle. Code that needs the call after that must keep its own record of
 * it. singleCallState covers this call, and aggregatedCallState covers all of its transactions.
 */
public interface CmEvCallStateChangedT extends Callback{

    /**
     * This callback notifies about call state changes from the point of view of the CallControl
     * object.
     *  Note:   When a call terminates, NULL is passed as the call handle. Do not use this handle
     *          after the callback, otherwise it crashes the stack. If you need this handle, store
     *          it in the applications data base.
     * Params:
     * callControl Handle to the CallControl object.
     * appCall appCall Handle to the application call.
     * hsCall Stack's handle to the call; this handle is still valid on cmCallStateDisconnected
     * and cmCallStateIdle.
     * singleCallState New Single Call state that the call has entered. This is the state of the
     * Single call, which only refers to the specified call:
     *  cmCallStateIdle - Call created, but did not start to connect yet
     *  cmCallStateConnecting - Opening a connection with a remote party
     *  cmCallStateConnected - The call has been successfully established
     *  cmCallStateDisconnected - The call has been terminated
     * aggregatedCallState New Aggregated Call state that the call has entered. This is the state
     * of the call in relation to all transactions that are open for the call (such as
     * establish, services, transfer). This is relevant only for complex calls.
     *  cmCallStateIdle - Call created with no transactions
     *  cmCallStateProceeding - Opening a transaction
     *  cmCallStateTransferring - Transferring a call /each single transaction was received and
     *                            processed)
     *  cmCallStateControl - In negotiation phase
     */
    int invoke(RvCommands.HAPPCALL appCall, RvCommands.HCALL hsCall, int singleCallState, int aggregatedCallState);
}
