/*
 * Plain mutable holder for one alternate gatekeeper's address, priority, identifier and
 * registration flag.
 */
package com.rallavex.proximo.interfaces.h323.data;

import java.net.InetSocketAddress;

public class AlternateGatekeeper
{
	public InetSocketAddress address;
	public int priority;
	public String identifier;
	public boolean needToRegister;
}
