/*
 * Reports a call's new state as a CALL_STATE_CHANGE event, with the state mode and a drop reason
 * carried alongside.
 */
package com.rallavex.proximo.interfaces.h323.events;

import com.rallavex.proximo.interfaces.h323.H323Call;
import com.rallavex.proximo.interfaces.h323.H323Event;

public class CallStateChangeEvent extends H323Event
{
    public final H323Call call;
    public final H323Call.CallState state;
    public final H323Call.CallStateMode mode;
    /**
     * Stored exactly as given whatever the state; the constructor does not check it against the
     * state or the mode.
     */
    public final H323Call.CmDropCallReason disconnectReason;

    @Override
    public H323EventType getEventType()
    {
        return H323EventType.CALL_STATE_CHANGE;
    }

    public CallStateChangeEvent(H323Call call, H323Call.CallState state, H323Call.CallStateMode mode, H323Call.CmDropCallReason disconnectReason)
    {
        this.call = call;
        this.state = state;
        this.mode = mode;
        this.disconnectReason = disconnectReason;
    }
}
