/*
 * Native union overlaying an IPv4 and an IPv6 address in shared memory.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Union;

public class IpAddress extends Union {
	public IpAddressV4 v4;
	public IpAddressV6 v6;
}
