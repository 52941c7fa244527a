/*
 * Raises a DISCONNECT_LOSTCONNECTION event for a call, holding just that call.
 */
package com.rallavex.proximo.interfaces.h323.events;

import com.rallavex.proximo.interfaces.h323.H323Call;
import com.rallavex.proximo.interfaces.h323.H323Event;

public class DisconnectLostContactEvent extends H323Event
{
	public final H323Call h323Call;

	public DisconnectLostContactEvent(H323Call h323Call)
	{
		this.h323Call = h323Call;
	}

	@Override
	public H323EventType getEventType()
	{
		return H323EventType.DISCONNECT_LOSTCONNECTION;
	}
}
