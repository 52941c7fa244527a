/*
 * Constants whose toString returns localized text, loaded once per constant from key
 * "Enum.IPType.<constant name>".
 */
package com.rallavex.proximo.usb.gui.enums;

public enum IPType {
	IP4Only, IP6Only, IP4And6;
	private String displayString;
	private IPType() {
		displayString = ConfigEnumHelper.getConfigEnumString(IPType.class, name());
	}
	@Override
	public String toString() {
		return displayString;
	}
}
