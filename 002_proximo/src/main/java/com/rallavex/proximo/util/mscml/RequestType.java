/*
 * Names the eight request kinds, each printing as its lowercase text, such as "playcollect", and
 * provides a BeanUtils converter that turns that text back into the constant.
 */
package com.rallavex.proximo.util.mscml;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.lang.Validate;

public enum RequestType {
	CONFIGURE_CONFERENCE("configure_conference"),
	CONFIGURE_LEG("configure_leg"),
	PLAY("play"),
	PLAY_COLLECT("playcollect"),
	PLAY_RECORD("playrecord"),
	FAX_PLAY("faxplay"),
	FAX_RECORD("faxrecord"),
	STOP("stop");

	String type;

	private RequestType(String type) {
		this.type = type;
	}

	public String toString() {
		return this.type;
	}

	public static class Converter implements org.apache.commons.beanutils.Converter {
		@SuppressWarnings("unchecked")
		public Object convert(Class type, Object value) {
			Validate.notNull(type);
			Validate.notNull(value);
			if (value instanceof RequestType) { return value; }

			// Any non-enum value is compared by its toString, so a StringBuilder holding "stop"
			// converts to STOP, and unmatched text throws ConversionException.
			String stringType = value.toString();
			for (RequestType r : RequestType.values()) {
				if (r.type.equals(stringType))
					return r;
			}

			throw new ConversionException("Unknown RequestType: " + stringType);
		}
	}
}
