/*
 * Reports that a registration's signaling messages are duplicated under a new registration id,
 * keeping both the original id and the new one. The new id becomes the parent's source id with
 * sequence 0. The notification always reports itself valid and typed as a registration
 * notification.
 */
package com.rallavex.proximo.interfaces.audit.notification;

import com.rallavex.proximo.interfaces.audit.SystemFacet;

import java.util.UUID;

public final class RegistrationEventsDuplicationNotification extends ProximoNotification
{
	public UUID							registrationUuid;
	public UUID							newRegistraionId;
	
	public RegistrationEventsDuplicationNotification(
			UUID			registrationUuid,
			UUID 			newRegistriationId)
	{
		super(newRegistriationId, 0, SystemFacet.ProximoEvent.REGISTRATION_SIGNALING_MESSAGE_DUPLICATED);
		
		this.registrationUuid = registrationUuid;
		this.newRegistraionId = newRegistriationId;
	}
	
	@Override
	public NotificationType getNotificationType()
	{
		return NotificationType.REGISTRATION_NOTIFICATION;
	}

	@Override
	public boolean isValidNotification()
	{
		return true;
	}
	
	@Override
	public String toString()
	{
		// Both ids must be non-null here, since toString is called on each. The new id is printed
		// first.
		return "RegistrationEventsDuplicationNotification id= " + newRegistraionId.toString() + ", " + registrationUuid.toString();
	}

}
