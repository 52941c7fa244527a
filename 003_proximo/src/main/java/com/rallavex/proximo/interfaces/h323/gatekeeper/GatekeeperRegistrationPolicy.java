/*
 * Pluggable registration rules: maps registration and unregistration requests to their response
 * objects and can dump the current local registrations as text.
 */
package com.rallavex.proximo.interfaces.h323.gatekeeper;

public interface GatekeeperRegistrationPolicy {
	public GatekeeperRegistrationResponse handleGatekeeperRegistrationRequest(GatekeeperRegistrationRequest request);
	public GatekeeperUnregistrationResponse handleGatekeeperUnregistrationRequest(GatekeeperUnregistrationRequest request);
	public String dumpLocalRegistrations();
}
