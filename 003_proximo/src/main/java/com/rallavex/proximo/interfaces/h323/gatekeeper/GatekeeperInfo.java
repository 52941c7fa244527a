/*
 * Describes one gatekeeper by address, identifier, priority and whether registration is needed;
 * used for alternate and assigned gatekeepers in registration responses and unregistration.
 */
package com.rallavex.proximo.interfaces.h323.gatekeeper;

import java.net.InetSocketAddress;

public class GatekeeperInfo {
	public InetSocketAddress address;
	public String identifier;
	public boolean needToRegister;
	public int priority;
	@Override
	public String toString() {
		return "GatekeeperInfo [address=" + address + ", identifier="
				+ identifier + ", needToRegister=" + needToRegister
				+ ", priority=" + priority + "]";
	}
	
}
