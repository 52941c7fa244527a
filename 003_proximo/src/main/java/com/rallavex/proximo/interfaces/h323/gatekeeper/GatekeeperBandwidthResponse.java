/*
 * Answer to a bandwidth request: an accept or reject type plus the bandwidth allowed.
 */
package com.rallavex.proximo.interfaces.h323.gatekeeper;

public class GatekeeperBandwidthResponse {

	GatekeeperBandwidthResponseType responseType;
	
	public int allowedBandwidth;
	
	public static enum GatekeeperBandwidthResponseType {ACCEPT, REJECT_INSUFFICIENT_RESOURCE, REJECT_UNDEFINED_REASON};

}
