/*
 * Interface choices that pair localized display text with a lowercase config value, so Eth0 shows
 * translated text but stores "eth0".
 */
package com.rallavex.proximo.usb.gui.enums;

public enum InterfaceName{
    Eth0, Eth1, Eth2, Eth3;

	private String configValue = name().toLowerCase();
	private String displayString;
	private InterfaceName() {
    	displayString = ConfigEnumHelper.getConfigEnumString(InterfaceName.class, name());
	}
	
	@Override
	public String toString() {
		return displayString;
	}
	
	public String getConfigValue() {
		return configValue;
	}

	/**
	 * Matches configValue exactly and case-sensitively, returning null for unknown text or null
	 * input.
	 */
	public static InterfaceName getValue(final String textValue) {
		for (InterfaceName value : InterfaceName.values()) {
			if (value.configValue.equals(textValue)) {
				return value;
			}
		}
		return null;
	}
}
