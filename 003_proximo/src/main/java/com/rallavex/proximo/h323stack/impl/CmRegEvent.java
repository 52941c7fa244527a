package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.FromNativeContext;
import com.sun.jna.NativeMapped;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps a registration event for JNA as an int equal to the enum ordinal, from 0 to 10.
 */
public class CmRegEvent implements NativeMapped {
	// -- Attribute(s) -------------------------------------------------------------------------------------------------------------------------------------------
	public final CmRegEvent_e value;

	private CmRegEvent(CmRegEvent_e value) {
		this.value = value;
	}

	/**
	 * Native event codes are ordinals, so the order of these constants is fixed by native code.
	 */
	public static enum CmRegEvent_e {
		cmGatekeeperConfirm,                ///< A gatekeeper has been found.
		cmGatekeeperReject,                 ///< A find gatekeeper request was rejected.
		cmRegistrationConfirm,              ///< We have been successfully registered with a gatekeeper.
		cmRegistrationReject,               ///< We have been rejected by a gatekeeper.
		cmUnregistrationRequest,            ///< We have received an unregistration request from a gatekeeper.
		cmUnregistrationConfirm,            ///< We have been successfully unregistered from a gatekeeper.
		cmUnregistrationReject,             ///< We have been rejected from a gatekeeper.
		cmNonStandardMessage,               ///< A non standard message has been received.
		cmResourceAvailabilityConfirmation, 
		cmPermanentAlternateGatekeeperConfirmation,
		cmSearchingAlternateGatekeeper;

		public int getValue() {
			return ordinal();
		}
	}

	/**
	 * Keyed by ordinal, with one shared instance per event.
	 */
	private static Map<Integer, CmRegEvent> allValidValue = new HashMap<Integer, CmRegEvent>(CmRegEvent_e.values().length);
	static {
		for (CmRegEvent_e valueEnum : CmRegEvent_e.values()) {
			allValidValue.put(valueEnum.getValue(), new CmRegEvent(valueEnum));
		}
	}

	/**
	 * Defaults to cmGatekeeperConfirm, which is ordinal 0.
	 */
	public CmRegEvent() {
		this.value = CmRegEvent_e.cmGatekeeperConfirm;
	}

	public static CmRegEvent getInstance(CmRegEvent_e value) {
		return allValidValue.get(value.getValue());
	}

	@Override
	public Object fromNative(Object nativeObject, FromNativeContext context) {
		if(nativeObject instanceof Integer) {
			int nativeValue = ((Integer)nativeObject).intValue();
			// An int outside 0 to 10 yields null.
			return allValidValue.get(nativeValue);
		}
		return null;
	}

	@Override
	public Class<Integer> nativeType() {
		return int.class;
	}

	@Override
	public String toString() {
		return value.toString();
	}


	@Override
	public Integer toNative() {
		return value.getValue();
	} 
}
