/*
 * Pairs a call with a requested content status as a CONTENT_REQUEST event, both fixed at
 * construction.
 */
package com.rallavex.proximo.interfaces.h323.events;

import com.rallavex.proximo.h323stack.H323CallImpl;
import com.rallavex.proximo.interfaces.h323.H323Call;
import com.rallavex.proximo.interfaces.h323.H323Event;

/**
 * Event indicating a content sharing request with the requested content status
 */
public class ContentRequestEvent extends H323Event
    {
        /**
         * Typed as the concrete H323CallImpl, like the call in the other content events.
         */
        public final H323CallImpl call;
        public final H323Call.ContentStatus contentStatus;

        public ContentRequestEvent(H323CallImpl call, H323Call.ContentStatus contentStatus)
        {
            this.call = call;
            this.contentStatus = contentStatus;
        }

        @Override
        public H323EventType getEventType()
        {
            return H323EventType.CONTENT_REQUEST;
        }
    }
