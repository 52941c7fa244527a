/*
 * Lists the pattern kinds, regex and mgcpdigitmap, each printing as that text, with a nested
 * BeanUtils converter that reverses the mapping.
 */
package com.rallavex.proximo.util.mscml;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.lang.Validate;

public enum RegexType {
	REGEX("regex"),
	MGCP_DIGIT_MAP("mgcpdigitmap");

	String type;

	private RegexType(String type) {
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
			// A null type or value fails validation first, and text must equal a constant's string
			// exactly or ConversionException is thrown.
			if (value instanceof RegexType) { return value; }

			String stringType = value.toString();
			for (RegexType r : RegexType.values()) {
				if (r.type.equals(stringType))
					return r;
			}

			throw new ConversionException("Unknown RegexType: " + stringType);
		}
	}
}
