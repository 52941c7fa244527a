/*
 * Announces a new channel on a call as a CHANNEL_NEW_CHANNEL event, pairing the channel's stack
 * handle and application handle with the owning call.
 */
package com.rallavex.proximo.interfaces.h323.events;

import com.rallavex.proximo.h323stack.impl.RvCommands;
import com.rallavex.proximo.interfaces.h323.H323Call;
import com.rallavex.proximo.interfaces.h323.H323Event;

public class ChannelNewChannelEvent extends H323Event
{
    public final RvCommands.HCHAN hsChannel;
    public final H323Call h323Call;
    public final RvCommands.HAPPCHAN haChannel;

    @Override
    public H323EventType getEventType()
    {
        return H323EventType.CHANNEL_NEW_CHANNEL;
    }

    /**
     * Takes the application handle first and the stack handle second, the reverse of the field
     * order.
     */
    public ChannelNewChannelEvent(RvCommands.HAPPCHAN haChannel, RvCommands.HCHAN hsChannel, H323Call h323Call)
    {
        this.hsChannel = hsChannel;
        this.h323Call = h323Call;
        this.haChannel = haChannel;
    }
}
