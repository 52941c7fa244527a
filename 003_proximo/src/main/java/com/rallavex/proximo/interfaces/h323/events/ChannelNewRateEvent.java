/*
 * Reports a new integer rate for the channel behind a stack handle as a CHANNEL_NEW_RATE event.
 */
package com.rallavex.proximo.interfaces.h323.events;

import com.rallavex.proximo.h323stack.impl.RvCommands;
import com.rallavex.proximo.interfaces.h323.H323Event;

public class ChannelNewRateEvent extends H323Event
{
    public final RvCommands.HCHAN hsChan;
    public final int rate;

    @Override
    public H323EventType getEventType()
    {
        return H323EventType.CHANNEL_NEW_RATE;
    }

    public ChannelNewRateEvent(RvCommands.HCHAN hsChan, int rate)
    {
        this.hsChan = hsChan;
        this.rate = rate;
    }
}
