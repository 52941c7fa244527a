/*
 * Identifies a call by its CallId, a UUID and a host, wrapping all three in a
 * SerializableReferenceSupport that stores them and supplies equality, hashing and the text form.
 * toString writes that text form under the type name Call, and fromString parses it back,
 * returning null when parsing yields nothing. INVALID_REFERENCE combines CallId.INVALID_CALL_ID,
 * INVALID_UUID and INVALID_HOST into a fixed invalid reference.
 */
package com.rallavex.proximo.shared.metadata.utils;

import com.rallavex.proximo.shared.application.utils.ApplicationId;
import com.rallavex.proximo.shared.application.utils.CallExternal;
import com.rallavex.proximo.shared.application.utils.CallId;
import com.rallavex.proximo.util.LogTracer;

import java.util.UUID;

/**
* Call base entity.
*/
public final class CallReference implements SerializableReference {

	static LogTracer log = LogTracer.getLog(CallReference.class);

	private static final long serialVersionUID = 1;

	private static final String TYPE_NAME = "Call";

	public static final UUID INVALID_UUID = UUID.fromString("00000000-0000-0000-0000-000000000000");

	public static final String INVALID_HOST = "INVALID_HOST";

	public static final CallReference INVALID_REFERENCE = new CallReference(
			CallId.INVALID_CALL_ID, INVALID_UUID, INVALID_HOST);

	private final SerializableReferenceSupport<CallId> support;

	public CallReference(CallExternal call) {

		CallId callId = CallId.INVALID_CALL_ID;
		UUID uuid = INVALID_UUID;
		String host = INVALID_HOST;

		callId = call.getCallId();
		uuid = call.getUuid();
		host = call.getHost();

		support = new SerializableReferenceSupport<CallId>(callId, uuid, host);
	}

	public CallReference(CallId callId, UUID uuid, String host) {
		support = new SerializableReferenceSupport<CallId>(callId, uuid, host);
	}

	/**
	 * The name is just the call id's text, so two references with the same id share a name even
	 * when their host or UUID differ.
	 */
	@Override
	public String getName() {
		return getCallId().toString();
	}

	public CallId getCallId() {
		return support.getId();
	}

	@Override
	public String getHost() {
		return support.getHost();
	}

	@Override
	public UUID getUuid() {
		return support.getUuid();
	}

	@Override
	public ApplicationId getApplicationId() {
		return getCallId().getApplicationId();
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

	/**
	 * Returns null whenever the support parser returns null for the string; otherwise the call id
	 * is rebuilt from its parsed text and combined with the parsed UUID and host.
	 */
	public static CallReference fromString(String stringForm) {
		SerializableReferenceSupport.ParsedReference parsed = SerializableReferenceSupport.parseString(TYPE_NAME, stringForm);
		if(parsed==null) {
			return null;
		} else {
			return new CallReference(
					CallId.fromString(parsed.idString),
					parsed.uuid,
					parsed.host);
		}
	}
}
