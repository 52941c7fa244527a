/*
 * Declares the registry that creates call legs and proxies by Guid, keeps proxies and CallInfo
 * records keyed by call Guid, and forwards H323Event objects. getCallList exposes those records as
 * a Guid-to-CallInfo map.
 */
package com.rallavex.proximo.interfaces.h323;

import com.rallavex.proximo.interfaces.h323.data.CallInfo;
import com.rallavex.proximo.interfaces.h323.data.Guid;

import java.util.Map;

public interface H323CallManager {
    H323CallProxy createCallProxy(Guid callId) throws H323Exception;

    H323Call createCall(Guid callId) throws H323Exception;

    void addProxy(H323CallProxy callProxy);

    void removeProxy(Guid callId);

    H323CallProxy getProxy(Guid peerCallId);

	boolean hasCall(Guid callID);

    public CallInfo getCallDetails(Guid callId);

    public Map<Guid, CallInfo> getCallList();

    public void addCall(CallInfo callInfo);

    public void releaseCall(Guid legId);

    public void forwardEvent(H323Event event)throws H323Exception;


}
