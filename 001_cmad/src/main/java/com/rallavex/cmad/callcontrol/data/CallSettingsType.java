/*
 * Lists the call settings that can be changed. fromValue accepts only the exact string
 * "CALL_RATE", and any other string or null throws IllegalArgumentException.
 */
package com.rallavex.cmad.callcontrol.data;

/**
 * Call setting
 */
public enum CallSettingsType {

	CALL_RATE;
	
	/**
	 * Get type from its string name
	 */
	public static CallSettingsType fromValue(String name) {
		CallSettingsType type = null;
		CallSettingsType[] typeArray = CallSettingsType.values();
		for (CallSettingsType at : typeArray) {
			if (at.name().equals(name)) {
				type = at;
				break;
			}
		}
		if (type == null) {
			throw new IllegalArgumentException(name);
		}
		return type;		
    }
	
}
