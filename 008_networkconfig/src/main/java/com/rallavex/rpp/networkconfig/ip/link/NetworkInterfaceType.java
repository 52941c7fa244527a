/*
 * Interface kinds with text aliases; fromAlias matches the exact constant name or any alias,
 * case-sensitively, so "Ethernet", "ether" and "ethernet" all give Ethernet, while "ETHER" throws.
 */
package com.rallavex.rpp.networkconfig.ip.link;

import java.util.Arrays;

public enum NetworkInterfaceType {
	Bond("bond"),
	Ethernet("ether","ethernet"),
	Loopback("loopback");

	private final String[] aliases;

	private NetworkInterfaceType(String... aliases) {
		this.aliases = aliases;
	}
	
	public static final NetworkInterfaceType fromAlias(String alias) {
		for (NetworkInterfaceType type : values()) {
			if (type.name().equals(alias) || 
				((type.aliases != null) && Arrays.asList(type.aliases).contains(alias))) {
				return type;
			}
		}
		throw new IllegalArgumentException("No such interface type: " + alias);
	}
	
}
