/*
 * Input to a policy's address translation: the dial string and call id are fixed at construction,
 * while the request type, neighbor address and hop count are public fields set afterwards.
 */
package com.rallavex.proximo.interfaces.h323.gatekeeper;

import com.rallavex.proximo.interfaces.h323.data.AliasAddress;
import com.rallavex.proximo.interfaces.h323.data.Guid;

import java.net.InetSocketAddress;

public class GatekeeperAddressTranslateRequest {

	public static enum RequestType {CALL_REQUEST, LOCATION_REQUEST};

	// Request types
	public RequestType requestType;

	// Request associated details
	public InetSocketAddress neighborAddress;
	public int hopCount;
	
	public final AliasAddress[] dialString;
	public final Guid callId;
	
	public GatekeeperAddressTranslateRequest(AliasAddress[] dialString, Guid callId)
	{
		this.dialString = dialString;
		this.callId = callId;
	}
}
