package com.rallavex.proximo.shared.application.utils;

import com.rallavex.proximo.interfaces.audit.metadata.PropertyKeyEnum;

import java.util.Map;

/**
 * An application properties contains a map entries of string and object for storing
 * key-value data in a map/dictionary format, providing typed get method.
 */

public interface IAppProperties 
{

	Map<String, Object> getProperties();

	Object put(String key, Object value);

	/**
	 * Each operation comes in a String-keyed form and a PropertyKeyEnum-keyed form.
	 */
	Object put(PropertyKeyEnum key, Object value);

	Object get(String key);

	Object get(PropertyKeyEnum key);

	/**
	 * Returns a primitive, so a missing key can never come back as null. The value it gives
	 * instead depends on the implementation.
	 */
	boolean getBoolean(String key);

	boolean getBoolean(PropertyKeyEnum key);

	String getString(String key);

	String getString(PropertyKeyEnum key);

	Object remove(String key);

	Object remove(PropertyKeyEnum key);

	void putAll(Map<String, ?> properties);

	Object putIfAbsent(String key, Object value);

	Object putIfAbsent(PropertyKeyEnum key, Object value);

}
