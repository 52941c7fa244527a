/*
 * JNA NativeMapped wrapper for capability data types, numbered 0 to 14 explicitly. A static map
 * holds one shared instance per code. getInstance and fromNative read from it, and toNative and
 * toString expose the enum's code and name.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.FromNativeContext;
import com.sun.jna.NativeMapped;

import java.util.HashMap;
import java.util.Map;

public class CmCapDataType implements NativeMapped {
	public static enum CmCapDataType_e {
	    cmCapEmpty(0),
	    cmCapAudio(1),
	    cmCapVideo(2),
	    cmCapData(3),
	    cmCapNonStandard(4),
	    cmCapUserInput(5),
	    cmCapConference(6),
	    cmCapH235(7),
	    cmCapMaxPendingReplacementFor(8), 
	    cmCapGeneric(9),

	    cmCapMultiplexedStream(10),
	    cmCapAudioTelephonyEvent(11),
	    cmCapAudioTone(12),
	    cmCapFEC(13),
	    cmCapMultiplePayloadStream(14);
		private final int value;

		private CmCapDataType_e(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	private CmCapDataType(CmCapDataType_e value) {
		this.value = value;
	}

	public final CmCapDataType_e value;

	/**
	 * Instances made through this constructor, which JNA uses for conversion, report cmCapAudio.
	 */
	public CmCapDataType() {
		this.value = CmCapDataType_e.cmCapAudio;
	}

	private static Map<Integer, CmCapDataType> allValidValue = new HashMap<>(CmCapDataType_e.values().length);

	static {
		for (final CmCapDataType_e value : CmCapDataType_e.values()) {
			allValidValue.put(value.getValue(), new CmCapDataType(value));
		}
	}

	public static CmCapDataType getInstance(CmCapDataType_e value) {
		return allValidValue.get(value.getValue());
	}

	@Override
	public Object fromNative(Object nativeValue, FromNativeContext context) {
		if (nativeValue instanceof Integer) {
			int index = ((Integer) nativeValue).intValue();
			// A code outside 0 to 14, such as 15, has no entry and returns null.
			return allValidValue.get(index);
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
		// Prints the enum constant's name, such as "cmCapVideo" for code 2.
		return value.toString();
	}
}
