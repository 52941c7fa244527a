/*
 * STATIC, DHCP and SLAAC choices whose toString returns localized text read once from key
 * "Enum.IPV6Mode.<constant name>".
 */
package com.rallavex.proximo.usb.gui.enums;

public enum IPV6Mode {
	STATIC, DHCP, SLAAC;
	
	private String displayString;
	private IPV6Mode() {
    	displayString = ConfigEnumHelper.getConfigEnumString(IPV6Mode.class, name());
	}
	@Override
	public String toString() {
		return displayString;
	}
}
