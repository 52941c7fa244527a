/*
 * Raises a CONTENT_INDICATION event for a call; the event holds the concrete call object and no
 * other data.
 */
package com.rallavex.proximo.interfaces.h323.events;

import com.rallavex.proximo.h323stack.H323CallImpl;
import com.rallavex.proximo.interfaces.h323.H323Event;

/**
 * Content indication event for a call
 */
public class ContentIndicationEvent extends H323Event
{
    public final H323CallImpl call;

    public ContentIndicationEvent(H323CallImpl call)
    {
        this.call = call;
    }

    @Override
    public H323EventType getEventType()
    {
        return H323EventType.CONTENT_INDICATION;
    }
}
