/*
 * Enumerates response reasons, each printing as its text, and converts text back leniently: unlike
 * the other converters here, this one never throws for unknown text.
 */
package com.rallavex.proximo.util.mscml;

import org.apache.commons.lang.Validate;

public enum ResponseReason {
	NONE("none"),
	STOPPED("stopped"),
	EOF("EOF"),
	MATCH("match"),
	TIMEOUT("timeout"),
	RETURN_KEY("returnkey"),
	ESCAPE_KEY("escapekey"),
	INTERRUPTED("interrupted"),
	DIGIT("digit"),
	END_SILENCE("end_silence"),
	INIT_SILENCE("init_silence"),
	MAX_DURATION("max_duration"),
	ERROR("Error"),
	COMPLETE("complete"),
	DISCONNECT("disconnect"),
	NOT_FAX("notfax"),
	UNKNOWN("unknown");

	String reason;

	private ResponseReason(String reason) {
		this.reason = reason;
	}

	public String toString() {
		return this.reason;
	}

	public static class Converter implements org.apache.commons.beanutils.Converter {
		@SuppressWarnings("unchecked")
		public Object convert(Class type, Object value) {
			Validate.notNull(type);
			Validate.notNull(value);
			if (value instanceof ResponseReason) { return value; }

			String stringType = value.toString();
			// Empty text maps to NONE rather than failing, so a blank reason reads as no reason.
			if (0 == stringType.length()) {
				return ResponseReason.NONE;
			}

			for (ResponseReason r : ResponseReason.values()) {
				if (r.reason.equals(stringType))
					return r;
			}

			// Text that matches no constant, including a case variant such as "error" versus
			// "Error", falls back to UNKNOWN.
			return ResponseReason.UNKNOWN;
		}
	}
}
