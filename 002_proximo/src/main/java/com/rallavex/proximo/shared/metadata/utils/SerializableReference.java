/*
 * Describes a serializable reference made up of a name, an application id, a UUID and a host.
 */
package com.rallavex.proximo.shared.metadata.utils;

import com.rallavex.proximo.shared.application.utils.ApplicationId;

import java.io.Serializable;
import java.util.UUID;

public interface SerializableReference extends Serializable {
	String getName();
	ApplicationId getApplicationId();
	UUID getUuid();
	String getHost();
}
