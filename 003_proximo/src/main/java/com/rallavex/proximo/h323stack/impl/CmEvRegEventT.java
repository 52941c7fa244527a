package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

/**
 * This callback notifies on the result of the SCM project registration process
 * (while trying to find a gatekeeper in order to use its services). You must implement this
 * callback if you are using the registration services of an SCM project when working with GK.
 * The callback replaces cmEvReg_negativeT, cmEvReg_positiveT, cmEvIrr_messageT, and cmEvUcf_messageT.
 */
public interface CmEvRegEventT extends Callback {


    /**
     * This callback notifies the results of the SCM project registration process.
     * @param app Handle of the application to the stack.
     * @param state New state of the GK registration process.
     * @param event Cause for the state change.
     * @param isAccepted (relevant only if the event is one of cmRegEventRCF, cmRegEventRRJreceived,
     *                   cmRegEventRCFsent2IRQ and cmRegEventUCFreceived):
     *      cmRegEventRCF - RRQ was sent to the GK and RCF was received. (After receipt of RCF, a new
     *                      state change is generated.)
     *      cmRegEventRRJreceived - RRQ was sent to the GK and RRJ was received.
     *      cmRegEventRCFsent2IRQ - RRQ was sent as a result of receiving an IRQ and RCF was
     *                              received (After receipt of RCF, a new state change is generated.)
     *      cmRegEventUCFreceived - URQ was received and UCF was sent.
     */
    int invoke(RvCommands.HAPP app, CmRegState state, CmRegEvent event, int isAccepted);
}
