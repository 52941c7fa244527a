/*
 * Reports a channel's name and rate as a CHANNEL_PARAMETERS event, with the channel identified by
 * both its application handle and its stack handle.
 */
package com.rallavex.proximo.interfaces.h323.events;

import com.rallavex.proximo.h323stack.impl.RvCommands;
import com.rallavex.proximo.interfaces.h323.H323Event;

public class ChannelParametersEvent extends H323Event
{
    public final RvCommands.HAPPCHAN haChan;
    public final RvCommands.HCHAN hsChan;
    public final String channelName;
    public final int rate;

    public ChannelParametersEvent(RvCommands.HAPPCHAN haChan, RvCommands.HCHAN hsChan, String channelName, int rate)
    {
        this.haChan = haChan;
        this.hsChan = hsChan;
        this.channelName = channelName;
        this.rate = rate;
    }

    @Override
    public H323EventType getEventType()
    {
        return H323EventType.CHANNEL_PARAMETERS;
    }
}
