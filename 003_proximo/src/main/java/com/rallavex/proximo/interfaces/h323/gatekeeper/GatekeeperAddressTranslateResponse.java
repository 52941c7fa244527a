/*
 * Result of address translation filled in by a policy: ACCEPT or one of three reject reasons, plus
 * the call signalling and RAS addresses.
 */
package com.rallavex.proximo.interfaces.h323.gatekeeper;

import java.net.InetSocketAddress;

public class GatekeeperAddressTranslateResponse {
	
	public enum GatekeeperAddressTranslateResponseType
	{
		ACCEPT,
		REJECT_NO_MATCH_ITEM_FOUND,
		REJECT_INVALID_PERMISSION,
		REJECT_UNDEFINED_REASON
	};
	
	// Response Type
	public GatekeeperAddressTranslateResponseType responseType;
	
	// Response associated details
	public InetSocketAddress callSignalAddress;
	public InetSocketAddress rasAddress;

}
