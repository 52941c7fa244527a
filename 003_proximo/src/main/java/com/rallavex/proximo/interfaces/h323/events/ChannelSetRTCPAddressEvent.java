/*
 * Gives an RTCP address for a channel as a CHANNEL_SET_RTCPADDRESS event, with the channel
 * identified by its stack and application handles.
 */
package com.rallavex.proximo.interfaces.h323.events;

import com.rallavex.proximo.h323stack.impl.RvCommands;
import com.rallavex.proximo.interfaces.h323.H323Event;

public class ChannelSetRTCPAddressEvent extends H323Event
{
    public final RvCommands.HCHAN hsChannel;
    public final RvCommands.HAPPCHAN haChan;
    public final int ip;
    public final int port;

    /**
     * Has the same shape as ChannelSetAddressEvent, so only the event type tells the two apart.
     */
    public ChannelSetRTCPAddressEvent(RvCommands.HAPPCHAN haChan, RvCommands.HCHAN hsChannel, int ip, int port)
    {
        this.hsChannel = hsChannel;
        this.haChan = haChan;
        this.ip = ip;
        this.port = port;
    }

    @Override
    public H323EventType getEventType()
    {
        return H323EventType.CHANNEL_SET_RTCPADDRESS;
    }
}
