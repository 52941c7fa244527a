package com.rallavex.proximo.interfaces.audit.notification;

import com.rallavex.proximo.interfaces.audit.metadata.EventTypeEnum;

import java.util.UUID;

/**
 * The purpose of {@code ApiNotification} is to model the #notification
 * Proximo-internal messages in the system. 
 *
 */

public class ApiNotification extends ProximoNotification {
	private static final long serialVersionUID = 1L;

	public ApiNotification(UUID uuid,EventTypeEnum event,String ... attributes) {
		// The sequence is always 0, and the attributes keep the order the caller passed.
		super(uuid,0L,event,attributes);
	}

	/*
	 * (non-Javadoc)
	 * @see com.rallavex.proximo.interfaces.audit.notification.ProximoNotification#getNotificationType()
	 */
	@Override
	public NotificationType getNotificationType() {
		return NotificationType.API_NOTIFICATION;
	}

	/*
	 * (non-Javadoc)
	 * @see com.rallavex.proximo.interfaces.audit.notification.ProximoNotification#isValidNotification()
	 */
	@Override
	public boolean isValidNotification() {
		// This always reports valid, even when the UUID is null.
		return true;
	}
}
