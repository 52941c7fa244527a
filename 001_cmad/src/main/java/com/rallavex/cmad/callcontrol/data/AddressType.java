/*
 * Lists the kinds of address a terminal can dial. fromValue compares each constant's exact,
 * case-sensitive name, and an unknown or null name throws IllegalArgumentException.
 */
package com.rallavex.cmad.callcontrol.data;

/**
 * Terminal address type
 * @see Terminal
 */
public enum AddressType {
	IPADDRESS, H_323_ALIAS, E_164_NUMBER, H_323_URL;

	/**
	 * Get Type from string name
	 */
	public static AddressType fromValue(String name) {
		AddressType addrType = null;
		AddressType[] addrTypeArray = AddressType.values();
		for (AddressType at : addrTypeArray) {
			if (at.name().equals(name)) {
				addrType = at;
				break;
			}
		}
		if (addrType == null) {
			throw new IllegalArgumentException(name);
		}
		return addrType;
	}	
}
