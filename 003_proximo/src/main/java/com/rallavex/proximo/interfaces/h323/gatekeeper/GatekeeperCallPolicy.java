/*
 * Pluggable call rules: each of the four handlers takes one request object from this package and
 * returns the matching response, covering admission, call start, call end and address translation.
 */
package com.rallavex.proximo.interfaces.h323.gatekeeper;

public interface GatekeeperCallPolicy {
	
	public GatekeeperCallAdmissionResponse handleGatekeeperCallAdmissionRequest(GatekeeperCallAdmissionRequest request);
	public GatekeeperNewCallResponse handleGatekeeperNewCallRequest(GatekeeperNewCallRequest request);
	public GatekeeperEndCallResponse handleGatekeeperEndCallRequest(GatekeeperEndCallRequest request);
	public GatekeeperAddressTranslateResponse handleGatekeeperAddressTranslateRequest(GatekeeperAddressTranslateRequest request);
}
