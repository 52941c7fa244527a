/*
 * Link state, with UNKNOWN besides UP and DOWN.
 */
package com.rallavex.rpp.networkconfig.ip.link;

public enum NetworkInterfaceState {
	UP,
	DOWN,
	UNKNOWN;
}
