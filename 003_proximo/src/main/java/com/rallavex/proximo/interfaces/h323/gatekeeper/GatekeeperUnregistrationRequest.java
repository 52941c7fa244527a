/*
 * Unregistration request given to a registration policy, with endpoint and address details,
 * message text and time; terminalAlias starts empty rather than null.
 */
package com.rallavex.proximo.interfaces.h323.gatekeeper;

import com.rallavex.proximo.interfaces.h323.data.AliasAddress;

import java.net.InetSocketAddress;

public class GatekeeperUnregistrationRequest {
	public String endpointIdentifier;
	public InetSocketAddress callSignalingAddress;
	public InetSocketAddress remoteAddress;
	public InetSocketAddress localAddress;
	public AliasAddress[] terminalAlias = new AliasAddress[0];
	public String message;
	public long messageTime;
}
