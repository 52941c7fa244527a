/*
 * Set in GatekeeperNewCallResponse to choose direct or routed call handling.
 */
package com.rallavex.proximo.interfaces.h323.gatekeeper;

public enum GatekeeperCallMode {
	CALL_DIRECT, CALL_ROUTED
}
