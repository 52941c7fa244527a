package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

/**
 * The Java signature takes only the RAS application and channel handles. The transaction, type,
 * sequence number and address listed below are not available here.
 */
public interface CmEvRASConfirmT extends Callback{

    /**
     * The callback is called when a confirm was received from the gatekeeper for a RAS message
     * sent.
     * Comments:
     *          This version provides only "basic" confirm info; for example: message type, Seq
     *          number, address.
     * Params:
     * hRAS  RAS channel handle.
     * appRAS Application RAS channel handle.
     * hsRASTr RAS transaction handle.
     * rasMessageType The type of RAS infornation.
     * seqNum Sequence number.
     * fracTimeout The fractional time-out in the RAS transaction.
     * toAddr The address to which the message was sent (the RAS channel might have several addresses
     */
    int invoke(RvCommands.HAPPRAS appRas, RvCommands.HRAS ras);
}
