/*
 * Wraps a received RAS response as an H323 event of type RAS_RESPONSE_RECEIVED; unlike the request
 * event it keeps no call, only the RAS object, and passes the message details to MessageEvent.
 */
package com.rallavex.proximo.interfaces.h323.events;

import com.rallavex.proximo.interfaces.h323.H323Event;
import com.rallavex.proximo.interfaces.h323.H323Ras;
import com.rallavex.proximo.interfaces.h323.data.MessageProtocol;

import java.net.InetSocketAddress;

public class RasResponseReceivedEvent extends MessageEvent {

	public final H323Ras ras;
	
	public H323Event.H323EventType getEventType() {
		return H323Event.H323EventType.RAS_RESPONSE_RECEIVED;
	}
	
	public RasResponseReceivedEvent(H323Ras ras, String protocolName, MessageProtocol protocol, InetSocketAddress remoteAddr, InetSocketAddress localAddr, byte[] msgBuffer, long timestamp) {
		super(protocolName, protocol, remoteAddr, localAddr, msgBuffer, timestamp, true);
		this.ras = ras;
	}

}
