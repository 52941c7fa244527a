/*
 * Gives an address for a channel as a CHANNEL_SET_ADDRESS event, with the channel identified by
 * its stack and application handles.
 */
package com.rallavex.proximo.interfaces.h323.events;

import com.rallavex.proximo.h323stack.impl.RvCommands;
import com.rallavex.proximo.interfaces.h323.H323Event;

public class ChannelSetAddressEvent extends H323Event
{
    public final RvCommands.HCHAN hsChannel;
    public final RvCommands.HAPPCHAN haChan;
    /**
     * The IP address is held as one int exactly as passed; nothing here converts it to a string or
     * an InetAddress.
     */
    public final int ip;
    public final int port;

    public ChannelSetAddressEvent(RvCommands.HAPPCHAN haChan, RvCommands.HCHAN hsChannel, int ip, int port)
    {
        this.hsChannel = hsChannel;
        this.haChan = haChan;
        this.ip = ip;
        this.port = port;
    }

    @Override
    public H323EventType getEventType()
    {
        return H323EventType.CHANNEL_SET_ADDRESS;
    }
}
