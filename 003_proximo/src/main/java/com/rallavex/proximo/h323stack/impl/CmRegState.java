/*
 * Wraps the three registration states for JNA as ints taken from enum ordinals. One shared wrapper
 * per state is stored in a map at class load for getInstance and fromNative.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.FromNativeContext;
import com.sun.jna.NativeMapped;

import java.util.HashMap;
import java.util.Map;

public class CmRegState implements NativeMapped {
	
	// -- Attribute(s) -------------------------------------------------------------------------------------------------------------------------------------------
	public final CmRegState_e value;

	private CmRegState(CmRegState_e value) {
		this.value = value;
	}
	
	/**
	 * Ordinals are the native values: cmIdle is 0, cmDiscovered 1 and cmRegistered 2, so the
	 * constant order must not change.
	 */
	public static enum CmRegState_e {
		cmIdle,             /* Idle (not registered) */
		cmDiscovered,       /* Found gatekeeper */
		cmRegistered;       /* Registration completed */
		public int getValue() {
			return ordinal();
		}
	}
	
	private static Map<Integer, CmRegState> allValidValue = new HashMap<Integer, CmRegState>(CmRegState_e.values().length);
	static {
		for (CmRegState_e valueEnum : CmRegState_e.values()) {
			allValidValue.put(valueEnum.getValue(), new CmRegState(valueEnum));
		}
	}
	
	/**
	 * Leaves value null, so toNative and toString need an instance from getInstance or fromNative.
	 */
	public CmRegState() {
		this.value = null;
	}
	
	public static CmRegState getInstance(CmRegState_e value) {
		return allValidValue.get(value.getValue());
	}

	@Override
	public Object fromNative(Object nativeObject, FromNativeContext context) {
		if(nativeObject instanceof Integer) {
			int nativeValue = ((Integer)nativeObject).intValue();
			// Any int other than 0, 1 or 2, and any non-Integer, returns null.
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
