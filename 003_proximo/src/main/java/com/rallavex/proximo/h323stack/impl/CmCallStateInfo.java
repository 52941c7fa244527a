/*
 * JNA structure of two bytes, a coding standard followed by a call-state value.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Structure;

@Structure.FieldOrder({"cmCodingStandard", "cmCallStateValue"})
public class CmCallStateInfo extends Structure {
	public byte cmCodingStandard;
	public byte cmCallStateValue;
}
