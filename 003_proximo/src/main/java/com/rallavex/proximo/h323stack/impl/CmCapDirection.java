/*
 * JNA NativeMapped wrapper for capability direction, coded 1, 2 and 3. One shared instance per
 * code sits in a static map. getInstance and fromNative read that map, and toNative returns the
 * code.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.FromNativeContext;
import com.sun.jna.NativeMapped;

import java.util.HashMap;
import java.util.Map;

public class CmCapDirection implements NativeMapped {
	public static enum CmCapDirection_e {
	    cmCapReceive(1),
	    cmCapTransmit(2),
	    /**
	     * Numerically, 3 equals 1 | 2.
	     */
	    cmCapReceiveAndTransmit(3);

		private final int value;

		private CmCapDirection_e(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	private CmCapDirection(CmCapDirection_e value) {
		this.value = value;
	}

	public final CmCapDirection_e value;
	public CmCapDirection() {
		// JNA's converter instance made through this constructor reports cmCapReceive.
		this.value = CmCapDirection_e.cmCapReceive;
	}

	private static Map<Integer, CmCapDirection> allValidValue = new HashMap<>(CmCapDirection_e.values().length);

	static {
		for (final CmCapDirection_e value : CmCapDirection_e.values()) {
			allValidValue.put(value.getValue(), new CmCapDirection(value));
		}
	}

	public static CmCapDirection getInstance(CmCapDirection_e capDirection) {
		return allValidValue.get(capDirection.getValue());
	}

	@Override
	public Object fromNative(Object nativeValue, FromNativeContext context) {
		if (nativeValue instanceof Integer) {
			int index = ((Integer) nativeValue).intValue();
			// Codes without a constant, such as 0 or 4, return null.
			return allValidValue.get(index);
		}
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
	
	@Override
	public String toString() {
		return value.toString();
	}
}
