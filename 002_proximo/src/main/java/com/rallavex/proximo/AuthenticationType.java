/*
 * Parses a case-insensitive, trimmed name into an authentication mode; null, empty or unknown text
 * gives NONE, or null when useDefault is false.
 */
package com.rallavex.proximo;

public enum AuthenticationType {
	AUTHENTICATION,
	BLOCK,
	NONE;

	public static AuthenticationType getValue(final String value) {
		return getValue(value, true);
	}

	public static AuthenticationType getValue(final String value, final boolean useDefault) {
		if (null == value || value.isEmpty())
			return (useDefault) ? NONE : null;
		try {
			return AuthenticationType.valueOf(value.toUpperCase().trim());
		} catch (final Exception e) {
			return (useDefault) ? NONE : null;
		}
	}
}
