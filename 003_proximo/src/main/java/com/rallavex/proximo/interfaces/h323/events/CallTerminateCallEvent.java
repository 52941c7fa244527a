/*
 * Names a call to terminate by its Guid alone, as a CALL_TERMINATE_CALL event, without holding the
 * call object.
 */
package com.rallavex.proximo.interfaces.h323.events;

import com.rallavex.proximo.interfaces.h323.H323Event;
import com.rallavex.proximo.interfaces.h323.data.Guid;

public class CallTerminateCallEvent extends H323Event
{
    public final Guid callId;

    public CallTerminateCallEvent(Guid callId)
    {
        this.callId = callId;
    }

    @Override
    public H323EventType getEventType()
    {
        return H323EventType.CALL_TERMINATE_CALL;
    }
}
