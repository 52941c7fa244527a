package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

/**
 * Notification regarding NAT address and Private address.
 */
public interface CmEvNatRequestT extends Callback {
    /**
     * This callback returns one NAT Address pair of type RTP/RTCP at a time.
     * Params:
     * hCall A handle for the application.
     * protocol The protocol for which the address pair was assigned; the value is always
     *          cmProtocolUDPRTPSYNCenriched..
     * addressPair NAT addresses assigned.- A NULL pointer means that the Nat data is no
     *                          longer valid. This is the case when the Nat resources are released,
     *                          for example, after calling cm_EvCallNatRequestT callback notifying
     *                          that the Nat data is no longer valid; if the application does not
     *                          know all the addresses that were allocated, it should look for the
     *                          transport address that matches the appHandle address.
     */
    int invoke(RvCommands.HAPPCALL app, CmProtocol protocol, CmTransportAddress addressPair);
}
