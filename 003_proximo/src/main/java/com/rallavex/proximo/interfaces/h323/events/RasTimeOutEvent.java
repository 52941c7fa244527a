/*
 * Signals that a RAS exchange timed out, holding the affected RAS object and reporting event type
 * RAS_TIMEOUT.
 */
package com.rallavex.proximo.interfaces.h323.events;

import com.rallavex.proximo.interfaces.h323.H323Event;
import com.rallavex.proximo.interfaces.h323.H323Ras;

public class RasTimeOutEvent extends H323Event {
	
	public final H323Ras ras;
	
	public H323EventType getEventType() {
		return H323EventType.RAS_TIMEOUT;
	}
	
	public RasTimeOutEvent(H323Ras ras)
	{
		this.ras = ras;
	}
	
}
