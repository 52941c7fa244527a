/*
 * Wraps a transport-type enum so JNA can pass it to and from native code as an int equal to the
 * constant's ordinal. One shared wrapper per constant is built when the class loads, and both
 * getInstance and fromNative hand out those same wrappers.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.FromNativeContext;
import com.sun.jna.NativeMapped;

import java.util.HashMap;
import java.util.Map;

public class CmTransportType implements NativeMapped {
	public final CmTransportType_e value;
	
	private CmTransportType(CmTransportType_e value) {
		this.value = value;
	}
	
	/**
	 * JNA needs a public no-arg constructor to get an instance to call fromNative on; fromNative
	 * ignores this instance's value.
	 */
	public CmTransportType() {
		this.value = CmTransportType_e.cmTransportTypeIP;
	}
	
	/**
	 * Declared before the static block so the map exists when the block fills it.
	 */
	private static Map<Integer, CmTransportType> allValidValue = new HashMap<Integer, CmTransportType>(
			CmTransportType_e.values().length);
	static {
		for (CmTransportType_e t: CmTransportType_e.values()) {
			allValidValue.put(t.getValue(), new CmTransportType(t));
		}
	}
	
	public static CmTransportType getInstance(CmTransportType_e value) {
		return allValidValue.get(value.getValue());
	}
	
    public Object fromNative(Object nativeValue, FromNativeContext context) {
        if (nativeValue instanceof Integer) {
        	int intValue = ((Integer) nativeValue).intValue();
        	// An int with no matching constant, like a non-Integer value, yields null.
        	return allValidValue.get(intValue);
        } else {
            return null;
        }
    }

	@Override
	public Class<?> nativeType() {
		return int.class;
	}

	@Override
	public Object toNative() {
		return value.getValue();
	}

	public static enum CmTransportType_e {
		cmTransportTypeIP,
		cmTransportTypeIPStrictRoute,
		cmTransportTypeIPLooseRoute,
		cmTransportTypeNSAP,
		cmTransportTypeIPv6;
		
		/**
		 * The native value is the ordinal, so inserting or reordering constants changes the ints
		 * sent; cmTransportTypeNSAP maps to 3.
		 */
		public int getValue() {
			return this.ordinal();
		}	
	}
}
