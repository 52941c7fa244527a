package com.rallavex.proximo.interfaces.audit.notification;

import com.rallavex.proximo.interfaces.audit.SystemFacet;
import com.rallavex.proximo.interfaces.audit.metadata.EventTypeEnum;

import java.util.UUID;

/**
 * The purpose of {@code AlertNotification} is to model the #notification
 * Proximo-internal messages in the system. 
 *
 */

public class AlertNotification extends ProximoNotification {
	private static final long serialVersionUID = 6565336183008424386L;

	public AlertNotification(
			UUID sourceUuid,				// RMX UUID from RestAPI
			SystemFacet.ProximoEvent  event,	// audit event type
			long datetime,					// raised time since epoch
			int alertCode,					// alert code
			String category,				// alert category
			String severity,				// alert severity
			String parameterMapEncoding) 	// alert parameters
	{
		// The attribute order is fixed and isValidNotification relies on it: 0 is the alert code
		// as decimal text (42 gives "42"), 1 is category, 2 is severity, 3 is the parameter
		// encoding.
		super(sourceUuid,0L,event,datetime,
				new String[] { String.valueOf(alertCode),
				category,
				severity,
				parameterMapEncoding
		});
	}

	public AlertNotification(
			UUID sourceUuid,				// RMX UUID from RestAPI
			SystemFacet.ProximoEvent  event,	// audit event type
			long cleartime) 				// cleared time
	{
		// The clear form stores only the clear time, as decimal text at index 0.
		super(sourceUuid,0L,event,
				new String[] { String.valueOf(cleartime) }
		);
	}

	/*
	 * (non-Javadoc)
	 * @see com.rallavex.proximo.interfaces.audit.notification.ProximoNotification#getNotificationType()
	 */
	@Override
	public NotificationType getNotificationType() {
		return NotificationType.ALERT_NOTIFICATION;
	}

	/*
	 * (non-Javadoc)
	 * @see com.rallavex.proximo.interfaces.audit.notification.ProximoNotification#isValidNotification()
	 */
	@Override
	public boolean isValidNotification() {
		boolean isValid = null != getSourceUuid();
		if (isValid) {
			EventTypeEnum event = getEvent();
			if (SystemFacet.ProximoEvent.ALERT_CLEARED.equals(event)) {
				// A non-numeric value throws NumberFormatException here instead of returning
				// false. Events other than these three need only a non-null UUID.
				isValid = 1 == getNumAttributes() && Long.parseLong(getAttValue(0)) >= 0L;
			} else if (SystemFacet.ProximoEvent.ALERT_CREATED.equals(event) || SystemFacet.ProximoEvent.ALERT_UPDATED.equals(event)) {
				isValid = getDatetime() >= 0L
						&& 4 == getNumAttributes()
						&& Integer.parseInt(getAttValue(0)) >= 0
						&& null != getAttValue(1)
						&& null != getAttValue(2)
						&& null != getAttValue(3);
			}
		}
		return isValid;
	}
}
