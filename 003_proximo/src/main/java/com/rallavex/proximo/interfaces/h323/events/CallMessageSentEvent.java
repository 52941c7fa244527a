/*
 * Records a call signalling message that went out, as a CALL_MESSAGE_SENT event holding the call
 * and the message object beside the raw bytes, addresses, protocol and time kept by MessageEvent.
 */
package com.rallavex.proximo.interfaces.h323.events;

import com.rallavex.proximo.interfaces.h323.H323Call;
import com.rallavex.proximo.interfaces.h323.H323Event;
import com.rallavex.proximo.interfaces.h323.H323Message;
import com.rallavex.proximo.interfaces.h323.data.MessageProtocol;

import java.net.InetSocketAddress;

public class CallMessageSentEvent extends MessageEvent
{
    public final H323Call call;
    public final H323Message message;

    @Override
    public H323EventType getEventType()
    {
        return H323EventType.CALL_MESSAGE_SENT;
    }

    public CallMessageSentEvent(H323Call call, H323Message message, String description, MessageProtocol protocol,
                                InetSocketAddress remoteAddress, InetSocketAddress localAddress, byte[] messageBytes, long datetime)
    {
        // Passes false, so the shared incoming flag marks this message as sent.
        super(description, protocol, remoteAddress, localAddress, messageBytes, datetime, false);
        this.call = call;
        this.message = message;
    }
}
