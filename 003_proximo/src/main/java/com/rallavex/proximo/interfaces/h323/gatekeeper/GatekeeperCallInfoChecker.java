/*
 * Carried by GatekeeperNewCallRequest to report whether the call is alive and each side's media
 * addresses.
 */
package com.rallavex.proximo.interfaces.h323.gatekeeper;

import java.net.InetSocketAddress;
import java.util.List;

public interface GatekeeperCallInfoChecker {

	public boolean isCallAlive();
	public List<InetSocketAddress> getDestMediaAddresses();
	public List<InetSocketAddress> getSrcMediaAddresses();

}
