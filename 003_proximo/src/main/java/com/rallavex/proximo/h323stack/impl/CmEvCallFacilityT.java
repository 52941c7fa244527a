package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;
import com.sun.jna.ptr.IntByReference;

/**
 * The return value chooses the stack's reply: negative sends nothing, 0 sends an Alerting
 * response, and 1 sends the "Call Forwarded" reply. When returning 0, fill destAddress before
 * returning. destAddressSize is passed alongside it.
 */
public interface CmEvCallFacilityT extends Callback {

    /**
     * Check whether or not an Alert response should be sent upon receiving a Q.931 Facility message.
     *
     * This callback notifies that the stack received an incoming Alerting Response message and
     * checks whether the message should be responded. If the callback returns:
     *      1. negative value - no response is sent
     *      2. value 0 - an Alerting response is sent
     *      3. value 1, the default, or if you do not register this callback, the stack responds with
     *        a Facility message with a reason of "Call Forwarded" or with a Progress message with
     *      a Description of "Call Forwarded"
     *
     * Params:
     *  hsCall Stack's handle to the call.
     *  haCall Application's handle to the call.
     *  destAddress Destination address to which the call should be forwarded. If empty, the stack
     *              deducts the destination address from the Q.931 H323-UserInfo /
     *              H225.uuiesRequested.forwardedElements.element.destinationInfo
     *              If you return value 0, the destAddress string is filled by you and
     *              must be set prior to returning from this callback.
     */
    int invoke(RvCommands.HAPPCALL haCall, RvCommands.HCALL hsCall, int destAddressSize, IntByReference destAddress);
}
