/*
 * Converts RAS transaction stage codes between JNA's int form and shared wrapper objects. Each
 * stage carries an explicit code from 1 to 9 rather than its ordinal. A map from code to wrapper,
 * filled once at class load, serves both getInstance and fromNative.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.FromNativeContext;
import com.sun.jna.NativeMapped;

import java.util.HashMap;
import java.util.Map;

public class CmRASTrStage implements NativeMapped {
	// -- Attribute(s) -------------------------------------------------------------------------------------------------------------------------------------------
	public final CmRASTrStage_e value;

	private CmRASTrStage(CmRASTrStage_e value) {
		this.value = value;
	}
	
	public static enum CmRASTrStage_e {
		/**
		 * The codes start at 1 and are set by hand, so reordering the constants does not alter the
		 * native values, but a new constant needs its own unused code.
		 */
		cmRASTrStageRequest(1),
		cmRASTrStageConfirm(2),
		cmRASTrStageReject(3),
		cmRASTrStageTimeout(4),
		/* The following stages will be used in Non-Confirm mode */
		cmRASTrStageBegin(5),   /* Just before sending the message */
		cmRASTrStageEnd(6),     /* Just after the message is sent */
		cmRASTrStageCreate(7),	  /* There is a transaction to be queued to an endpoint object*/
		cmRASTrStageDummy(8 ),  /* RAS command contains dummy A__Choice*/
		cmRASTrStageProgress(9 );
		
		private CmRASTrStage_e(int stage){
			this.stage = stage;
		}
		private int stage;
		public int getValue() {
			return stage;
		}
	}
	
	private static Map<Integer, CmRASTrStage> allValidValue = new HashMap<Integer, CmRASTrStage>(CmRASTrStage_e.values().length);
	static {
		for (CmRASTrStage_e valueEnum : CmRASTrStage_e.values()) {
			allValidValue.put(valueEnum.getValue(), new CmRASTrStage(valueEnum));
		}
	}
	
	/**
	 * Leaves value null; JNA uses a no-argument instance to call fromNative on.
	 */
	public CmRASTrStage() {
		this.value = null;
	}

	public static CmRASTrStage getInstance(CmRASTrStage_e value) {
		int key = value.getValue();
		return allValidValue.get(key);
	}

	@Override
	public Object fromNative(Object nativeObject, FromNativeContext context) {
		if(nativeObject instanceof Integer) {
			int nativeValue = ((Integer)nativeObject).intValue();
			// A native 0 or any code above 9 maps to no entry and comes back as null.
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
		return value.getValue();
	}

	@Override
	public String toString() {
		return value.toString();
	}
	
	
}
