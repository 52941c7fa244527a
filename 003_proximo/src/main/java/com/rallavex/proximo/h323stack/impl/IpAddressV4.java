/*
 * Native IPv4 record; FieldOrder fixes the layout, and route is seven inline ints.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Structure;

@Structure.FieldOrder({"ip", "length", "route"})
public class IpAddressV4 extends Structure {
	public int ip;			/* ip (0,0,0,0) */
	public short length;
	public int[] route = new int[7];
}
