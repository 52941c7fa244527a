/*
 * Holds one time zone's key, display text, tzid, resolved Java TimeZone and special flag, with no
 * setters. Equality and hashing cover all five fields.
 */
package com.rallavex.proximo.usb.utils;

import java.util.TimeZone;

public class TimeZoneEntry {
	private String timeZone;
	private String display;
	private String tzid;
	private TimeZone javaTimeZone;
	private boolean special;

	/**
	 * Does no checks; null fields are allowed and handled by equals and hashCode.
	 */
	public TimeZoneEntry(String timeZone, String display, String tzid, TimeZone jtz, boolean special) {
		this.timeZone = timeZone;
		this.display = display;
		this.tzid = tzid;
		javaTimeZone = jtz;
		this.special = special;
	}
	
	public String getTimeZone() {
		return timeZone;
	}

	public String getDisplay() {
		return display;
	}

	public String getTzid() {
		return tzid;
	}

	public TimeZone getJavaTimeZone() {
		return javaTimeZone;
	}

	public boolean isSpecial() {
		return special;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((display == null) ? 0 : display.hashCode());
		result = prime * result
				+ ((javaTimeZone == null) ? 0 : javaTimeZone.hashCode());
		// 1231 and 1237 are the hash values Boolean uses for true and false.
		result = prime * result + (special ? 1231 : 1237);
		result = prime * result
				+ ((timeZone == null) ? 0 : timeZone.hashCode());
		result = prime * result + ((tzid == null) ? 0 : tzid.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact classes, so an instance of a subclass is never equal to a TimeZoneEntry.
		if (getClass() != obj.getClass())
			return false;
		TimeZoneEntry other = (TimeZoneEntry) obj;
		if (display == null) {
			if (other.display != null)
				return false;
		} else if (!display.equals(other.display))
			return false;
		if (javaTimeZone == null) {
			if (other.javaTimeZone != null)
				return false;
		} else if (!javaTimeZone.equals(other.javaTimeZone))
			return false;
		if (special != other.special)
			return false;
		if (timeZone == null) {
			if (other.timeZone != null)
				return false;
		} else if (!timeZone.equals(other.timeZone))
			return false;
		if (tzid == null) {
			if (other.tzid != null)
				return false;
		} else if (!tzid.equals(other.tzid))
			return false;
		return true;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("TimeZoneEntry [timeZone=");
		builder.append(timeZone);
		builder.append(", display=");
		builder.append(display);
		builder.append(", tzid=");
		builder.append(tzid);
		builder.append(", javaTimeZone=");
		builder.append(javaTimeZone);
		builder.append(", special=");
		builder.append(special);
		builder.append("]");
		return builder.toString();
	}
	
}
