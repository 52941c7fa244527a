package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.FromNativeContext;
import com.sun.jna.NativeMapped;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps a RAS parameter id for JNA as an int equal to the enum ordinal.
 */
public class CmRASParam implements NativeMapped {
	// -- Attribute(s) -------------------------------------------------------------------------------------------------------------------------------------------
	public final CmRASParam_e value;

	private CmRASParam(CmRASParam_e value) {
		this.value = value;
	}
	
	/**
	 * Native ids are ordinals, so a new parameter must be added at the position native code
	 * expects, never appended after cmRASParamLast.
	 */
	public static enum CmRASParam_e {
		cmRASParamGatekeeperID,         ///< Identifier of the gatekeeper (GKIdentifier)
		cmRASParamRASAddress,           ///< Gatekeeper Ras address
		cmRASParamCallSignalAddress,    ///< Call signaling address
		cmRASParamEndpointType,         ///< Endpoint type
		cmRASParamTerminalType,         ///< Terminal type
		cmRASParamEndpointAlias,        ///< Endpoint alias
		cmRASParamTerminalAlias,        ///< Terminal alias
		cmRASParamDiscoveryComplete,    ///< Discovery complete
		cmRASParamEndpointVendor,       ///< Endpoint vendor info
		cmRASParamCallType,             ///< Call type
		cmRASParamCallModel,            ///< Call model
		cmRASParamEndpointID,           ///< Endpoint identifier
		cmRASParamDestInfo,             ///< Destination (callee) information
		cmRASParamSrcInfo,              ///< Source (caller) information
		cmRASParamDestExtraCallInfo,    ///< Destination extra call information (BRQ)
		cmRASParamDestCallSignalAddress,///< Destination (callee) call signaling address
		cmRASParamSrcCallSignalAddress, ///< Source (caller) call signaling address
		cmRASParamBandwidth,            ///< Call bandwidth
		cmRASParamActiveMC,             ///< Active MC
		cmRASParamAnswerCall,           ///< Answer call
		cmRASParamIrrFrequency,         ///< IRR frequency
		cmRASParamReplyAddress,         ///< Reply address
		cmRASParamDisengageReason,      ///< Disengage reason
		cmRASParamRejectedAlias,        ///< Alias rejected on confirm (RCF)
		cmRASParamRejectReason,         ///< Message reject reason
		cmRASParamCID,                  ///< Call identifier
		cmRASParamDestinationIpAddress, ///< Destination IP address
		cmRASParamNonStandard,          ///< NonStandard Address structure
		cmRASParamNonStandardData,      ///< Non Standard info: SubAddress,OID,Data
		cmRASParamCRV,                  ///< CRV field in BRQ message
		cmRASParamMulticastTransaction,  ///< Tells application that multicast should be involved on the current transaction.
		cmRASParamTransportQOS,         ///< Transport Quality of service
		cmRASParamKeepAlive,            ///< IRQ keep alive field
		cmRASParamTimeToLive,           ///< Time to use (in secs) an endpoint/call association.
		cmRASParamDelay,                ///< DRQ delay field
		cmRASParamCallID,               ///< Call ID
		cmRASParamAnsweredCall,              ///< Answered call
		cmRASParamAlmostOutOfResources,              ///< "Almost out of resources"
		cmRASParamAlternateGatekeeper,  ///< Alternate GK field
		cmRASParamAltGKInfo,            ///< Alternate GK info
		cmRASParamAltGKisPermanent,     ///< Is AltGK Permanent?
		cmRASParamEmpty,                ///< Array is empty
		cmRASParamSourceInfo,           ///< source info (LRQ)
		cmRASParamNeedResponse,         ///< Needs response (IRQ)
		cmRASParamMaintainConnection,   ///< Requested Maintain Connection (GRQ)
		cmRASParamMultipleCalls,             ///< Allow to have Multiple Calls (GRQ)
		cmRASParamWillRespondToIRR,     ///< Tells if will respond to IRRs
		cmRASParamSupportsAltGk,             ///< Supports Alternate Gatekeepers (RRJ)
		cmRASParamAdditiveRegistration,              ///< Should use additive registration? (RRQ)
		cmRASParamSupportsAdditiveRegistration,             ///< Receiving entity supports additive registration ? (RCF)
		cmRASParamSegmentedResponseSupported,
		cmRASParamNextSegmentRequested,
		cmRASParamCapacityInfoRequested,
		cmRASParamHopCount,
		cmRASParamInvalidTerminalAlias,
		cmRASParamUnregReason,
		cmRASParamIrrStatus,
		cmRASParamCallHandle,
		cmRASParamExtension,
		cmRASParamApplicationHandle,
		cmRASParamRetries,
		cmRASParamTimeout,
		cmRASParamLocalAddressIndex,
		cmRASParamRestart,
		cmRASParamSourceEndpointInfo,
		cmRASParamModifiedSrcInfo,
		cmRASParamCanMapSrcAlias,
		
		
		
		/**
		 * End marker. With the 67 entries above it, its ordinal is 67.
		 */
		cmRASParamLast;                          ///< Last value of this enum (EOL indication)

		public int getValue() {
			return ordinal();
		}
	}
	
	/**
	 * Keyed by ordinal. Each entry is the single cached instance for that constant.
	 */
	private static Map<Integer, CmRASParam> allValidValue = new HashMap<Integer, CmRASParam>(CmRASParam_e.values().length);
	static {
		for (CmRASParam_e valueEnum : CmRASParam_e.values()) {
			allValidValue.put(valueEnum.getValue(), new CmRASParam(valueEnum));
		}
	}
	
	/**
	 * Leaves value null, unlike the cached instances built by the private constructor.
	 */
	public CmRASParam() {
		this.value = null;
	}

	/**
	 * Returns the cached instance for the constant.
	 */
	public static CmRASParam getInstance(CmRASParam_e value) {
		return allValidValue.get(value.getValue());
	}

	@Override
	public Object fromNative(Object nativeObject, FromNativeContext context) {
		if(nativeObject instanceof Integer) {
			int nativeValue = ((Integer)nativeObject).intValue();
			// An int outside 0 to 67 yields null.
			return allValidValue.get(nativeValue);
		}
		return null;
	}

	@Override
	public Class<?> nativeType() {
		return int.class;
	}

	@Override
	public String toString() {
		return "CmRASParam [value=" + value + "]";
	}
	


	@Override
	public Integer toNative() {
		return value.getValue();
	}
}
