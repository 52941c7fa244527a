/*
 * Returned by handleGatekeeperEndCallRequest: ACCEPT or a rejection for undefined reason or
 * security denial.
 */
package com.rallavex.proximo.interfaces.h323.gatekeeper;

public class GatekeeperEndCallResponse {
	// Response Type
	public GatekeeperEndCallResponseType responseType;

	public static enum GatekeeperEndCallResponseType {ACCEPT, REJECT_UNDEFINED_REASON, REJECT_SECURITY_DENIAL};
}
