/*
 * Records the start of a subscription, keeping the from and to URIs, call id, target id, event,
 * accept value and expiry as immutable strings. The constructor gives the parent the subscription
 * id, a sequence of 0, the SUBSCRIPTION_BEGIN event and the timestamp. toString renders the event
 * name, the id as two signed longs or NULL, and each field through the inherited appendAttribute.
 */
package com.rallavex.proximo.interfaces.audit.notification;

import com.rallavex.proximo.interfaces.audit.SystemFacet;
import com.rallavex.proximo.util.LogTracer;

import java.util.UUID;

public final class SubscriptionBeginNotification
        extends SubscriptionNotification
{
	static final LogTracer log = LogTracer.getLog(SubscriptionBeginNotification.class);
	
	private static final long	serialVersionUID = 1L;
	
	public final String    fromUri;
	public final String    toUri;
	public final String    callId;
	public final String    targetId;
	/**
	 * This string is separate from the facet event given to the parent, which getEventName reports
	 * in the event element.
	 */
	public final String    event;
	public final String    accept;
	public final String    expires;
	
	public SubscriptionBeginNotification(	UUID    subscriptionUuid,
											long    datetime,
											String  fromUri,
											String  toUri,
											String  callId,
											String  targetId,
											String  event,
											String  accept,
											String  expires)
	{
		super(subscriptionUuid, 0, SystemFacet.ProximoEvent.SUBSCRIPTION_BEGIN, datetime);
		
		this.fromUri    = fromUri;
		this.toUri      = toUri;
		this.callId     = callId;
		this.targetId   = targetId;
		this.event      = event;
		this.accept		= accept;
		// expires is kept as the string supplied, with no numeric parsing, so any value is
		// accepted and printed unchanged.
		this.expires    = expires;
	}
	
	@Override
	public String toString()
	{
		// Unlike the end notification, no sequence or datetime element is written here. toUri is
		// written before fromUri, reversing the constructor's order.
		StringBuilder buf = new StringBuilder("<SubscriptionBeginNotification>\n");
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
		appendAttribute(buf, "toUri",     toUri);
		appendAttribute(buf, "fromUri",   fromUri);
		appendAttribute(buf, "callId",    callId);
		appendAttribute(buf, "targetId",  targetId);
		appendAttribute(buf, "event",     event);
		appendAttribute(buf, "accept",    accept);
		appendAttribute(buf, "expires",   expires);
		buf.append("</SubscriptionBeginNotification>\n");
		return buf.toString();
	}
}
