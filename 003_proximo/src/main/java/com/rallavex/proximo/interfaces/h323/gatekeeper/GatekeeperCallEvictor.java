/*
 * Carried by GatekeeperNewCallRequest, giving a call's id and CallInfo and a way to evict it.
 */
package com.rallavex.proximo.interfaces.h323.gatekeeper;

import com.rallavex.proximo.interfaces.h323.data.CallInfo;
import com.rallavex.proximo.interfaces.h323.data.Guid;

public interface GatekeeperCallEvictor {

	Guid getCallId();	
	CallInfo getCallInfo();
	void evictCall();

}
