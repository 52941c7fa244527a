package com.rallavex.proximo.interfaces.h323.audit;

import com.rallavex.proximo.interfaces.h323.H323Exception;
import com.rallavex.proximo.interfaces.h323.H323Stack;
import com.rallavex.proximo.interfaces.h323.events.CallMessageReceivedEvent;
import com.rallavex.proximo.interfaces.h323.events.CallMessageSentEvent;
import com.rallavex.proximo.interfaces.h323.events.MessageEvent;

import java.net.InetSocketAddress;

import org.apache.log4j.Logger;

/**
 * Information about an audited H.323 signaling message: the decoded message text,
 * the remote/local addresses, the protocol, the message type and the direction.
 */
public class AuditMessageInfo
{
    private static final Logger log = Logger.getLogger(AuditMessageInfo.class);

    /** Decoded message text, null if the message could not be decoded */
    public String message;

    public String description;

    /** Message arrival/departure time */
    public long messageTime;

    /** The address of the remote party */
    public InetSocketAddress remoteAddress;

    /** The address (the local interface) on which the message was received/sent */
    public InetSocketAddress localAddress;

    /** Some more info about the message */
    public String protocol;
    public String messageType;
    public boolean incoming;
    public boolean answerCall;

    public AuditMessageInfo(String message, long messageTime, InetSocketAddress remoteAddress,
                            InetSocketAddress localAddress, boolean incoming)
    {
        this.remoteAddress = remoteAddress;
        this.localAddress = localAddress;
        this.message = message;
        this.messageTime = messageTime;
        this.incoming = incoming;
    }

    /**
     * Creates an AuditMessageInfo instance and takes care of the decoding of the message itself
     *
     * @param event message event holding the raw message bytes
     * @param stack stack used to decode the message
     * @return new AuditMessageInfo instance
     */
    public static AuditMessageInfo decodeEvent(MessageEvent event, H323Stack stack)
    {
        // message stays null when decoding fails, and the info is still built and returned, so a
        // message that cannot be decoded is audited anyway.
        String message = null;
        try
        {
            // The decoded message is kept as its toString text, not as the decoded object.
            message = stack.decodeMessage(event.protocol, event.messageBytes).toString();
        } catch (H323Exception e)
        {
            log.error("Fail to decode H323 message", e);
        }

        AuditMessageInfo info = new AuditMessageInfo(message,
                event.datetime, event.remoteAddress, event.localAddress, event.incoming);

        info.description = event.description;
        // protocol and messageType keep only the toString form of the event's protocol and event
        // type.
        info.protocol = event.protocol.toString();
        info.messageType = event.getEventType().toString();
        // Only the two call message events carry a call. For any other event type, answerCall
        // keeps its default of false.
        try
        {
            if(event instanceof CallMessageReceivedEvent)
            {
                info. answerCall = ((CallMessageReceivedEvent)event).call.isAnswerCall();
            } else if(event instanceof CallMessageSentEvent)
            {
                info. answerCall = ((CallMessageSentEvent)event).call.isAnswerCall();
            }
        } catch (H323Exception e)
        {
            log.error("Fail to parse H.323 message event", e);
        }

        return info;
    }
}
