/*
 * Wraps the party-number type enum so JNA can pass it to and from native code as a plain int. The
 * enum's ordinal is the int on the wire. A map built once at class load holds one shared wrapper
 * per ordinal, and getInstance and fromNative both hand out those shared wrappers.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.FromNativeContext;
import com.sun.jna.NativeMapped;

import java.util.HashMap;
import java.util.Map;

public class CmPartyNumberType implements NativeMapped {
	
	public final CmPartyNumberType_e value;

	public CmPartyNumberType() {
		this.value = CmPartyNumberType_e.cmPartyNumberPublicUnknown;
	}
	
	private CmPartyNumberType(CmPartyNumberType_e value) {
		this.value = value;
	}

	/**
	 * The declaration order is the native encoding: cmPartyNumberPublicUnknown is 0 and
	 * cmPartyNumberPrivateUnknown is 8, so inserting or reordering constants changes every later
	 * value.
	 */
	public static enum CmPartyNumberType_e {
		cmPartyNumberPublicUnknown, cmPartyNumberPublicInternationalNumber, cmPartyNumberPublicNationalNumber, cmPartyNumberPublicNetworkSpecificNumber, cmPartyNumberPublicSubscriberNumber, cmPartyNumberPublicAbbreviatedNumber, cmPartyNumberDataPartyNumber, cmPartyNumberTelexPartyNumber, cmPartyNumberPrivateUnknown, cmPartyNumberPrivateLevel2RegionalNumber, cmPartyNumberPrivateLevel1RegionalNumber, cmPartyNumberPrivatePISNSpecificNumber, cmPartyNumberPrivateLocalNumber, cmPartyNumberPrivateAbbreviatedNumber, cmPartyNumberNationalStandardPartyNumber;
		public int getValue() {
			return ordinal();
		}
	}
	
	private static Map<Integer, CmPartyNumberType> allValidValue = new HashMap<Integer, CmPartyNumberType>(CmPartyNumberType_e.values().length);
	static {
		for (CmPartyNumberType_e valueEnum : CmPartyNumberType_e.values()) {
			allValidValue.put(valueEnum.getValue(), new CmPartyNumberType(valueEnum));
		}
	}
	
	public static CmPartyNumberType getInstance(CmPartyNumberType_e value) {
		return allValidValue.get(value.getValue());
	}

	@Override
	public Object fromNative(Object nativeObject, FromNativeContext context) {
		if(nativeObject instanceof Integer) {
			int nativeValue = ((Integer)nativeObject).intValue();
			// Returns null both for a non-Integer and for an int with no constant, such as 15 or
			// -1.
			return allValidValue.get(nativeValue);
		}
		return null;
	}

	@Override
	public Class<Integer> nativeType() {
		return int.class;
	}

	@Override
	public Integer toNative() {
		return value.getValue();
	}

	@Override
	public String toString() {
		return value.toString();
	}
}
