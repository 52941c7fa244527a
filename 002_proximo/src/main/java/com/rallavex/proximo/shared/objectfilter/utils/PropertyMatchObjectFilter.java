/*
 * Passes a property set when one named property's value fully matches a regular expression
 * compiled at construction, and fails on a missing key or null value. Equality and hashing use the
 * property name and the pattern's source text, because Pattern does not override equals. The
 * nested record factory stores both as strings and recompiles the pattern on decode.
 */
package com.rallavex.proximo.shared.objectfilter.utils;

import com.rallavex.proximo.shared.metadata.utils.RecordFactory;
import com.rallavex.proximo.shared.metadata.utils.RecordFactoryBase;
import com.rallavex.proximo.shared.metadata.utils.StringEncoding;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class PropertyMatchObjectFilter implements ObjectFilter {
	private static final long serialVersionUID = 1L;

	public static final RecordFactory<PropertyMatchObjectFilter> RECORD_FACTORY = new PropertyMatchObjectFilterRecordFactory();

	String property;

	Pattern pattern;

	public PropertyMatchObjectFilter(String property, String pattern) {
		this.property = property;
		// Compiling here means an invalid expression throws PatternSyntaxException at construction
		// or decode time rather than during pass.
		this.pattern = Pattern.compile(pattern);
	}

	public boolean pass(PropertyLookup<String, StringEncoding> properties) {
		StringEncoding value = properties.get(property);
		if (value == null || value.getValue() == null)
			return false;
		// matches requires the whole value to match: pattern "ab" fails on "xaby" but passes on
		// "ab".
		return pattern.matcher(value.getValue()).matches();
	}

	public Set<String> getRelevantAttributes() {
		return Collections.singleton(property);
	}

	public String toString() {
		// For property "name" and pattern "a.*" this gives (Source.name=~"a.*").
		return "(Source." + property + "=~\"" + pattern.pattern() + "\")";
	}

	public boolean equals(Object obj) {
		if (obj instanceof PropertyMatchObjectFilter) {
			PropertyMatchObjectFilter other = (PropertyMatchObjectFilter) obj;
			return property.equals(other.property) && pattern.pattern().equals(other.pattern.pattern());
		}
		else {
			return false;
		}
	}

	public int hashCode() {
		return property.hashCode() + pattern.pattern().hashCode();
	}

	public String getPattern() {
		return pattern.pattern();
	}

	public String getProperty() {
		return property;
	}

	private static class PropertyMatchObjectFilterRecordFactory extends RecordFactoryBase<PropertyMatchObjectFilter> {
		public static final String PROPERTY = "property";
		public static final String PATTERN = "pattern";

		private PropertyMatchObjectFilterRecordFactory() {
			super("PropertyMatchObjectFilter", PropertyMatchObjectFilter.class);
		}

		@Override
		public PropertyMatchObjectFilter decode(Map<String, Object> fields) throws Exception {
			String property = (String) fields.get(PROPERTY);
			String pattern = (String) fields.get(PATTERN);
			return new PropertyMatchObjectFilter(property, pattern);
		}

		@Override
		public Map<String, Object> encode(Object record) {
			PropertyMatchObjectFilter rec = (PropertyMatchObjectFilter) record;
			Map<String, Object> fields = new LinkedHashMap<String, Object>();
			fields.put(PROPERTY, rec.property);
			// Pattern.toString returns the source text, the same string getPattern gives, so
			// decode recompiles an equal filter.
			fields.put(PATTERN, rec.pattern.toString());
			return fields;
		}
	}
}
