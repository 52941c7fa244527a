/*
 * Forms the base of the sent and received message events and holds the fields they share:
 * description, protocol, both socket addresses, raw bytes, a timestamp and the direction.
 * Subclasses add their own objects and supply the event type.
 */
package com.rallavex.proximo.interfaces.h323.events;

import com.rallavex.proximo.interfaces.h323.H323Event;
import com.rallavex.proximo.interfaces.h323.data.MessageProtocol;

import java.net.InetSocketAddress;

/**
 * H.323 message activity event
 */
public abstract class MessageEvent extends H323Event
{
    public final String description;
    public final MessageProtocol protocol;
    public final InetSocketAddress remoteAddress;
    public final InetSocketAddress localAddress;
    /**
     * The array is stored as passed, not copied, so later changes made by the caller show through
     * this event.
     */
    public final byte[] messageBytes;
    public final long datetime;
    /**
     * Set to true by CallMessageReceivedEvent, and to false by CallMessageSentEvent and
     * RasMessageSentEvent.
     */
    public final boolean incoming;

    public MessageEvent(String description, MessageProtocol protocol, InetSocketAddress remoteAddress,
                        InetSocketAddress localAddress, byte[] messageBytes, long datetime, boolean incoming)
    {
        this.description = description;
        this.protocol = protocol;
        this.remoteAddress = remoteAddress;
        this.localAddress = localAddress;
        this.messageBytes = messageBytes;
        this.datetime = datetime;
        this.incoming = incoming;
    }
}
