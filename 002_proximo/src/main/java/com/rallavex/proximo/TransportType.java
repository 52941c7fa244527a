/*
 * Maps transport names to constants, with lenient and strict parsers and a check that rejects the
 * two non-concrete values.
 */
package com.rallavex.proximo;

public enum TransportType {
	UDP, TCP, TLS, SCTP, AUTO_DETECT, UNKNOWN;

	public static TransportType getValue(final String value) {
		return getValue(value, UDP);
	}

	public static TransportType getValue(final String value, TransportType defaultTt) {
		if (null == value || value.isEmpty())
			return defaultTt;
		// Any text containing "udp" in any case returns UDP before exact matching, so "udp-only"
		// gives UDP; other unmatched text gives the default.
		if (value.toUpperCase().contains("UDP"))
			return UDP;
		try {
			return TransportType.valueOf(value.toUpperCase().trim());
		} catch (final Exception e) {
			return defaultTt;
		}
	}

	public static boolean validTransportType(TransportType tt) {
		if (UNKNOWN == tt) {
			return false;
		}
		if (AUTO_DETECT == tt) {
			return false;
		}

		return true;
	}

	public static TransportType validateValue(final String value) {
		if ((null == value) || (value.isEmpty())) {
			return null;
		}
		for (TransportType v: TransportType.values()) {
		    if (0 == v.name().compareToIgnoreCase(value))
		        return v;
		} 
		return null;
	}

}
