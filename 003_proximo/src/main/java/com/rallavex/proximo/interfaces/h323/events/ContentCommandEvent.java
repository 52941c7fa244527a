/*
 * Raises a CONTENT_COMMAND event for a call, holding the concrete call object and nothing else.
 */
package com.rallavex.proximo.interfaces.h323.events;

import com.rallavex.proximo.h323stack.H323CallImpl;
import com.rallavex.proximo.interfaces.h323.H323Event;

/**
 * Content command event for a call
 */
public class ContentCommandEvent extends H323Event
{
    public final H323CallImpl call;

    public ContentCommandEvent(H323CallImpl call)
    {
        this.call = call;
    }

    @Override
    public H323EventType getEventType()
    {
        return H323EventType.CONTENT_COMMAND;
    }
}
