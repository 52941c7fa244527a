/*
 * Native IPv6 record: sixteen inline address bytes, then a short scope id.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Structure;

@Structure.FieldOrder({"ip", "scopeId"})
public class IpAddressV6 extends Structure {
	public byte[] ip = new byte[16];
	public short scopeId;
}
