/*
 * Abstract parent of the registration notifications that exposes the source id and sequence under
 * registration names. It also supplies the element helper that their toString methods share. A
 * notification counts as valid only when its source id is non-null.
 */
package com.rallavex.proximo.interfaces.audit.notification;

import com.rallavex.proximo.interfaces.audit.metadata.EventTypeEnum;

import java.util.UUID;

public abstract class RegistrationNotification
        extends ProximoNotification
{
    private static final long serialVersionUID = 1L;

    protected RegistrationNotification(
            UUID         registrationUuid,
            long         sequence,
            EventTypeEnum event,
            long         datetime,
            String       ... varArgs)
    {
        super(registrationUuid, sequence, event, datetime, varArgs);
    }

    public NotificationType getNotificationType()
    {
        return NotificationType.REGISTRATION_NOTIFICATION;
    }

    public UUID getRegistrationUuid()	{ return getSourceUuid();		}
    public long getSequence()			{ return getSourceSequence();	}

	@Override
	public boolean isValidNotification()
	{
		return (null != getSourceUuid());
	}

    /**
     * Writes three spaces, an opening tag, the value through StringBuilder.append(Object) and a
     * closing tag, so null values print as null. The method is package-private, so only classes in
     * this package can call it.
     */
    void appendAttribute(StringBuilder buf, String attributeName, Object attribute)
    {
        buf.append("   <" + attributeName + ">");
        buf.append(attribute);
        buf.append("</" + attributeName + ">\n");
    }
}
