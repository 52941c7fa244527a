/*
 * Raises a CONTENT_RESPONSE event that pairs the concrete call object with one boolean answer,
 * both fixed at construction.
 */
package com.rallavex.proximo.interfaces.h323.events;

import com.rallavex.proximo.h323stack.H323CallImpl;
import com.rallavex.proximo.interfaces.h323.H323Event;

/**
 * Event indicating whether a content sharing request was accepted
 */
public class ContentResponseEvent extends H323Event
{
    public final H323CallImpl call;
    public final boolean isAccept;

    public ContentResponseEvent(H323CallImpl call, boolean isAccept)
    {
        this.call = call;
        this.isAccept = isAccept;
    }

    @Override
    public H323EventType getEventType()
    {
        return H323EventType.CONTENT_RESPONSE;
    }
}
