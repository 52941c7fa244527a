/*
 * Identifies a conference by its ConferenceId, a UUID and a host, held in a
 * SerializableReferenceSupport that stores the values and supplies equality, hashing and the text
 * form tagged with the type name Conference. fromString reverses toString, returning null when the
 * parse yields nothing. INVALID_REFERENCE pairs INVALID_CONFERENCE_ID, whose application id and
 * conference name are fixed literals, with INVALID_UUID and INVALID_HOST.
 */
package com.rallavex.proximo.shared.metadata.utils;

import com.rallavex.proximo.shared.application.utils.ApplicationId;
import com.rallavex.proximo.shared.application.utils.Conference;
import com.rallavex.proximo.shared.application.utils.ConferenceId;
import com.rallavex.proximo.util.LogTracer;
import com.rallavex.proximo.util.StaleObjectException;

import java.util.UUID;

/**
* Conference base entity.
*/
public final class ConferenceReference implements SerializableReference {

	static LogTracer log = LogTracer.getLog(ConferenceReference.class);

	private static final long serialVersionUID = 1;

	private static final String TYPE_NAME = "Conference";

	public static final ConferenceId INVALID_CONFERENCE_ID = new ConferenceId(
			new ApplicationId("Unknown", "Unknown"), "Invalid");

	public static final UUID INVALID_UUID = UUID.fromString("00000000-0000-0000-0000-000000000000");

	public static final String INVALID_HOST = "INVALID_HOST";

	public static final ConferenceReference INVALID_REFERENCE = new ConferenceReference(
			INVALID_CONFERENCE_ID, INVALID_UUID, INVALID_HOST);

	private final SerializableReferenceSupport<ConferenceId> support;

	public ConferenceReference(Conference conference) {

		// These start at the invalid values so that, if the conference throws StaleObjectException
		// part-way through, each value not yet read keeps its invalid default.
		ConferenceId confId = INVALID_CONFERENCE_ID;
		UUID uuid = INVALID_UUID;
		String host = INVALID_HOST;

		try {
			confId = conference.getId();
			uuid = conference.getUuid();
			host = conference.getHost();
		}
		catch (StaleObjectException sox) {
			if (log.isTraceEnabled()) {
				log.trace("Ignored exception " + sox.getMessage());
			}
		}

		support = new SerializableReferenceSupport<ConferenceId>(confId, uuid, host);
	}

	public ConferenceReference(ConferenceId conferenceId, UUID uuid, String host) {
		support = new SerializableReferenceSupport<ConferenceId>(conferenceId, uuid, host);
	}

	public ConferenceId getConferenceId() {
		return support.getId();
	}

	@Override
	public String getName() {
		return getConferenceId().toString();
	}

	@Override
	public UUID getUuid() {
		return support.getUuid();
	}

	@Override
	public String getHost() {
		return support.getHost();
	}

    @Override
    public ApplicationId getApplicationId() {
        return getConferenceId().getApplicationId();
    }

	@Override
	public int hashCode() {
		return support.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		return SerializableReferenceSupport.isEqual(this, o);
	}

	@Override
	public String toString() {
		return support.toString(TYPE_NAME);
	}

	public static ConferenceReference fromString(String stringForm) {
		SerializableReferenceSupport.ParsedReference parsed = SerializableReferenceSupport.parseString(TYPE_NAME, stringForm);
		if(parsed==null) {
			return null;
		} else {
			final ConferenceId conferenceId = ConferenceId.fromString(parsed.idString);
			return new ConferenceReference(conferenceId, parsed.uuid, parsed.host);
		}
	}
}
