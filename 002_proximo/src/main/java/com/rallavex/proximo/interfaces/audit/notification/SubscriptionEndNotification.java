/*
 * Records the end of a subscription with a final status and termination reason, both fixed at
 * construction, and renders them as an XML-like block. The parent receives a sequence of 0 and the
 * SUBSCRIPTION_END event.
 */
package com.rallavex.proximo.interfaces.audit.notification;

import com.rallavex.proximo.interfaces.audit.SystemFacet;
import com.rallavex.proximo.interfaces.audit.subscription.SubscriptionStatus;

import java.util.UUID;

public final class SubscriptionEndNotification
        extends SubscriptionNotification
{
	private static final long	serialVersionUID = 1L;
	
	public final SubscriptionStatus	status;
	public final String 							terminationReason;
	
	public SubscriptionEndNotification(	UUID			subscriptionUuid,
										long			datetime,
										SubscriptionStatus	status,
										String 			terminationReason)
	{
		super(subscriptionUuid, 0, SystemFacet.ProximoEvent.SUBSCRIPTION_END, datetime);
		
		this.status                  = status;
		this.terminationReason       = terminationReason;
	}
	
	@Override
	public String toString()
	{
		// The output holds the event name, the id as two signed longs or NULL, then status,
		// terminationReason and datetime. No sequence element is written, unlike
		// RegistrationEndNotification.
		StringBuilder buf = new StringBuilder("<SubscriptionEndNotification>\n");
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
		appendAttribute(buf, "status",               status  );
		appendAttribute(buf, "terminationReason",    terminationReason);
		appendAttribute(buf, "datetime",             getDateString());
		buf.append("</SubscriptionEndNotification>\n");
		return buf.toString();
	}
}
