/*
 * JNA structure for an alternate-gatekeeper entry: RAS transport address, gatekeeper alias, an int
 * needToRegister field and a one-byte priority.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Structure;

@Structure.FieldOrder({"rasAddress", "gatekeeperIdentifier", "needToRegister", "priority"})
public class CmAlternateGatekeeper extends Structure {
	public CmTransportAddress rasAddress;
	public CmAlias gatekeeperIdentifier;
	public int needToRegister;
	public byte priority;
}
