/*
 * Carries a received RAS request as an H323 event of type RAS_REQUEST_RECEIVED, holding the RAS
 * object and its call, and hands the raw buffer, addresses, protocol and timestamp to
 * MessageEvent.
 */
package com.rallavex.proximo.interfaces.h323.events;

import com.rallavex.proximo.interfaces.h323.H323Call;
import com.rallavex.proximo.interfaces.h323.H323Event;
import com.rallavex.proximo.interfaces.h323.H323Ras;
import com.rallavex.proximo.interfaces.h323.data.MessageProtocol;

import java.net.InetSocketAddress;

public class RasRequestReceivedEvent extends MessageEvent{

	public final H323Ras ras;
	/**
	 * Stored exactly as passed; the constructor does no null check.
	 */
	public final H323Call call;
	
	public H323Event.H323EventType getEventType() {
		return H323Event.H323EventType.RAS_REQUEST_RECEIVED;
	}
	
	public RasRequestReceivedEvent(H323Ras ras, H323Call call, String protocolName, MessageProtocol protocol, InetSocketAddress remoteAddr, InetSocketAddress localAddr, byte[] msgBuffer, long timestamp)
	{
		super(protocolName, protocol, remoteAddr, localAddr, msgBuffer, timestamp, true);
		this.ras = ras;
		this.call = call;
	}
	
}
