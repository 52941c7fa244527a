/*
 * Duplex choices that pair localized display text with a lowercase config value, so Half stores
 * "half".
 */
package com.rallavex.proximo.usb.gui.enums;

public enum LinkDuplex{
    Half, Full;

	private String configValue = name().toLowerCase();
	private String displayString;
	private LinkDuplex() {
    	displayString = ConfigEnumHelper.getConfigEnumString(LinkDuplex.class, name());
	}
	
	@Override
	public String toString() {
		return displayString;
	}
	
	public String getConfigValue() {
		return configValue;
	}

	/**
	 * Matches configValue exactly and case-sensitively; unknown text or null input gives null.
	 */
	public static LinkDuplex getValue(final String textValue) {
		for (LinkDuplex value : LinkDuplex.values()) {
			if (value.configValue.equals(textValue)) {
				return value;
			}
		}
		return null;
	}
}
