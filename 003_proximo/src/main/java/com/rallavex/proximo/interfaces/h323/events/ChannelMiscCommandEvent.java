/*
 * Carries a miscellaneous command tied to a channel as a CHANNEL_MISCCOMMAND event, together with
 * that channel's stack and application handles.
 */
package com.rallavex.proximo.interfaces.h323.events;

import com.rallavex.proximo.h323stack.impl.RvCommands;
import com.rallavex.proximo.interfaces.h323.H323Call;
import com.rallavex.proximo.interfaces.h323.H323Event;

public class ChannelMiscCommandEvent extends H323Event
{
    public final RvCommands.HCHAN hsChannel;
    public final RvCommands.HAPPCHAN haChannel;
    public final H323Call.CmMiscCommand miscCommand;

    /**
     * Takes the application handle first and the stack handle second, the reverse of the field
     * order.
     */
    public ChannelMiscCommandEvent(RvCommands.HAPPCHAN haChannel, RvCommands.HCHAN hsChannel, H323Call.CmMiscCommand miscCommand)
    {
        this.hsChannel = hsChannel;
        this.haChannel = haChannel;
        this.miscCommand = miscCommand;
    }

    @Override
    public H323EventType getEventType()
    {
        return H323EventType.CHANNEL_MISCCOMMAND;
    }
}
