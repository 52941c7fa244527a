/*
 * Data a registration policy receives: endpoint identity, type and vendor, RAS and call signalling
 * addresses, audit info, time to live, keep-alive and gatekeeper support flags, and aliases.
 */
package com.rallavex.proximo.interfaces.h323.gatekeeper;

import com.rallavex.proximo.interfaces.h323.audit.AuditMessageInfo;
import com.rallavex.proximo.interfaces.h323.data.AliasAddress;
import com.rallavex.proximo.interfaces.h323.data.TerminalType;
import com.rallavex.proximo.interfaces.h323.data.Vendor;

import java.net.InetSocketAddress;

public class GatekeeperRegistrationRequest {
	public String endpointIdentifier;
	public String territory;
	
	public TerminalType endpointType;
	public Vendor endpointVendor;
	
	public InetSocketAddress rasAddress;
	public InetSocketAddress callSignalAddress;
	
	public AuditMessageInfo auditMsg;

	public int timeToLive;
	
	public boolean isKeepAlive;
	public boolean supportsAlternateGatekeeper;
	public boolean supportsAssignedGatekeeper;
	
	/**
	 * Starts as an empty array rather than null, so code can loop over it before any aliases are
	 * set.
	 */
	public AliasAddress[] terminalAlias = new AliasAddress[0];
}
