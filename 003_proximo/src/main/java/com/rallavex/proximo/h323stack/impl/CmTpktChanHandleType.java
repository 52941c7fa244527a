/*
 * Wraps the two TPKT channel handle kinds for JNA, sending each kind's ordinal as the native int:
 * Q931 as 0 and H245 as 1. fromNative and getInstance return wrappers from a map built at class
 * load.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.FromNativeContext;
import com.sun.jna.NativeMapped;

import java.util.HashMap;
import java.util.Map;

public class CmTpktChanHandleType implements NativeMapped {
	
	
	public final CmTpktChanHandleType_e value;
	
	private CmTpktChanHandleType(CmTpktChanHandleType_e value) {
		this.value = value;
	}
	
	public static enum CmTpktChanHandleType_e {
		cmQ931TpktChannel,///< TPKT Chan handle for q931 events
		cmH245TpktChannel ///< TPKT Chan handle for H245 events
		
	}
	
	private static Map<Integer, CmTpktChanHandleType> allValidValue = new HashMap<Integer, CmTpktChanHandleType>(CmTpktChanHandleType_e.values().length);
	static {
		for (CmTpktChanHandleType_e valueEnum : CmTpktChanHandleType_e.values()) {
			allValidValue.put(valueEnum.ordinal(), new CmTpktChanHandleType(valueEnum));
		}
	}
	
	/**
	 * These two constants are built separately from the map's wrappers, and equals is not
	 * overridden. Compare the value field rather than the objects: getInstance of the Q931 kind is
	 * not the same object as Q931TpktChannel.
	 */
	public final static CmTpktChanHandleType Q931TpktChannel = new CmTpktChanHandleType(CmTpktChanHandleType_e.cmQ931TpktChannel);
	public final static CmTpktChanHandleType H245TpktChannel = new CmTpktChanHandleType(CmTpktChanHandleType_e.cmH245TpktChannel);

	public CmTpktChanHandleType() {
		this.value = null;
	}
	
	public static CmTpktChanHandleType getInstance(CmTpktChanHandleType_e value) {
		return allValidValue.get(value.ordinal());
	}

	@Override
	public Object fromNative(Object nativeObject, FromNativeContext context) {
		if(nativeObject instanceof Integer) {
			int nativeValue = ((Integer)nativeObject).intValue();
			return allValidValue.get(nativeValue);
		}
		return null;
	}

	@Override
	public Class<?> nativeType() {
		return int.class;
	}

	@Override
	public Object toNative() {
		return value.ordinal();
	}

}
