/*
 * STATIC and DHCP choices whose toString returns localized text read once from key
 * "Enum.IPV4Mode.<constant name>".
 */
package com.rallavex.proximo.usb.gui.enums;

public enum IPV4Mode {
	STATIC, DHCP;

	private String displayString;
	private IPV4Mode() {
    	displayString = ConfigEnumHelper.getConfigEnumString(IPV4Mode.class, name());
	}
	
	@Override
	public String toString() {
		return displayString;
	}
}
