/*
 * Data a call policy receives for call admission: conference, call and endpoint identifiers, a
 * createCall flag, source and destination aliases, and both call signalling addresses.
 */
package com.rallavex.proximo.interfaces.h323.gatekeeper;

import com.rallavex.proximo.interfaces.h323.data.AliasAddress;
import com.rallavex.proximo.interfaces.h323.data.Guid;

import java.net.InetSocketAddress;

public class GatekeeperCallAdmissionRequest {
	
	// Request associated details
	public Guid conferenceId;
	public String endpointIdentifier;
	public Guid callId;
	public boolean createCall;
	
	public AliasAddress [] sourceAlias;
	public AliasAddress [] destinationAlias;
	
	public InetSocketAddress srcCallSignalAddress;
	public InetSocketAddress dstCallSignalAddress;

}
