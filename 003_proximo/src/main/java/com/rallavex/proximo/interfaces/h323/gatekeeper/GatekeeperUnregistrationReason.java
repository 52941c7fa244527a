/*
 * Five named reasons for ending an endpoint's registration.
 */
package com.rallavex.proximo.interfaces.h323.gatekeeper;

public enum GatekeeperUnregistrationReason {
	REREGSTRATION_REQUIRED,
	SECURITY_DENIAL,
	UNDEFINED_REASON,
	MAINTENANCE,
	REGISTER_WITH_ASSIGNED_GATEKEEPER
}
