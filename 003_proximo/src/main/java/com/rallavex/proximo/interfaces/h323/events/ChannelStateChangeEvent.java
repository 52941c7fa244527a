/*
 * Reports a channel's new state and state mode as a CHANNEL_STATE_CHANGE event, identifying the
 * channel by its stack handle alone.
 */
package com.rallavex.proximo.interfaces.h323.events;

import com.rallavex.proximo.h323stack.impl.RvCommands;
import com.rallavex.proximo.interfaces.h323.H323Call;
import com.rallavex.proximo.interfaces.h323.H323Event;

public class ChannelStateChangeEvent extends H323Event
{
    public final RvCommands.HCHAN hsChannel;
    public final H323Call.ChannelState state;
    /**
     * Stored as given beside the state; the constructor does not check the two against each other.
     */
    public final H323Call.ChannelStateMode stateMode;

    @Override
    public H323EventType getEventType()
    {
        return H323EventType.CHANNEL_STATE_CHANGE;
    }

    public ChannelStateChangeEvent(RvCommands.HCHAN hsChannel, H323Call.ChannelState state, H323Call.ChannelStateMode stateMode)
    {
        this.hsChannel = hsChannel;
        this.state = state;
        this.stateMode = stateMode;
    }
}
