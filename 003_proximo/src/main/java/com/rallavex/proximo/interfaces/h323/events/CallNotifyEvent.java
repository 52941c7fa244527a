/*
 * Reports a call together with an integer call rate as a CALL_NOTIFY event, both set once in the
 * constructor.
 */
package com.rallavex.proximo.interfaces.h323.events;

import com.rallavex.proximo.interfaces.h323.H323Call;
import com.rallavex.proximo.interfaces.h323.H323Event;

public class CallNotifyEvent extends H323Event
{
    public final H323Call call;
    public final int callRate;

    @Override
    public H323EventType getEventType()
    {
        return H323EventType.CALL_NOTIFY;
    }

    public CallNotifyEvent(H323Call call, int callRate)
    {
        this.call = call;
        this.callRate = callRate;
    }
}
