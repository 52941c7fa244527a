/*
 * Records a call signalling message that arrived, as a CALL_MESSAGE_RECEIVED event holding the
 * call and the message object beside the raw bytes, addresses, protocol and time kept by
 * MessageEvent.
 */
package com.rallavex.proximo.interfaces.h323.events;

import com.rallavex.proximo.interfaces.h323.H323Call;
import com.rallavex.proximo.interfaces.h323.H323Event;
import com.rallavex.proximo.interfaces.h323.H323Message;
import com.rallavex.proximo.interfaces.h323.data.MessageProtocol;

import java.net.InetSocketAddress;

public class CallMessageReceivedEvent extends MessageEvent
{
    public final H323Call call;
    public final H323Message message;

    @Override
    public H323EventType getEventType()
    {
        return H323EventType.CALL_MESSAGE_RECEIVED;
    }

    public CallMessageReceivedEvent(H323Call call, H323Message message, String description, MessageProtocol protocol,
                                    InetSocketAddress remoteAddress, InetSocketAddress localAddress, byte[] messageBytes, long datetime)
    {
        // Passes true, so the shared incoming flag marks this message as received.
        super(description, protocol, remoteAddress, localAddress, messageBytes, datetime, true);
        this.call = call;
        this.message = message;
    }
}
