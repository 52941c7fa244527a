/*
 * Referenced as sessionBorderController in GatekeeperNewCallResponse; gives a controller address
 * and turns a destination address into an alias.
 */
package com.rallavex.proximo.interfaces.h323.gatekeeper;

import com.rallavex.proximo.interfaces.h323.data.AliasAddress;

import java.net.InetSocketAddress;

public interface GatekeeperFirewallTraversal {
	
	public InetSocketAddress getControllerAddress();
	
	public AliasAddress buildDestinationAlias(InetSocketAddress dest);

}
