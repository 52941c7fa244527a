/*
 * Passes a property set unless one named property's value fully matches a regular expression
 * compiled at construction. A missing key or null value passes, so for the same property and
 * pattern this filter gives the opposite result of the match filter on every input. Equality and
 * hashing use the property name and the pattern's source text. The nested record factory stores
 * both as strings and recompiles the pattern on decode.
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

public class PropertyNotMatchObjectFilter implements ObjectFilter {
	private static final long serialVersionUID = 1L;

	public static final RecordFactory<PropertyNotMatchObjectFilter> RECORD_FACTORY = new PropertyNotMatchObjectFilterRecordFactory();

	String property;

	Pattern patternNotMatch;

	public PropertyNotMatchObjectFilter(String property, String patternNotMatch) {
		this.property = property;
		this.patternNotMatch = Pattern.compile(patternNotMatch);
	}

	public boolean pass(PropertyLookup<String, StringEncoding> properties) {
		StringEncoding value = properties.get(property);
		// Absence counts as not matching: a lookup that returns null, or a value with no text,
		// passes.
		if (value == null || value.getValue() == null)
			return true;

		// Only a whole-value match rejects: pattern "ab" rejects "ab" but passes "xaby".
		return !patternNotMatch.matcher(value.getValue()).matches();
	}

	public Set<String> getRelevantAttributes() {
		return Collections.singleton(property);
	}

	public String toString() {
		// Uses "!~" where the match filter uses "=~", for example (Source.name!~"a.*").
		return "(Source." + property + "!~\"" + patternNotMatch.pattern() + "\")";
	}

	public boolean equals(Object obj) {
		if (obj instanceof PropertyNotMatchObjectFilter) {
			PropertyNotMatchObjectFilter other = (PropertyNotMatchObjectFilter) obj;
			return property.equals(other.property) && patternNotMatch.pattern().equals(other.patternNotMatch.pattern());
		}
		else {
			return false;
		}
	}

	public int hashCode() {
		// Summing the two hash codes gives equal filters, which share the same name and source
		// text, equal hashes.
		return property.hashCode() + patternNotMatch.pattern().hashCode();
	}

	public String getPattern() {
		return patternNotMatch.pattern();
	}

	public String getProperty() {
		return property;
	}

	private static class PropertyNotMatchObjectFilterRecordFactory extends RecordFactoryBase<PropertyNotMatchObjectFilter> {
		public static final String PROPERTY = "property";
		public static final String PATTERN = "pattern";

		PropertyNotMatchObjectFilterRecordFactory() {
			super("PropertyNotMatchObjectFilter", PropertyNotMatchObjectFilter.class);
		}

		@Override
		public PropertyNotMatchObjectFilter decode(Map<String, Object> fields) throws Exception {
			String property = (String) fields.get(PROPERTY);
			String pattern = (String) fields.get(PATTERN);
			return new PropertyNotMatchObjectFilter(property, pattern);
		}

		@Override
		public Map<String, Object> encode(Object record) {
			PropertyNotMatchObjectFilter rec = (PropertyNotMatchObjectFilter) record;
			Map<String, Object> fields = new LinkedHashMap<String, Object>();
			fields.put(PROPERTY, rec.property);
			fields.put(PATTERN, rec.patternNotMatch.toString());
			return fields;
		}
	}
}
