package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Structure;

/**
 * Five single-byte fields. Their order and width must match the native struct.
 */
@Structure.FieldOrder({"cmCodingStandard", "cmSpare", "cmLocation", "cmRecomendation", "cmCauseValue"})
public class CmCallCauseInfo extends Structure {
	public byte cmCodingStandard; // Coding standard field
	public byte cmSpare; // Spare field
	public byte cmLocation; // Location
	public byte cmRecomendation; // Recommendation
	public byte cmCauseValue; // Cause of the call
}
