/*
 * Announces a newly created call as a CALL_NEW_CALL event that holds only that call.
 */
package com.rallavex.proximo.interfaces.h323.events;

import com.rallavex.proximo.interfaces.h323.H323Call;
import com.rallavex.proximo.interfaces.h323.H323Event;

public class CallNewCallEvent extends H323Event
{
    public final H323Call call;

    @Override
    public H323EventType getEventType()
    {
        return H323EventType.CALL_NEW_CALL;
    }

    public CallNewCallEvent(H323Call call)
    {
        this.call = call;
    }
}
