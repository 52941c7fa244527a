/*
 * Bundles the call policy and the registration policy into one object whose two references are
 * final and set at construction.
 */
package com.rallavex.proximo.interfaces.h323.gatekeeper;

public class GatekeeperPolicy {
	public final GatekeeperCallPolicy callPolicy;
	public final GatekeeperRegistrationPolicy registrationPolicy;
	
	public GatekeeperPolicy(GatekeeperCallPolicy callPolicy, GatekeeperRegistrationPolicy registrationPolicy) {
		this.callPolicy = callPolicy;
		this.registrationPolicy = registrationPolicy;
	}
}
