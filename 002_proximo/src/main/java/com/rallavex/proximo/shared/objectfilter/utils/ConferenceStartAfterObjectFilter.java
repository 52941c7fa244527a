/*
 * Passes a property set when its conference start time, read under a fixed key and decoded as
 * epoch milliseconds, is later than a given date; a missing key or null value fails.
 */
package com.rallavex.proximo.shared.objectfilter.utils;

import com.rallavex.proximo.interfaces.audit.SystemFacet;
import com.rallavex.proximo.shared.metadata.utils.StringEncoding;

import java.util.Collections;
import java.util.Date;
import java.util.Set;

import org.apache.commons.lang.Validate;

public class ConferenceStartAfterObjectFilter implements ObjectFilter {
	private static final long serialVersionUID = 1L;

	private Date startAfter;

	public ConferenceStartAfterObjectFilter(Date date) {
		this.startAfter = date;
	}

	public boolean pass(PropertyLookup<String, StringEncoding> properties) {
		StringEncoding value = properties.get(SystemFacet.ConferenceProperty.START_TIME.getFullName());
		if (value == null || value.getValue() == null)
			return false;

		// The comparison is strict: a start equal to the bound, such as 1000 ms against 1000 ms,
		// fails. Validate throws IllegalArgumentException if decoding yields null.
		Long startTime = (Long) value.decode();
		Validate.notNull(startTime, "NPE.RET:  startTime is null; could not determine time order");
		return startTime > startAfter.getTime();
	}

	public Set<String> getRelevantAttributes() {
		return Collections.singleton(SystemFacet.ConferenceProperty.START_TIME.getFullName());
	}
}
