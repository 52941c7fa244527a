package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

/**
 * Notification of nat private address and nat public address.
 */
public interface CmEvCallNatRequestT extends Callback {
    /**
     * The callback returns address pair, callId, and protocol type.
     * Params:
     * @hCall A handle for the application.
     *@haCall Connection application handle.
     *@protocol The protocol for which the address pair was assigned; the value is always cmProtocolUDPRTPSYNCenriched|
     *@addressPair NAT addresses assigned.
     * A NULL pointer means that the Nat data is no longer valid;
     * this is the case, for example, at the end of a call.
     */
    int invoke(RvCommands.HAPPCALL appCall, RvCommands.HCALL call, CmProtocol protocol, CmTransportAddress addressPair);
}
