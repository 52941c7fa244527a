/*
 * Reports a new control session state for a call as a CALL_CONTROL_STATE_CHANGE event, with both
 * values fixed at construction.
 */
package com.rallavex.proximo.interfaces.h323.events;

import com.rallavex.proximo.interfaces.h323.H323Call;
import com.rallavex.proximo.interfaces.h323.H323Event;

public class CallControlStateChangeEvent extends H323Event
{
    public final H323Call call;
    public final H323Call.ControlSessionState state;

    @Override
    public H323EventType getEventType()
    {
        return H323EventType.CALL_CONTROL_STATE_CHANGE;
    }

    public CallControlStateChangeEvent(H323Call call, H323Call.ControlSessionState state)
    {
        this.call = call;
        this.state = state;
    }
}
