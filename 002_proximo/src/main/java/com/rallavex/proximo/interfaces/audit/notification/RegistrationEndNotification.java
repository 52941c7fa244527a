/*
 * Records the end of a registration with its final status and a termination reason. toString
 * renders them as an XML-like block in the same shape as the begin notification. The sequence
 * given to the parent is always 0.
 */
package com.rallavex.proximo.interfaces.audit.notification;

import com.rallavex.proximo.interfaces.audit.SystemFacet;
import com.rallavex.proximo.interfaces.audit.registration.RegistrationStatus;

import java.util.UUID;

public final class RegistrationEndNotification
	extends RegistrationNotification
{
	private static final long	serialVersionUID	= 1L;
	/**
	 * status is fixed at construction, while terminationReason is a public mutable field read when
	 * toString runs.
	 */
	public final RegistrationStatus	status;
	public String 					terminationReason;

	public RegistrationEndNotification(
		UUID			registrationUuid,
		long			datetime,
		RegistrationStatus	status,
		String 			terminationReason)
	{
		super(registrationUuid, 0, SystemFacet.ProximoEvent.REGISTRATION_END, datetime);

		this.status = status;
		this.terminationReason = terminationReason;
	}

	@Override
	public String toString()
	{
		StringBuilder buf = new StringBuilder("<RegistrationEndNotification>\n");
		buf.append("   <event>");
		buf.append(getEventName());
		buf.append("</event>\n");
		// A missing id is written as NULL in both halves instead of calling the UUID accessors on
		// null.
		if	(null == getRegistrationUuid())
		{
			buf.append("   <uuidmsb>NULL</uuidmsb>\n");
			buf.append("   <uuidlsb>NULL</uuidlsb>\n");
		}
		else
		{
			buf.append("   <uuidmsb>");
			buf.append(getRegistrationUuid().getMostSignificantBits());
			buf.append("</uuidmsb>\n");
			buf.append("   <uuidlsb>");
			buf.append(getRegistrationUuid().getLeastSignificantBits());
			buf.append("</uuidlsb>\n");
		}
		appendAttribute(buf, "sequence",			getSequence());
		appendAttribute(buf, "status",				status);
		appendAttribute(buf, "terminationReason",	terminationReason);
		// datetime is written last here, after status and terminationReason.
		appendAttribute(buf, "datetime",			getDateString());
		buf.append("</RegistrationEndNotification>\n");
		return buf.toString();
	}
}
