/*
 * Reports a call's master/slave status as a single boolean in a CHANNEL_MASTERSLAVE_STATUS event.
 */
package com.rallavex.proximo.interfaces.h323.events;

import com.rallavex.proximo.interfaces.h323.H323Call;
import com.rallavex.proximo.interfaces.h323.H323Event;

public class MasterSlaveStatusEvent extends H323Event
{
	public final H323Call h323Call;
	public final boolean status;
	
    @Override
    public H323EventType getEventType()
    {
    	return H323EventType.CHANNEL_MASTERSLAVE_STATUS;
    }
    
    public MasterSlaveStatusEvent(H323Call h323Call, boolean status)
    {
		this.h323Call = h323Call;
		this.status = status;
    }
    
}
