package com.rallavex.proximo.usb.utils;

import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * The ResourceBundleManager handles setting up access to various resources and provides them to the rest of the
 * application.
 */
public class ResourceBundleManager
{
	public static final String DEFAULT_RESOURCE_NAME = "netCfgUtil";
	public static final String RESOURCE_KEY_NOT_FOUND_VALUE = "--Resource Not Found--";

	/** The default ResourceBundle for the application. */
	private static ResourceBundle _defaultResourceBundle;

	/**
	 * Fetches and returns an ImageIcon from the jar using a getResource() call to the jar file.
	 * 
	 * @param resourceName
	 *            the property key name of the image file.
	 * @return ImageIcon - null if the image file cannot be found.
	 */
	public static ImageIcon getResourceIcon(String resourceName)
	{
		String name = getResourceString(resourceName);
		// An unknown key looks up "/--Resource Not Found--", which normally yields null here.
		URL url = ResourceBundleManager.class.getResource("/" + name);
		if (url == null) return null;
		ImageIcon icon = new ImageIcon(url);
		return icon;
	}

	/**
	 * Returns the default ResourceBundle to the calling method. If an error occurs a "MissingResourceBundle" is
	 * returned which returns default values for the various methods, i.e, "--Resource Not Found--" etc.
	 * 
	 * @return the default ResourceBundle.
	 */
	public static ResourceBundle getResourceBundle()
	{
		// Not synchronized. A failed load caches the MissingResourceBundle, so the load is never
		// retried.
		if (null == _defaultResourceBundle) _defaultResourceBundle = getResourceBundle(DEFAULT_RESOURCE_NAME);
		return _defaultResourceBundle;
	}

	public static String getResourceString(String key)
	{
		String value;
		// A null, empty or unknown key yields the placeholder text instead of a
		// MissingResourceException.
		if ((null == key) || (key.length() <= 0) || !getResourceBundle().containsKey(key))
			value = RESOURCE_KEY_NOT_FOUND_VALUE;
		else value = getResourceBundle().getString(key);
		return value;
	}

	/**
	 * Sets up "named" resource bundles to be read in from the application jar.
	 * 
	 * @param name
	 *            the name of the resource bundle to load.
	 * @return ResourceBundle - a named resource bundle which can be used by the calling method.
	 */
	public static ResourceBundle getResourceBundle(String name)
	{
		ResourceBundle ret;

		try
		{
			ret = ResourceBundle.getBundle(name);
		} catch (Exception e)
		{
			Logger.error("could not get resouce named[" + name + "]", e);
			ret = new MissingResourceBundle(name);
		}

		return ret;
	}

}
