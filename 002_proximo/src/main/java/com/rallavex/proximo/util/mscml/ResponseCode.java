/*
 * Maps each response code to a numeric string, so OK prints as "200", and the nested converter
 * parses such strings back into constants.
 */
package com.rallavex.proximo.util.mscml;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.lang.Validate;

public enum ResponseCode {
	OK("200"),
	ACCEPTED("202"),
	ERROR("400"),
	UNAUTHORIZED("401"),
	FORBIDDEN("403"),
	NOT_FOUND("404"),
	REQUEST_TIMEOUT("408"),
	RESOURCE_UNAVIALABLE("410"),
	UNSUPPORTED_URL_TYPE("501");

	String code;

	private ResponseCode(String code) {
		this.code = code;
	}

	public String toString() {
		return this.code;
	}

	public static class Converter implements org.apache.commons.beanutils.Converter {
		@SuppressWarnings("unchecked")
		public Object convert(Class type, Object value) {
			Validate.notNull(type);
			Validate.notNull(value);
			if (value instanceof ResponseCode) { return value; }

			// Matching uses the string form, so an Integer 404 becomes "404" and converts to
			// NOT_FOUND, while "404 " with a trailing space throws ConversionException.
			String stringType = value.toString();
			for (ResponseCode r : ResponseCode.values()) {
				if (r.code.equals(stringType))
					return r;
			}

			throw new ConversionException("Unknown ResponseCode: " + stringType);
		}
	}
}
