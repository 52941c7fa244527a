/*
 * Lists the two record modes, each printing as its lowercase text, and supplies a BeanUtils
 * converter that turns that text back into the constant.
 */
package com.rallavex.proximo.util.mscml;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.lang.Validate;

public enum RecordMode {
	APPEND("append"),
	OVERWRITE("overwrite");

	String mode;

	private RecordMode(String mode) {
		this.mode = mode;
	}

	public String toString() {
		return this.mode;
	}

	public static class Converter implements org.apache.commons.beanutils.Converter {
		@SuppressWarnings("unchecked")
		public Object convert(Class type, Object value) {
			Validate.notNull(type);
			Validate.notNull(value);
			// A constant passes through unchanged, and other input must match a constant's text
			// exactly and case-sensitively, so "APPEND" throws ConversionException.
			if (value instanceof RecordMode) { return value; }

			String stringType = value.toString();
			for (RecordMode m : RecordMode.values()) {
				if (m.mode.equals(stringType))
					return m;
			}

			throw new ConversionException("Unknown RecordMode: " + stringType);
		}
	}
}
