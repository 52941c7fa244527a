/*
 * Loads resource bundles, falls back to a placeholder bundle when one is absent, and caches the
 * default GUI bundle.
 */
package com.rallavex.proximo.usb.utils;

import java.util.ResourceBundle;

public class ResourceBundleManager {

	public static final String RESOURCE_KEY_NOT_FOUND_VALUE = "--Resource Not Found--";

	public static final String DEFAULT_RESOURCE_NAME = "usb-gui";
	
	/**
	 * Filled on the first call to getResourceBundle().
	 */
	private static ResourceBundle _defaultResourceBundle;
	public static ResourceBundle getResourceBundle() {
		if(null == _defaultResourceBundle) {
			_defaultResourceBundle = getResourceBundle("usb-gui");
		}
		return _defaultResourceBundle;
	}
	
	public static String getResourceString(String key) {
		String value;
		// For the fallback bundle, containsKey is false because its key set is empty, so callers
		// get this constant rather than the fallback's message.
		if(null == key || key.length() == 0 || !getResourceBundle().containsKey(key)) {
			value = RESOURCE_KEY_NOT_FOUND_VALUE;
		}
		else {
			value = getResourceBundle().getString(key);
		}
		return value;
	}
	
	public static ResourceBundle getResourceBundle(String name) {
		
		ResourceBundle ret;
		try {
			// getBundle throws when no bundle is found; the catch swaps in the fallback, so this
			// method never returns null.
			ret = ResourceBundle.getBundle(name);
		} catch (Exception e) {
			Logger.log("could not get resouce named["+name+"]",e);
			ret = new MissingResourceBundle(name);
		}
		return ret;
	}
}
