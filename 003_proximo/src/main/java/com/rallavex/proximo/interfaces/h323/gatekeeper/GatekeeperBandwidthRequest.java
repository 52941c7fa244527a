/*
 * Plain data holder for a bandwidth request, naming the call, conference, endpoint, requested
 * bandwidth and both call signalling addresses.
 */
package com.rallavex.proximo.interfaces.h323.gatekeeper;

import com.rallavex.proximo.interfaces.h323.data.Guid;

import java.net.InetSocketAddress;

public class GatekeeperBandwidthRequest {
	
	public Guid conferenceId;
	public Guid callId;
	public String endpointIdentifier;
	public int bandwidth;
	
	public InetSocketAddress srcCallSignalAddress;
	public InetSocketAddress dstCallSignalAddress;

}
