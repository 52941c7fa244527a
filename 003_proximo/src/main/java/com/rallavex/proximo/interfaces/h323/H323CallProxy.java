/*
 * Declares a proxy that groups H323Call legs under one Guid, each attached as INCOMING_LEG or
 * OUTGOING_LEG. It can find a leg's type or its peer, detach legs, close, and forward events, and
 * most of these can fail with H323Exception.
 */
package com.rallavex.proximo.interfaces.h323;

import com.rallavex.proximo.interfaces.h323.data.Guid;

public interface H323CallProxy {

    public H323Call getLeg(CallLegType type);

    public H323Call getPeerLeg(H323Call id) throws H323Exception;

    public CallLegType getLegType(H323Call callId) throws H323Exception;

	boolean isProxyLeg(H323Call leg);

	Guid getProxyId();

    void attachCall(final H323Call callId, final CallLegType legType) throws H323Exception;

	void detachCall(final H323Call callId) throws H323Exception;

	void close() throws H323Exception;

    void forwardEvent(H323Event event) throws H323Exception;

    enum CallLegType {
        INCOMING_LEG,
        OUTGOING_LEG
    }

}
