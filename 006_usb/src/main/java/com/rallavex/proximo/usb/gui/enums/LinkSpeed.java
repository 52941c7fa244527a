/*
 * Link speeds that pair localized display text with the speed number as config text, so Mbps100
 * stores "100".
 */
package com.rallavex.proximo.usb.gui.enums;

public enum LinkSpeed{
	Mbps10(10), Mbps100(100), Mbps1000(1000), Mbps10000(10000);

	private String configValue;
	
	private String displayString;
	private LinkSpeed(int configValue) {
		this.configValue = String.valueOf(configValue);
		this.displayString = ConfigEnumHelper.getConfigEnumString(LinkSpeed.class, name());
	}
	
	@Override
	public String toString() {
		return displayString;
	}
	
	public String getConfigValue() {
		return configValue;
	}

	/**
	 * Matches that text exactly: getValue("100") gives Mbps100, while "100M" or null give null.
	 */
	public static LinkSpeed getValue(final String textValue) {
		for (LinkSpeed value : LinkSpeed.values()) {
			if (value.configValue.equals(textValue)) {
				return value;
			}
		}
		return null;
	}
}
