package com.rallavex.proximo.interfaces.audit.metadata;

import java.io.Serializable;

/**
 * <code>EventTypeEnum</code> is a common interface which supports
 * casting disparate Proximo-defined event enumerations into a single enumerated type.
 *
 */
public interface EventTypeEnum extends Serializable {
	/**
	 * Callers can use the two names exported as EventTypeEnum to tabulate a list
	 * of unique event names, or to perform localization of an event.
	 *
	 * @return the name of the facet containing this event, followed by the the
	 * event name and separated by a dot. For example, Pjsip technology version
	 * 30 is ".30"
	 */
	String getFullName();
	/**
	 * Callers may use the two names exported as EventTypeEnum to tabulate a list
	 * of unique event names, or to perform localization of an event.
	 *
	 * @return the name of the event. For example, PJSIP_MEDIA_STATE_CHANGE_INV
	 */
	public String name();
}
