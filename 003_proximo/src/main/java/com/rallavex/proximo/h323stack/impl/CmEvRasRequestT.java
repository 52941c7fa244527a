package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

/**
 * Set the handle in ohhsTr to NULL to decline the transaction. Return zero or a positive value to
 * have the stack send a positive response. Return a negative value to stay silent. The application
 * then owns the informal transaction and must close it, or later requests on that connection may
 * fail. ohappTr is passed as a plain HAPPCALL value.
 */
public interface CmEvRasRequestT extends Callback {
    /**
     * The callback is called to notify of incoming RAS requests that were not handled by the
     * stack (such as RAS messages on informal transactions).
     * Comments:
     *          A. The callback is received only to the application handle of the gatekeeper
     *          channel (and connection). Multi-channel requests are considered to be
     *          incoming requests of a gatekeeper channel.
     *          B. The callback must be implemented by the application.
     * Params:
     * hRAS RAS channel handle.
     * hsCall Handle to the telephony relating to the RAS request.
     * ohhsTr Pointer to RAS transaction handle for the request. Set hhsTr to NULL if you do not
     * wish to handle this transaction.
     * messageType The type of RAS infornation.
     * hsMsg Handle to the RAS message, which you can decode using the stack message infornation
     * access routines (SEE RAS message encoder/decoder).
     * ohappTr Pointer to a new RVRAS transaction application handle.
     * Application return value:
     * - A positive value or zero indicates that that the stack should send a positive respond for
     * the informal transaction.
     * - A negative value indicates that the stack should not respond for the transaction. You can
     * use this mechanism to perform various scenarios that may participate in silently discarding
     * received requests sent by a gatekeeper. These requests can only be received for the same
     * connection of the same application GK channel handle. From now on, the application is
     * responsible for closing the informal transaction it has decided to handle, and to close the
     * informal transactions it left open. If the application does not close the transaction, the
     * GK that sent the request can fail requests that were made on the same connection.
     */
    int invoke(RvCommands.HRAS hRAS, RvCommands.HCALL hsCall, PointerByReference ohhsTr , int messageType, Pointer hsMsg, RvCommands.HAPPCALL ohappTr);
}
