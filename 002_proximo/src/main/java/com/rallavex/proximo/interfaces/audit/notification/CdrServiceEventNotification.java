package com.rallavex.proximo.interfaces.audit.notification;

import com.rallavex.proximo.interfaces.audit.metadata.EventTypeEnum;

import java.util.UUID;

/**
 * CdrServiceEventNotification defines an internal Notification to communicate to
 * other Proximo-subscribing Proximo components.
 * <p>
 * A notification must be uniquely identified using two elements:
 * <li> an EventTypeEnum value (describing the nature of the event),
 * <li> a UUID (describing the source of the event).
 * </p>
 *
 */

public class CdrServiceEventNotification extends ProximoNotification {
	private static final long serialVersionUID = 1L;

	public CdrServiceEventNotification(UUID uuid,EventTypeEnum event,String ... attributes) {
		// The sequence is always 0, and the attributes keep the caller's order.
		super(uuid,0L,event,attributes);
	}

	/*
	 * (non-Javadoc)
	 * @see com.rallavex.proximo.interfaces.audit.notification.ProximoNotification#getNotificationType()
	 */
	@Override
	public NotificationType getNotificationType() {
		return NotificationType.CDR_SERVICE_EVENT_NOTIFICATION;
	}

	/*
	 * (non-Javadoc)
	 * @see com.rallavex.proximo.interfaces.audit.notification.ProximoNotification#isValidNotification()
	 */
	@Override
	public boolean isValidNotification() {
		// This always reports valid; neither the UUID nor the event is checked.
		return true;
	}
}
