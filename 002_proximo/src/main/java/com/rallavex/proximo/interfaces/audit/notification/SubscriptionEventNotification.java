/*
 * Base class for per-event subscription notifications that hold the event type, description,
 * direction, node and message contents as immutable fields. The caller chooses the facet event.
 * toString uses that event to pick the outer tag and to decide whether the direction flag is
 * printed. DESCRIPTION provides standard description texts for callers to pass in.
 */
package com.rallavex.proximo.interfaces.audit.notification;

import com.rallavex.proximo.interfaces.audit.SystemFacet;
import com.rallavex.proximo.interfaces.audit.subscription.SubscriptionEventType;

import java.util.UUID;

public class SubscriptionEventNotification
        extends SubscriptionNotification
{
    private static final long                 serialVersionUID = 1L;
    
    /**
     * ACCEPT_SUBSCRIPTION and ACCEPT_NOTIFY share the text OK, so once toString has produced the
     * description string, those two cannot be told apart by it.
     */
    public static enum DESCRIPTION {
  	  SUBSCRIPTION_REQUEST("Subscription request"),
  	  ACCEPT_SUBSCRIPTION("OK"),
  	  NOTIFY_SENT		 ("Notify sent"),
  	  ACCEPT_NOTIFY		 ("OK"),
  	  REJECT_NOTIFY		 ("Notify was rejected"),
  	  REJECT_SUBSCRIPTION("Subscription request rejected"),
  	  UNSUBSCRIPTION_REQUEST("Unsubscription request"),
  	  SUBSCRIPTION_STATE_RESULT("Subscription state change result");  ;
  	  
  	private String value;
  	private DESCRIPTION(String value){
  		this.value=value;
  	}
    	@Override
    	public String toString(){
    		return value;
    	}
    }
    
    public final SubscriptionEventType		eventType;
    public final String    					description;
    public final boolean                    inbound;
    public final String                  	node;
    public final String                     messageContents;
    
    public SubscriptionEventNotification(	SystemFacet.ProximoEvent proximoEvent,
    											UUID             subscriptionUuid,
    											long             sequence,
    											long             datetime,
    											SubscriptionEventType     eventType,
    											String           description,
    											boolean          inbound,
    											String           node,
    											String           messageContents)
    {
        // The sequence and event are passed through unchanged, unlike the begin and end
        // notifications, which fix the sequence at 0.
        super(subscriptionUuid, sequence, proximoEvent, datetime);
        this.eventType        = eventType;
        this.description      = description;
        this.node         	  = node;
        this.messageContents  = messageContents;
        this.inbound          = inbound;
    }
    
    @Override
    public String toString()
    {
    	String tagName  = "SubscriptionEventNotification";
    	StringBuilder buf = new StringBuilder();
    	// SIGNALING_EVENT has its own tag name, and the inbound element below depends on that tag.
    	// Any other event is written under SubscriptionEventNotification.
    	if(	SystemFacet.ProximoEvent.SIGNALING_EVENT == getEvent())
    	{
    		tagName = "SubscriptionSignalingMessageNotification";
    	}

    	buf.append("<" + tagName + ">\n");

    	buf.append("   <event>");
        buf.append(getEventName());
        buf.append("</event>\n");
        if	(null == getSubscriptionUuid())
        {
            buf.append("   <uuidmsb>NULL</uuidmsb>\n");
            buf.append("   <uuidlsb>NULL</uuidlsb>\n");
        }
        else
        {
            buf.append("   <uuidmsb>");
            buf.append(getSubscriptionUuid().getMostSignificantBits());
            buf.append("</uuidmsb>\n");
            buf.append("   <uuidlsb>");
            buf.append(getSubscriptionUuid().getLeastSignificantBits());
            buf.append("</uuidlsb>\n");
        }
        // The sequence is written for every tag, and the event type goes under the element name
        // role.
        appendAttribute(buf, "sequence",        Long.toString(getSequence()));
        appendAttribute(buf, "role",            eventType);
        appendAttribute(buf, "description",     description);
        if("SubscriptionSignalingMessageNotification".equals(tagName))
        {
            appendAttribute(buf, "inbound",         Boolean.toString(inbound));
        }
        // nodeId, messageContents and datetime are written for every tag. A null node or contents
        // prints as the text null.
        appendAttribute(buf, "nodeId",          node);
        appendAttribute(buf, "messageContents", messageContents);
        appendAttribute(buf, "datetime",        getDateString());
        buf.append("</" + tagName + ">\n");
        return buf.toString();
    }

}
