/*
 * JNA NativeMapped wrapper for call-parameter identifiers. Each enum constant's native int is its
 * ordinal plus 0x1000. A static map keyed by ordinal holds one shared instance per constant.
 * getInstance looks up that map directly. fromNative subtracts the base before the lookup, and
 * toNative adds it back, so the map itself never holds native numbers.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.FromNativeContext;
import com.sun.jna.NativeMapped;

import java.util.HashMap;
import java.util.Map;

public class CmCallParam implements NativeMapped {
	/**
	 * Native numbers come from declaration order, so inserting, removing or reordering a constant
	 * renumbers every constant after it; the trailing comments give each ordinal.
	 */
	public enum CmCallParam_e {
		cmParamFirst, /* 0 */
		cmParamSourceAddress, /* 1 */
		cmParamSourceInfo, /* 2 */
		cmParamDestinationAddress, /* 3 */
		cmParamDestCallSignalAddress, /* 4 */
		cmParamSrcCallSignalAddress, /* 5 */
		cmParamDestExtraCallInfo, /* 6 */
		cmParamActiveMc, /* 7 */
		cmParamCID, /* 8 */
		cmParamConferenceGoal, /* 9 */
		cmParamCallType, /* 10 */
		cmParamSetupH245Address, /* 11 */
		cmParamH245Address, /* 12 */
		cmParamDestinationInfo, /* 13 */
		cmParamReleaseCompleteReason, /* 14 */
		cmParamReleaseCompleteCause, /* 15 */
		cmParamRate, /* 16 */
		cmParamRequestedRate, /* 17 */
		cmParamInformationTransferCapability, /* 18 */
		cmParamMultiRate, /* 19 */
		cmParamCalledPartyNumber, /* 20 */
		cmParamCalledPartySubAddress, /* 21 */
		cmParamCallingPartyNumber, /* 22 */
		cmParamCallingPartySubAddress, /* 23 */
		cmParamExtension, /* 24 */
		cmParamAlternativeAddress, /* 25 */
		cmParamAlternativeAliasAddress, /* 26 */
		cmParamFacilityReason, /* 27 */
		cmParamDestinationIpAddress, /* 28 */
		cmParamRemoteIpAddress, /* 29 */
		cmParamCRV, /* 30 */
		cmParamRASCRV, /* 31 */
		cmParamCallSignalAddress, /* 32 */
		cmParamEstablishH245, /* 33 */
		cmParamDisplay, /* 34 */
		cmParamFacilityCID, /* 35 */
		cmParamConnectDisplay, /* 36 */
		cmParamUserUser, /* 37 */
		cmParamConnectUserUser, /* 38 */
		cmParamFullSourceInfo, /* 39 */
		cmParamFullDestinationInfo, /* 40 */
		cmParamSetupNonStandardData, /* 41 */
		cmParamCallProceedingNonStandardData, /* 42 */
		cmParamAlertingNonStandardData, /* 43 */
		cmParamConnectNonStandardData, /* 44 */
		cmParamReleaseCompleteNonStandardData, /* 45 */
		cmParamSetupNonStandard, /* 46 */
		cmParamCallProceedingNonStandard, /* 47 */
		cmParamAlertingNonStandard, /* 48 */
		cmParamConnectNonStandard, /* 49 */
		cmParamReleaseCompleteNonStandard, /* 50 */
		cmParamAlternativeDestExtraCallInfo, /* 51 */
		cmParamAlternativeExtension, /* 52 */
		cmParamSetupFastStart, /* 53 */
		cmParamConnectFastStart, /* 54 */
		cmParamEarlyH245, /* 55 */
		cmParamCallID, /* 56 */
		cmParamPreGrantedArq, /* 57 */
		cmParamAlertingFastStart, /* 58 */
		cmParamCallProcFastStart, /* 59 */
		cmParamAlertingH245Address, /* 60 */
		cmParamCallProcH245Address, /* 61 */
		cmParamCanOverlapSending, /* 62 */
		cmParamIncompleteAddress, /* 63 */
		cmParamH245Tunneling, /* 64 */
		cmParamFastStartInUseObsolete, /* 65 */
		cmParamSetupCanOverlapSending, /* 66 */
		cmParamSetupSendingComplete, /* 67 */
		cmParamFullSourceAddress, /* 68 */
		cmParamFullDestinationAddress, /* 69 */
		cmParamRouteCallSignalAddress, /* 70 */
		cmParamH245Stage, /* 71 */
		cmParamH245Parallel, /* 72 */
		cmParamShutdownEmptyConnection, /* 73 */
		cmParamIsMultiplexed, /* 74 */
		cmParamAnnexE, /* 75 */
		cmParamDestinationAnnexEAddress, /* 76 */
		cmParamConnectedAddress, /* 77 */
		cmParamFullDestExtraCallInfo, /* 78 */
		cmParamFullExtension, /* 79 */
		cmParamSourceIpAddress, /* 80 */
		cmParamState, /* 81 */
		cmParamStateMode, /* 82 */
		cmParamAutomaticRAS, /* 83 */
		cmParamMsdTerminalType, /* 84 */
		cmParamHopCount, /* 85 */
		cmParamDisconnectionReason, /* 86 */
		cmParamExtendedFastConnectState, /* 87 */
		cmParamSupportNat, /* 88 */
		cmParamParallelBeforeFS /* 89 */
	}

	// native values are the ordinal offset by this base
	public static final int CALL_PARAM_BASE_INDEX = 0x1000;
	/**
	 * Null only in instances made through the no-argument constructor, which JNA uses to call
	 * fromNative.
	 */
	public final CmCallParam_e value;

	private CmCallParam(CmCallParam_e value) {
		this.value = value;
	}

	public CmCallParam() {
		this.value = null;
	}

	/**
	 * Keyed by ordinal (0 to 89), not by the native value.
	 */
	private static Map<Integer, CmCallParam> allValidValue = new HashMap<>(CmCallParam_e.values().length);

	static {
		for (final CmCallParam_e value : CmCallParam_e.values()) {
			allValidValue.put(value.ordinal(), new CmCallParam(value));
		}
	}

	public static CmCallParam getInstance(CmCallParam_e callParam) {
		return allValidValue.get(callParam.ordinal());
	}

	@Override
	public Object fromNative(Object nativeValue, FromNativeContext context) {
		if (nativeValue instanceof Integer) {
			// For example, a native 0x1003 (4099) gives 4099 - 4096 = 3, which is
			// cmParamDestinationAddress; any result outside 0 to 89 finds nothing.
			int index = ((Integer) nativeValue).intValue() - CALL_PARAM_BASE_INDEX;
			// An unmatched native value returns null.
			return allValidValue.get(index);
		}
		return null;
	}

	@Override
	public Class<?> nativeType() {
		return int.class;
	}

	@Override
	public Integer toNative() {
		// For example, cmParamCRV has ordinal 30, so it is sent as 0x1000 + 30 = 0x101E (4126).
		return value.ordinal() + CALL_PARAM_BASE_INDEX;
	}
}
