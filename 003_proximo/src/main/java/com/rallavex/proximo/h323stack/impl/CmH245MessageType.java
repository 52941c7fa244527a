/*
 * Maps H.245 message kinds between a Java enum and the int that native code uses, through JNA's
 * NativeMapped interface. Each constant's native number is its ordinal. A static block fills a map
 * from that number to one shared wrapper per constant. getInstance looks up by constant,
 * fromNative looks up by incoming int, and toNative returns the ordinal, so both directions agree
 * as long as the constant list matches the native numbering.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.FromNativeContext;
import com.sun.jna.NativeMapped;

import java.util.HashMap;
import java.util.Map;

public class CmH245MessageType implements NativeMapped {

    /**
     * Declaration order is the numbering: h245crqTerminalListRequest is 0,
     * h245crsMCTerminalIDResponse is 15, and h245giGenericIndication, the last of 78 constants, is
     * 77. Inserting or moving a constant renumbers every constant after it.
     */
    public static enum H245MessageType {

        h245crqTerminalListRequest,
        h245crqMakeMeChair,
        h245crqCancelMakeMeChair,
        h245crqDropTerminal,
        h245crqRequestTerminalID,
        h245crqEnterH243Password,
        h245crqEnterH243TerminalID,
        h245crqEnterH243ConferenceID,
        h245crqRequestChairTokenOwner,
        h245crqRequestTerminalCertificate,
        h245crqBroadcastMyLogicalChannel,
        h245crqMakeTerminalBroadcaster,
        h245crqSendThisSource,
        h245crqRequestAllTerminalIDs,
        h245crqRemoteMCRequest,
        h245crsMCTerminalIDResponse,
        h245crsTerminalIDResponse,
        h245crsConferenceIDResponse,
        h245crsPasswordResponse,
        h245crsTerminalListResponse,
        h245crsVideoCommandReject,
        h245crsTerminalDropReject,
        h245crsMakeMeChairResponse,
        h245crsChairTokenOwnerResponse,
        h245crsTerminalCertificateResponse,
        h245crsBroadcastMyLogicalChannelResponse,
        h245crsMakeTerminalBroadcasterResponse,
        h245crsSendThisSourceResponse,
        h245crsRequestAllTerminalIDsResponse,
        h245crsRemoteMCResponse,
        h245ciSbeNumber,
        h245ciTerminalJoinedConference,
        h245ciTerminalLeftConference,
        h245ciSeenByAtLeastOneOther,
        h245ciCancelSeenByAtLeastOneOther,
        h245ciSeenByAll,
        h245ciCancelSeenByAll,
        h245ciTerminalYouAreSeeing,
        h245ciRequestForFloor,
        h245ciWithdrawChairToken,
        h245ciFloorRequested,
        h245ciTerminalYouAreSeeingInSubPictureNumber,
        h245ciVideoIndicateCompose,
        h245ccBroadcastMyLogicalChannel,
        h245ccCancelBroadcastMyLogicalChannel,
        h245ccMakeTerminalBroadcaster,
        h245ccCancelMakeTerminalBroadcaster,
        h245ccSendThisSource,
        h245ccCancelSendThisSource,
        h245ccDropConference,
        h245ccSubstituteConferenceIDCommand,
        h245mcEqualiseDelay,
        h245mcZeroDelay,
        h245mcMaxH223MUXPDUsize,
        h245mcEncryptionUpdate,
        h245mcEncryptionUpdateRequest,
        h245mcProgressiveRefinementStart,
        h245mcProgressiveRefinementAbortOne,
        h245mcProgressiveRefinementAbortContinuous,
        h245mcVideoBadMBs,
        h245mcLostPicture,
        h245mcLostPartialPicture,
        h245mcRecoveryReferencePicture,
        h245iJitterIndication,
        h245iH223SkewIndication,
        h245iFunctionNotSupported,
        h245iFlowControlIndication,
        h245iVendorIdentification,
        h245miMultipointZeroComm,
        h245miCancelMultipointZeroComm,
        h245miMultipointSecondaryStatus,
        h245miCancelMultipointSecondaryStatus,
        h245miVideoIndicateReadyToActivate,
        h245miVideoNotDecodedMBs,
        h245grqGenericRequest,
        h245grsGenericResponse,
        h245gcGenericCommand,
        h245giGenericIndication;

        public int getValue() {
            return this.ordinal();
        }
    }

    public final H245MessageType value;
    /**
     * Filled once in the static block and only read afterwards; it holds exactly one instance per
     * constant, so lookups return shared objects.
     */
    private static Map<Integer, CmH245MessageType> allValidValue = new HashMap<>(H245MessageType.values().length);

    static {
        for (H245MessageType type : H245MessageType.values()) {
            allValidValue.put(type.getValue(), new CmH245MessageType(type));
        }
    }

    private CmH245MessageType(H245MessageType value) {
        this.value = value;
    }

    /**
     * Leaves value null; JNA calls fromNative on a no-arg instance, and fromNative returns a
     * cached instance rather than this one.
     */
    public CmH245MessageType() {
        value = null;
    }

    /**
     * Returns the cached wrapper for the constant, never a new object.
     */
    public static CmH245MessageType getInstance(final H245MessageType type) {
        return allValidValue.get(type.getValue());
    }

    @Override
    public Object fromNative(Object o, FromNativeContext fromNativeContext) {
        // Anything other than an Integer, or an Integer below 0 or above 77, finds no match and
        // maps to null.
        if (o instanceof Integer) {
            int intValue = (Integer) o;
            return allValidValue.get(intValue);
        }

        return null;
    }

    @Override
    public Class nativeType() {
        // Tells JNA to marshal this type as a 32-bit int.
        return int.class;
    }

    @Override
    public Integer toNative() {
        return value.getValue();
    }

}
