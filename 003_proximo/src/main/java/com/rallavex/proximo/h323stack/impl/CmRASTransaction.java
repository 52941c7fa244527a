/*
 * Converts RAS transaction kind codes between JNA's int form and wrapper objects, one shared
 * wrapper per kind. Each kind carries an explicit code from 1 to 13, read through getTransation. A
 * map keyed by that code, filled at class load, backs both getInstance and fromNative, and
 * toNative sends the same code back.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.FromNativeContext;
import com.sun.jna.NativeMapped;

import java.util.HashMap;
import java.util.Map;

public class CmRASTransaction implements NativeMapped {
	// -- Attribute(s) -------------------------------------------------------------------------------------------------------------------------------------------
	public final cmRASTransaction_e value;

	private CmRASTransaction(cmRASTransaction_e value) {
		this.value = value;
	}
	
	/**
	 * cmRASGatekeeper is 1 and cmRASServiceControl is 13, so a native 0 has no matching kind.
	 */
	public static enum cmRASTransaction_e {
		cmRASGatekeeper(1),   ///< Gatekeeper discovery
		cmRASRegistration(2),  ///< Endpoint registration
		cmRASUnregistration(3),///< Endpoint unregistration
		cmRASAdmission(4),     		 ///< Admissions
		cmRASDisengage(5),      ///< Disengage
		cmRASBandwidth(6),   	 ///< Call bandwidth
		cmRASLocation(7),		///< Location request
		cmRASInfo(8),           ///< Forced Info request
		cmRASNonStandard(9),
		cmRASUnknown(10),//Unknown message
		cmResourceAvailablity(11),
		cmRASUnsolicitedIRR(12),
		cmRASServiceControl(13);
		
		private int nTrans;
		private cmRASTransaction_e(cmRASTransaction_e trans){
			this.nTrans = trans.getTransation();
		}
		
		private cmRASTransaction_e(int nTrans ){
			this.nTrans = nTrans;
		}
		
		public int getTransation() {
			return nTrans;
		}
		
	}
	
	private static Map<Integer, CmRASTransaction> allValidValue = new HashMap<Integer, CmRASTransaction>(cmRASTransaction_e.values().length);
	static {
		for (cmRASTransaction_e valueEnum : cmRASTransaction_e.values()) {
			allValidValue.put(valueEnum.getTransation(), new CmRASTransaction(valueEnum));
		}
	}
	
	public CmRASTransaction() {
		this.value = null;
	}

	/**
	 * Unlike the other lookups here, this method is not static, so it needs an existing instance,
	 * such as one made by the no-argument constructor.
	 */
	public CmRASTransaction getInstance(cmRASTransaction_e value) {
		int key = value.getTransation();
		return allValidValue.get(key);
	}

	@Override
	public Object fromNative(Object nativeObject, FromNativeContext context) {
		if(nativeObject instanceof Integer) {
			int nativeValue = ((Integer)nativeObject).intValue();
			// Returns null for a non-Integer and for codes outside 1 to 13, for example 14.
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
		return value.getTransation();
	}

	@Override
	public String toString() {
		return value.toString();
	}
	
	
}
