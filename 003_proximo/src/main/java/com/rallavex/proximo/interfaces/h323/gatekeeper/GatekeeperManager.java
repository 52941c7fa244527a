/*
 * Holds only a constant gatekeeper service name string; it declares no methods.
 */
package com.rallavex.proximo.interfaces.h323.gatekeeper;

public interface GatekeeperManager {
	public static final String serviceName = "rallavex.proximo:service=Gatekeeper";
}
