/*
 * A policy's answer to a new call: an accept or reject type, direct or routed mode, bandwidth, and
 * a firewall traversal controller that starts null.
 */
package com.rallavex.proximo.interfaces.h323.gatekeeper;

public class GatekeeperNewCallResponse {

	public GatekeeperNewCallResponseType responseType;
	
	public GatekeeperCallMode callMode;
	//Response associated details
	public GatekeeperFirewallTraversal sessionBorderController;
	public int bandwidth;

	public static enum GatekeeperNewCallResponseType {
		ACCEPT,
		REJECT_SECURITY_DENIAL,
		REJECT_RESOURCE_UNAVAILABLE,
		REJECT_CALLER_NOT_REGISTERED,
		REJECT_UNDEFINED_REASON
	}
	
	public GatekeeperNewCallResponse(){
		sessionBorderController = null;
	}
}
