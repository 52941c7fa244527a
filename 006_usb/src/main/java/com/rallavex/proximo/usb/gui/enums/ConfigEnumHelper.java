/*
 * Builds the resource key "Enum.<simple class name>.<constant name>" and returns its localized
 * text, which the enums below use as display strings.
 */
package com.rallavex.proximo.usb.gui.enums;

import com.rallavex.proximo.usb.utils.ResourceBundleManager;

public class ConfigEnumHelper {
	private ConfigEnumHelper() {
		throw new UnsupportedOperationException("Why?  Why would you want to do that?");
	}
	public static String getConfigEnumString(Class<? extends Enum<?>> enumClass, String enumName) {
		String shortName = enumClass.getSimpleName();
		String key = "Enum."+shortName+"."+enumName;
		return ResourceBundleManager.getResourceString(key);
	}
}
