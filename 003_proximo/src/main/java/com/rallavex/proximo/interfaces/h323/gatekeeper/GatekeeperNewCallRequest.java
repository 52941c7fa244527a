/*
 * Everything a policy sees when a call starts: ids, the answerCall flag, addresses, bandwidth,
 * aliases, and two callbacks that let the policy check the call's liveness or evict it later.
 */
package com.rallavex.proximo.interfaces.h323.gatekeeper;

import com.rallavex.proximo.interfaces.h323.data.AliasAddress;
import com.rallavex.proximo.interfaces.h323.data.Guid;

import java.net.InetSocketAddress;

public class GatekeeperNewCallRequest {

	// Request associated details
	public Guid conferenceId;
	public Guid callId;
	public String epid;
	public boolean answerCall;
	
	public InetSocketAddress srcCallSignalAddress;
	public InetSocketAddress dstCallSignalAddress;
	
	public GatekeeperCallInfoChecker callInfoChecker;
	public GatekeeperCallEvictor callEvictor;
	
	public int bandwidth;
	
	public AliasAddress[]  sourceAlias;
	public AliasAddress [] destinationAlias; 
	
}
