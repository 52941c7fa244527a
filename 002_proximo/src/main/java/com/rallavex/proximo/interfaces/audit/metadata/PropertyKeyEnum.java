package com.rallavex.proximo.interfaces.audit.metadata;

import java.io.Serializable;

/**
 * {@code PropertyKeyEnum} is a common interface which supports
 * casting disparate Proximo-defined property enumerations into a single enumerated type.
 */
public interface PropertyKeyEnum extends Serializable {

	/**
	 * Callers can use the two names exported as
	 * {@code PropertyKeyEnum} to tabulate a list of unique event
	 * names, or to perform localization of a property.
	 *
	 * @return the name of the facet containing this property key, followed by the the
	 * property name and separated by a dot. For example, StandardInteropProperty
	 * version 30 is ".30"
	 */
	String getFullName();

	/**
	 * Callers may use the two names exported as
	 * {@code PropertyKeyEnum} to tabulate a list of unique event
	 * names, or to perform localization of a property.
	 *
	 * @return the name of the property key. For example, NATSecurityProperty
	 */
	public String name();

	/**
	 * Return the scope of the property corresponding to this member.
	 *
	 * @return an enum with the property scope of the associated property
	 */
	public PropertyScope getScope();
}
