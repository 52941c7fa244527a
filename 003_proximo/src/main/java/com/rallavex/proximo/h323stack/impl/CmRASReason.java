package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.FromNativeContext;
import com.sun.jna.NativeMapped;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps a RAS reject or disengage reason for JNA as an int equal to the enum ordinal.
 */
public class CmRASReason implements NativeMapped{
	// -- Attribute(s) -------------------------------------------------------------------------------------------------------------------------------------------
	public final CmRASReason_e value;
	
	private CmRASReason(CmRASReason_e value) {
		this.value = value;
	}

	/**
	 * Native reason codes are ordinals, so constants must not be reordered or inserted.
	 */
	public static enum CmRASReason_e {
		cmRASReasonResourceUnavailable,    ///< Resource unavailable
		cmRASReasonInsufficientResources,  ///< Insufficient resources (GRJ)
		cmRASReasonInvalidRevision,        ///< Invalid h.225 RAS version
		cmRASReasonInvalidCallSignalAddress,///< Invalid call signaling address
		cmRASReasonInvalidRASAddress,      ///< Invalid RAS address
		cmRASReasonInvalidTerminalType,    ///< Invalid terminal type
		cmRASReasonInvalidPermission,      ///< Invalid permission
		cmRASReasonInvalidConferenceID,    ///< Invalid conference ID
		cmRASReasonInvalidEndpointID,      ///< Invalid endpoint ID
		cmRASReasonCallerNotRegistered,    ///< Caller is not registered to GK
		cmRASReasonCalledPartyNotRegistered,///< Called party is not registered
		cmRASReasonDiscoveryRequired,      ///< Endpoint should perform discovery
		cmRASReasonDuplicateAlias,         ///< Duplicate alias
		cmRASReasonTransportNotSupported,  ///< Requested transport is not supported
		cmRASReasonCallInProgress,         ///< Call is already in progress
		cmRASReasonRouteCallToGatekeeper,  ///< Ask GK to route the call
		cmRASReasonRequestToDropOther,     ///< reason for disengage request
		cmRASReasonNotRegistered,          ///< Endpoint isn't registered to GK
		cmRASReasonUndefined,              ///< Undefined reason
		cmRASReasonTerminalExcluded,       ///< Terminal excluded
		cmRASReasonNotBound,               ///< Not bound to GK
		cmRASReasonNotCurrentlyRegistered, ///< Not currently registered
		cmRASReasonRequestDenied,          ///< Request denied
		cmRASReasonLocationNotFound,        ///< Location not found
		cmRASReasonSecurityDenial,         ///< Security denial
		cmRASTransportQOSNotSupported,              ///< Transport QOS not supported
		/**
		 * Separate from cmRASReasonResourceUnavailable: that one is ordinal 0 and this one is
		 * ordinal 26.
		 */
		cmRASResourceUnavailable,                   ///< Resource unavailable
		cmRASInvalidAlias,                          ///< Invalid alias
		cmRASPermissionDenied,                      ///< Permission denied
		cmRASQOSControlNotSupported,                ///< QOS control not supported
		cmRASIncompleteAddress,                     ///< Incomplete address
		cmRASFullRegistrationRequired,              ///< Full registration required
		cmRASRouteCallToSCN,                        ///< Route call to SCN
		cmRASAliasesInconsistent,                   ///< Aliases are inconsistent
		cmRASReasonAdditiveRegistrationNotSupported,           ///< Additive registration not supported
		cmRASReasonInvalidTerminalAliases,                     ///< Invalid terminal aliases
		cmRASReasonExceedsCallCapacity,                        ///< Exceeds call capacity
		cmRASReasonCollectDestination, 
		cmRASReasonCollectPIN, 
		cmRASReasonGenericData,
		cmRASReasonNeededFeatureNotSupported,
		cmRASReasonUnknownMessageResponse,
		cmRASReasonHopCountExceeded,
		cmRASReasonSecurityDHmismatch,
		cmRASReasonNoRouteToDestination,
		cmRASReasonUnallocatedNumber;

		public int getValue() {
			return ordinal();
		}
	}
	
	/**
	 * Keyed by ordinal, with one shared instance per reason.
	 */
	private static Map<Integer, CmRASReason> allValidValue = new HashMap<Integer, CmRASReason>(CmRASReason_e.values().length);
	static {
		for (CmRASReason_e valueEnum : CmRASReason_e.values()) {
			allValidValue.put(valueEnum.getValue(), new CmRASReason(valueEnum));
		}
	}
	
	/**
	 * Defaults to cmRASReasonUndefined, which is ordinal 18, not 0.
	 */
	public CmRASReason() {
		this.value = CmRASReason_e.cmRASReasonUndefined;
	}
	
	public static CmRASReason getInstance(CmRASReason_e value) {
		return allValidValue.get(value.getValue());
	}

	@Override
	public Object fromNative(Object nativeObject, FromNativeContext context) {
		if(nativeObject instanceof Integer) {
			int nativeValue = ((Integer)nativeObject).intValue();
			// An unknown code yields null.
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
}
