/*
 * JNA NativeMapped wrapper for Q.931 message types, each carrying its explicit code. A static map
 * keyed by that code holds the shared instances. Both getInstance and fromNative resolve through
 * it, and toNative returns the code.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.FromNativeContext;
import com.sun.jna.NativeMapped;

import java.util.HashMap;
import java.util.Map;

public class CmCallQ931MsgType implements NativeMapped {

	public enum CmCallQ931MsgType_e {
		cmQ931setup(0x05), cmQ931callProceeding(0x02), cmQ931connect(0x07), cmQ931alerting(0x01),
		cmQ931releaseComplete(0x5a), cmQ931status(0x7d), cmQ931facility(0x62), cmQ931statusEnquiry(0x75),
		/**
		 * Two pairs share a code: statusEnquiry and statusInquiry are both 0x75, and setupAck and
		 * setupAcknowledge are both 0x0d.
		 */
		cmQ931statusInquiry(0x75), cmQ931progress(0x03), cmQ931setupAck(0x0d), cmQ931setupAcknowledge(0x0d),
		cmQ931information(0x7b), cmQ931notify(0x6e), cmQ931userInformation(0x20);

		private final int value;

		private CmCallQ931MsgType_e(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	private CmCallQ931MsgType(CmCallQ931MsgType_e value) {
		this.value = value;
	}

	public final CmCallQ931MsgType_e value;

	public CmCallQ931MsgType() {
		this.value = null;
	}

	private static Map<Integer, CmCallQ931MsgType> allValidValue = new HashMap<>(CmCallQ931MsgType_e.values().length);

	static {
		for (final CmCallQ931MsgType_e value : CmCallQ931MsgType_e.values()) {
			// For a shared code, the later constant's put replaces the earlier one, so the map
			// holds 13 entries. Its 0x75 and 0x0d entries carry cmQ931statusInquiry and
			// cmQ931setupAcknowledge.
			allValidValue.put(value.getValue(), new CmCallQ931MsgType(value));
		}
	}

	public static CmCallQ931MsgType getInstance(CmCallQ931MsgType_e value) {
		// For cmQ931statusEnquiry or cmQ931setupAck, this returns the instance whose value is the
		// later alias.
		return allValidValue.get(value.getValue());
	}

	@Override
	public Object fromNative(Object nativeValue, FromNativeContext context) {
		if (nativeValue instanceof Integer) {
			int index = ((Integer) nativeValue).intValue();
			return allValidValue.get(index);
		}
		// Only Integer input is mapped; anything else, or an unknown code, gives null.
		return null;
	}

	@Override
	public Class<?> nativeType() {
		return int.class;
	}

	@Override
	public Object toNative() {
		return value.getValue();
	}
}
