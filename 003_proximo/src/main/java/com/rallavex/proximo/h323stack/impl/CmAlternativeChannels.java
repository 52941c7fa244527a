/*
 * JNA structure of ten inline fast-start channel records followed by an int altChannelNumber
 * field.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Structure;

@Structure.FieldOrder({"channels", "altChannelNumber"})
public class CmAlternativeChannels extends Structure {
	public static final int MAX_ALTERNATIVE_CHANNEL = 10;

	public CmFastStartChannel[] channels = new CmFastStartChannel[MAX_ALTERNATIVE_CHANNEL];
	public int altChannelNumber;
}
