/*
 * Records an outgoing message tied to an H323Ras object as a RAS_MESSAGE_SENT event, holding that
 * object and a call next to the shared message data.
 */
package com.rallavex.proximo.interfaces.h323.events;

import com.rallavex.proximo.interfaces.h323.H323Call;
import com.rallavex.proximo.interfaces.h323.H323Event;
import com.rallavex.proximo.interfaces.h323.H323Ras;
import com.rallavex.proximo.interfaces.h323.data.MessageProtocol;

import java.net.InetSocketAddress;

public class RasMessageSentEvent extends MessageEvent
{
    public final H323Ras ras;
    public final H323Call call;

    @Override
    public H323EventType getEventType()
    {
        return H323EventType.RAS_MESSAGE_SENT;
    }

    public RasMessageSentEvent(H323Ras ras, H323Call call, String description, MessageProtocol protocol,
                               InetSocketAddress remoteAddress, InetSocketAddress localAddress, byte[] messageBytes, long datetime)
    {
        // Passes false, so the shared incoming flag marks the message as sent; the protocol comes
        // from the caller and is not fixed here.
        super(description, protocol, remoteAddress, localAddress, messageBytes, datetime, false);
        this.ras = ras;
        this.call = call;
    }
}
