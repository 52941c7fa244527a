/*
 * Declares what one H.323 call leg offers: placing, answering, dropping and closing the call;
 * opening, answering and closing media channels keyed by their HCHAN handle; reading and writing
 * call parameters; and sending messages, capability sets and control requests. The nested enums
 * turn states, reasons, parameters and message types into the integers exchanged through
 * RvCommands and back again. Of the enums with a fromRadApi/toRadApi pair, six search for a stored
 * value and return null when nothing matches. The other four (ChannelParam, CallParam,
 * ControlSessionState, CmMiscCommand) convert by ordinal, so the order of their constants is part
 * of the numbers they produce and accept.
 */
package com.rallavex.proximo.interfaces.h323;

import com.rallavex.proximo.h323.media.capabilities.Capability;
import com.rallavex.proximo.h323.media.capabilities.CapsSet;
import com.rallavex.proximo.h323stack.impl.RvCommands;
import com.rallavex.proximo.interfaces.h323.data.AliasAddress;
import com.rallavex.proximo.interfaces.h323.data.Guid;
import com.rallavex.proximo.interfaces.h323.data.H323SourceInfo;
import com.rallavex.proximo.interfaces.h323.data.MediaChannel;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;

public interface H323Call {

    /**
     * Redeclaring equals here does not force implementations to override it, because Object
     * already supplies one; it only records that call objects are compared through equals.
     */
    @Override
    boolean equals(Object obj);

    boolean getActiveShuttingDownFlag();

    void setActiveShuttingDownFlag(boolean activeShutDown);

    CallState getCallState();

    CallStateMode getCallStateMode();

    /**
     * The numbers have gaps: INIT is -1, 8 to 10 are not used, and CLOSED is 999, so these values
     * cannot be treated as ordinals.
     */
    enum CallState {
        INIT(-1),
        DIALTONE(0),
        PROCEEDING(1),
        RINGBACK(2),
        CONNECTED(3),
        DISCONNECTED(4),
        IDLE(5),
        OFFERING(6),
        TRANSFERING(7),
        WAITADDRESSACK(11),
		CLOSED(999);

        private int value;


        private CallState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Returns the first constant whose value equals the argument, or null when none does. For
         * example, 11 gives WAITADDRESSACK, while 8 or 1000 give null, so callers must check for
         * null.
         */
        public static CallState fromRadApi(int value) {
            CallState currentState = null;

            for (CallState stat : CallState.values()) {
                if (stat.getValue() == value) {
                    currentState = stat;
                    break;
                }
            }

            return currentState;
        }

        /**
         * Passing a null state throws NullPointerException, because getValue is called on it
         * directly.
         */
        public static int toRadApi(CallState state) {
            return state.getValue();
        }
    }

    enum ChannelRunningStatus {
        ChannelOpened,
        ChannelClosed,
        ChannelDroped,
        ChannelRejected
    }

    /**
     * The number 6 is skipped between DISCONNECTED_LOCAL(5) and CONNECTED_CALL_SETUP(7), so
     * fromRadApi(6) returns null. Disconnect, connect, offering, transfer and setup modes all
     * share one numbering.
     */
    enum CallStateMode {
        DISCONNECTED_BUSY(0),
        DISCONNECTED_NORMAL(1),
        DISCONNECTED_REJECT(2),
        DISCONNECTED_UNREACHABLE(3),
        DISCONNECTED_UNKNOWN(4),
        DISCONNECTED_LOCAL(5),
        CONNECTED_CALL_SETUP(7),
        CONNECTED_CALL(8),
        CONNECTED_CONFERENCE(9),
        OFFERING_CREATE(10),
        OFFERING_INVITE(11),
        OFFERING_JOIN(12),
        OFFERING_CAPABILITY_NEGOTIATION(13),
        OFFERING_CALL_INDEPENDENT_SUPPLEMENTARY_SERVICE(14),
        DISCONNECTED_INCOMPLETE_ADDRESS(15),
        TRANSFERING_FORWARDED(16),
        TRANSFERING_ROUTE_TO_MC(17),
        TRANSFERING_ROUTE_TO_GATEKEEPER(18),
        SETUP_NO_REPLY(19),
        SETUP_GOT_RELEASE_COMPLETE(20);

        private int value;


        private CallStateMode(int value) {
            this.value = value;
        }


        public int getValue() {
            return value;
        }

        /**
         * This is the same linear search as CallState.fromRadApi, so any unlisted number, such as
         * 6 or 21, yields null rather than an exception.
         */
        public static CallStateMode fromRadApi(int value) {
            CallStateMode currentMode = null;

            for (CallStateMode mode : CallStateMode.values()) {
                if (mode.getValue() == value) {
                    currentMode = mode;
                    break;
                }
            }

            return currentMode;
        }

        public static int toRadApi(CallStateMode mode) {
            return mode.getValue();
        }
    }

    /**
     * The values run from 0 to 26 without gaps and currently equal the ordinals. Conversion still
     * goes through the stored value, so reordering the constants would not change their numbers.
     */
    enum CmDropCallReason {
        cmReasonTypeNoBandwidth(0),
        cmReasonTypeGatekeeperResource(1),
        cmReasonTypeUnreachableDestination(2),
        cmReasonTypeDestinationRejection(3),
        cmReasonTypeInvalidRevision(4),
        cmReasonTypeNoPermission(5),
        cmReasonTypeUnreachableGatekeeper(6),
        cmReasonTypeGatewayResource(7),
        cmReasonTypeBadFormatAddress(8),
        cmReasonTypeAdaptiveBusy(9),
        cmReasonTypeInConf(10),
        cmReasonTypeUndefinedReason(11),
        cmReasonTypeRouteCallToGatekeeper(12),
        cmReasonTypeCallForwarded(13),
        cmReasonTypeRouteCallToMC(14),
        cmReasonTypeFacilityCallDeflection(15),
        cmReasonTypeSecurityDenied(16),
        cmReasonTypeCalledPartyNotRegistered(17),
        cmReasonTypeCallerNotRegistered(18),
        cmReasonTypeConferenceListChoice(19),
        cmReasonTypeStartH245(20),
        cmReasonTypeNewConnectionNeeded(21),
        cmReasonTypeNoH245(22),
        cmReasonTypeNewTokens(23),
        cmReasonTypeFeatureSetUpdate(24),
        cmReasonTypeForwardedElements(25),
        cmReasonTypeTransportedInformation(26);

        private int value;


        private CmDropCallReason(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any number outside 0..26 returns null, so a caller that passes the result straight to
         * toRadApi or a switch would throw NullPointerException.
         */
        public static CmDropCallReason fromRadApi(int value) {
            CmDropCallReason reason = null;
            for (CmDropCallReason resr : CmDropCallReason.values()) {
                if (resr.getValue() == value) {
                    reason = resr;
                    break;
                }
            }

            return reason;
        }

        public static int toRadApi(CmDropCallReason reason) {
            return reason.getValue();
        }
    }

    /**
     * The values run from 0 to 9. The trailing comma before the semicolon is legal Java and adds
     * no constant.
     */
    enum ChannelStateMode {
        CmChannelStateModeOn(0),
        CmChannelStateModeOff(1),
        CmChannelStateModeDisconnectedLocal(2),
        CmChannelStateModeDisconnectedRemote(3),
        CmChannelStateModeDisconnectedMasterSlaveConflict(4),
        CmChannelStateModeDuplex(5),
        CmChannelStateModeDisconnectedReasonUnknown(6),
        CmChannelStateModeDisconnectedReasonReopen(7),
        CmChannelStateModeDisconnectedReasonReservationFailure(8),
        CmChannelStateModeReconfigured(9),;

        private int value;


        private ChannelStateMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ChannelStateMode fromRadApi(int value) {
            ChannelStateMode currentState = null;
            for (ChannelStateMode state : ChannelStateMode.values()) {
                if (state.getValue() == value) {
                    currentState = state;
                    break;
                }
            }

            return currentState;
        }

        public static int toRadApi(ChannelStateMode state) {
            return state.getValue();
        }
    }

    /**
     * This numbering differs from CallState: CONNECTED is 2 here but 3 there, and DIALTONE is 0 in
     * both. A call-state number must never be passed to ChannelState.fromRadApi or the reverse.
     */
    enum ChannelState {
        DIALTONE(0),
        RINGBACK(1),
        CONNECTED(2),
        DISCONNECTED(3),
        IDLE(4),
        OFFERING(5);

        private int value;


        private ChannelState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ChannelState fromRadApi(int value) {
            ChannelState currentState = null;
            for (ChannelState state : ChannelState.values()) {
                if (state.getValue() == value) {
                    currentState = state;
                    break;
                }
            }

            return currentState;
        }

        public static int toRadApi(ChannelState state) {
            return state.getValue();
        }
    }

    /**
     * The number of each constant is its ordinal plus CHANNEL_PARAM_BASE_INDEX, so inserting,
     * removing or reordering a constant shifts the number of every constant after it.
     */
    enum ChannelParam {
        ChannelParamUnknown,
        ChannelParamDataTypeNodeId,
        ChannelParamReverseDataTypeNodeId,
        ChannelParamCapDataType,
        ChannelParamRejectReason,
        ChannelParamCapabilityTableEntryNumber,
        ChannelParamH223AlLevel,
        ChannelParamH223Segmentable,
        ChannelParamH223Al1Framed,
        ChannelParamH223Al2SequenceNumber,
        ChannelParamH223Al3ControlFieldSize,
        ChannelParamH223Al3SendBufferSizeForRetransmissions,
        ChannelParamH223AudioType,
        ChannelParamH223BitRate,
        ChannelParamH223IgnoreCorruptedAlSdu,
        ChannelParamH223ReverseNullDataType,
        ChannelParamH223AlxMParameters,
        ChannelParamH223IsMPC,
        ChannelParamH225LocalRtpAddress,
        ChannelParamH225LocalRtcpAddress,
        ChannelParamH225RemoteRtpAddress,
        ChannelParamH225RemoteRtcpAddress,
        ChannelParamH225DynamicRTPPayloadType,
        ChannelParamH225ForceSecondary,
        ChannelParamLast;

        /**
         * With a base of -1, ChannelParamUnknown maps to -1, ChannelParamDataTypeNodeId to 0, and
         * ChannelParamLast (ordinal 24) to 23, which makes -1..23 the valid range.
         */
        public static final int CHANNEL_PARAM_BASE_INDEX = -1;

        /**
         * The index is turned back into an ordinal by subtracting the base. For example,
         * fromRadApi(3) reads values()[4], which is ChannelParamRejectReason. Anything outside
         * -1..23 throws ArrayIndexOutOfBoundsException instead of returning null.
         */
        public static ChannelParam fromRadApi(int index) {
            return ChannelParam.values()[index - CHANNEL_PARAM_BASE_INDEX];
        }

        public static int toRadApi(ChannelParam channelParam) {
            return channelParam.ordinal() + CHANNEL_PARAM_BASE_INDEX;
        }
    }

    /**
     * As with ChannelParam, each constant's number comes from its position, so the 90 constants in
     * this order define the numbers 4096 to 4185.
     */
    enum CallParam {
        ParamFirst,
        ParamSourceAddress,
        ParamSourceInfo,
        ParamDestinationAddress,
        ParamDestCallSignalAddress,
        ParamSrcCallSignalAddress,
        ParamDestExtraCallInfo,
        ParamActiveMc,
        ParamCID,
        ParamConferenceGoal,
        ParamCallType,
        ParamSetupH245Address,
        ParamH245Address,
        ParamDestinationInfo,
        ParamReleaseCompleteReason,
        ParamReleaseCompleteCause,
        ParamRate,
        ParamRequestedRate,
        ParamInformationTransferCapability,
        ParamMultiRate,
        ParamCalledPartyNumber,
        ParamCalledPartySubAddress,
        ParamCallingPartyNumber,
        ParamCallingPartySubAddress,
        ParamExtension,
        ParamAlternativeAddress,
        ParamAlternativeAliasAddress,
        ParamFacilityReason,
        ParamDestinationIpAddress,
        ParamRemoteIpAddress,
        ParamCRV,
        ParamRASCRV,
        ParamCallSignalAddress,
        ParamEstablishH245,
        ParamDisplay,
        ParamFacilityCID,
        ParamConnectDisplay,
        ParamUserUser,
        ParamConnectUserUser,
        ParamFullSourceInfo,
        ParamFullDestinationInfo,
        ParamSetupNonStandardData,
        ParamCallProceedingNonStandardData,
        ParamAlertingNonStandardData,
        ParamConnectNonStandardData,
        ParamReleaseCompleteNonStandardData,
        ParamSetupNonStandard,
        ParamCallProceedingNonStandard,
        ParamAlertingNonStandard,
        ParamConnectNonStandard,
        ParamReleaseCompleteNonStandard,
        ParamAlternativeDestExtraCallInfo,
        ParamAlternativeExtension,
        ParamSetupFastStart,
        ParamConnectFastStart,
        ParamEarlyH245,
        ParamCallID,
        ParamPreGrantedArq,
        ParamAlertingFastStart,
        ParamCallProcFastStart,
        ParamAlertingH245Address,
        ParamCallProcH245Address,
        ParamCanOverlapSending,
        ParamIncompleteAddress,
        ParamH245Tunneling,
        ParamFastStartInUseObsolete,
        ParamSetupCanOverlapSending,
        ParamSetupSendingComplete,
        ParamFullSourceAddress,
        ParamFullDestinationAddress,
        ParamRouteCallSignalAddress,
        ParamH245Stage,
        ParamH245Parallel,
        ParamShutdownEmptyConnection,
        ParamIsMultiplexed,
        ParamAnnexE,
        ParamDestinationAnnexEAddress,
        ParamConnectedAddress,
        ParamFullDestExtraCallInfo,
        ParamFullExtension,
        ParamSourceIpAddress,
        ParamState,
        ParamStateMode,
        ParamAutomaticRAS,
        ParamMsdTerminalType,
        ParamHopCount,
        ParamDisconnectionReason,
        ParamExtendedFastConnectState,
        ParamSupportNat,
        ParamParallelBeforeFS;

        /**
         * ParamFirst maps to 4096, ParamSourceAddress to 4097, and the last constant,
         * ParamParallelBeforeFS, to 4185.
         */
        public static final int CALL_PARAM_BASE_INDEX = 4096;

        /**
         * For example, fromRadApi(4100) reads values()[4], which is ParamDestCallSignalAddress.
         * Any index below 4096 gives a negative position and any index above 4185 runs past the
         * end; both throw ArrayIndexOutOfBoundsException.
         */
        public static CallParam fromRadApi(int index) {
            return CallParam.values()[index - CALL_PARAM_BASE_INDEX];
        }

        public static int toRadApi(CallParam param) {
            return param.ordinal() + CALL_PARAM_BASE_INDEX;
        }
    }

    /**
     * The number is the plain ordinal, from CONNECTED = 0 to FASTSTART_COMPLETE = 5.
     */
    enum ControlSessionState {
        CONNECTED,
        CONFERENCE,
        TRANSPORT_CONNECTED,
        TRANSPORT_DISCONNECTED,
        FASTSTART,
        FASTSTART_COMPLETE;


        /**
         * Indexes values() directly, so a number outside 0..5 throws
         * ArrayIndexOutOfBoundsException.
         */
        public static ControlSessionState fromRadApi(int index) {
            return ControlSessionState.values()[index];
        }

        public static int toRadApi(ControlSessionState state) {
            return state.ordinal();
        }
    }

    /**
     * The constants are not listed in numeric order (SETUP 5 comes before ALERTING 1). This is
     * harmless because conversion searches by value, and any code not listed returns null.
     */
    enum CallQ931MsgType {
        SETUP(5),
        CALL_PROCEEDING(2),
        CONNECT(7),
        ALERTING(1),
        RELEASE_COMPLETE(90),
        STATUS(125),
        FACILITY(98),
        STATUS_ENQUIRY(117),
        PROGRESS(3),
        SETUP_ACKNOWLEDGE(13),
        INFORMATION(123),
        NOTIFY(110),
        USER_INFORMATION(32);

        private int value;


        private CallQ931MsgType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static CallQ931MsgType fromRadApi(int value) {
            CallQ931MsgType msgType = null;
            for (CallQ931MsgType msg : CallQ931MsgType.values()) {
                if (msg.getValue() == value) {
                    msgType = msg;
                    break;
                }
            }

            return msgType;
        }

        public static int toRadApi(CallQ931MsgType msg) {
            return msg.getValue();
        }

        /**
         * Only SETUP, CONNECT and RELEASE_COMPLETE have a MessageName; every other type, for
         * example ALERTING(1), gives unknown. The comparison is by value, and the values are
         * distinct, so it matches exactly one constant.
         */
        public H323Message.MessageName getMessageName() {

            if (this.value == SETUP.value) {
                return H323Message.MessageName.setup;
            } else if (this.value == CONNECT.value) {
                return H323Message.MessageName.connect;
            } else if (this.value == RELEASE_COMPLETE.value) {
                return H323Message.MessageName.releaseComplete;
            } else {
                return H323Message.MessageName.unknown;
            }
        }
    }

    /**
     * Unlike the other valued enums, both conversions use the ordinal and ignore the value field.
     * They agree with getValue only while each value equals its position 0..5, so a new constant
     * must keep that true.
     */
    enum CmMiscCommand {
        CmVideoFreezePicture(0),
        CmVideoSendSyncEveryGOB(1),
        CmVideoSendSyncEveryGOBCancel(2),
        CmSwitchReceiveMediaOff(3),
        CmSwitchReceiveMediaOn(4),
        CmVideoFastUpdatePicture(5);

        private int value;


        private CmMiscCommand(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * An index outside 0..5 throws ArrayIndexOutOfBoundsException rather than returning null.
         */
        public static CmMiscCommand fromRadApi(int value) {
            return CmMiscCommand.values()[value];
        }

        public static int toRadApi(CmMiscCommand command) {
            return command.ordinal();
        }
    }

    /**
     * Has no numeric form; it is only passed through setContentStatus and getContentStatus.
     */
    enum ContentStatus {
        UnSupported,
        idle,
        isSending,
        isReceiving
    }

    /**
     * The reason is a CmDropCallReason constant, whose number 0..26 comes from toRadApi. dropCall
     * takes no reason and, unlike this method, is declared to throw H323Exception.
     */
    void dropCallByReason(CmDropCallReason callDropReason);

    /**
     * The source identity is passed as separate strings for IP address, H323 id and E164 number,
     * next to the destination address, destination number, user data and an isUrlID flag. Failure
     * is reported by H323Exception.
     */
    void make(int maxBiteRate, String destAddress, String displayName, String srcIPAddress, String srcH323Id, String srcE164, String destinationNumber, String userData, boolean isUrlID) throws H323Exception;


    /**
     * Both maps key MediaChannel by the same HCHAN handle type used by answerChannel, dropChannel
     * and closeChannel.
     */
    Map<RvCommands.HCHAN, MediaChannel> getAllChannels();

    Map<RvCommands.HCHAN, MediaChannel> getDroppedChannelMap();

    void dropCall() throws H323Exception;

    void closeCall() throws H323Exception;

    void answerChannel(final RvCommands.HCHAN simChan);

    void dropChannel(final RvCommands.HCHAN simChan);

    void closeChannel(final RvCommands.HCHAN simChan);

    void activeChannel(final H323Capability.H323CapDiversion channelSessionId);

    void inactiveChannel(final H323Capability.H323CapDiversion channelSessionId);

    void sendGenericRequest(final int mcuNumber, final int terminalNumber);

    void sendGenericCommand();

    void dialOut(InetSocketAddress dstCallSignalAddress) throws H323Exception;

    void answerCall(String displayName);

    H323Message copyMessage(H323Message message) throws H323Exception;

    void deleteMessage(H323Message message) throws H323Exception;

    void sendMessage(H323Message message) throws H323Exception;

    /**
     * Parameters are keyed by CallParam. Values go in as an Object vararg array and come back as
     * Object[], so the caller must know the element types each parameter uses.
     */
    void setParam(CallParam name, Object... param) throws H323Exception;

    Object[] getParam(CallParam name) throws H323Exception;

    Guid getCallId() throws H323Exception;

    Guid getConferenceId() throws H323Exception;

    void setCallId(Guid callGUID) throws H323Exception;

    boolean isAnswerCall() throws H323Exception;

    int getCallBandwidth() throws H323Exception;

    void setCallBandwidth(int bandWidth) throws H323Exception;

    InetSocketAddress getDestinationAddress() throws H323Exception;

    void setDestinationAddress(InetSocketAddress dstRasAddress) throws H323Exception;

    H323Message getMessage(H323Message.MessageName messageName) throws H323Exception;

    int createCallControlSession(InetSocketAddress controlAddress) throws H323Exception;

    void closeCallControlSession() throws H323Exception;

    InetSocketAddress getCallControlSession() throws H323Exception;

    MediaChannel parseOpenLogicalChannelAckRx(int i) throws H323Exception;

    InetSocketAddress parseFacility(H323Message message) throws H323Exception;

    String getDestDisplayName();

    InetSocketAddress getSrcCallSignalAddress() throws H323Exception;

    List<AliasAddress> getSrcAddressAlias() throws H323Exception;

    /**
     * Receives the channel both as its HAPPCHAN and HCHAN handles and as a String, together with
     * an RTP capacity, and returns an int result.
     */
    int CheckRemoteChannelParam(RvCommands.HAPPCHAN happChannel, RvCommands.HCHAN simChan, String hChan, int rtpCapacity);

    void setMediaPort(RvCommands.HCHAN simChan, int rtpPort, int rtcpPort);

    void parseOpenLogicalChannelRx(int i) throws H323Exception;

    void parseMiscellaneousIndication(H323Message message) throws H323Exception;

    MediaChannel getMediaChannelFromMap(RvCommands.HCHAN simChan);

    MediaChannel getRemoteChannel(RvCommands.HCHAN simChan);

    int findRtcpPortFromLocalChannelList(MediaChannel remoteChannel);

    void addMediaChannel(RvCommands.HCHAN simChan, MediaChannel mediaChannel);

    void removeMediaChannel(RvCommands.HCHAN simChan);

    void clearMediaChannel();

    public int getIncomingCallRate() throws H323Exception;

    /**
     * Looks up a channel handle by the same H323CapDiversion that activeChannel and
     * inactiveChannel take.
     */
    RvCommands.HCHAN getChannelByPortId(H323Capability.H323CapDiversion channelSessionId);

    void sendKeyFrame(final RvCommands.HCHAN channel);

    int OpenLogicalChannel(Capability capability);

    boolean FindCapReceived(H323Capability.H323CapDiversion capDiversion);

    boolean isWaitFeccFlag();

    void setWaitFeccFlag(final boolean waitFeccFlag);

    void sendCapabilitySet();

    int sendMasterSlave();

    boolean isWaitContentVideoFlag();

    void setWaitContentVideoFlag(boolean isWaitingForContent);

    H323SourceInfo getDestinationInfo(boolean isDestination) throws H323Exception;

    boolean isDualStreamEnable();

    void AssignMediaChannels(List<Capability> capsSetReceived);

    void sendFlowControlIndication(RvCommands.HCHAN hChan, int maxBitrate);

    void sendFlowControlRequest(RvCommands.HCHAN hChan, int maxBitrate);

    int getChannelNumber(RvCommands.HCHAN key);

    String getLocalIPAddress();

    void SendDelayRequest();

    /**
     * The status set here is one of the four ChannelRunningStatus values and can be read back per
     * handle from the map returned by getChannelRunningStatus.
     */
    void SetChannelRunningStatus(RvCommands.HCHAN simChan, ChannelRunningStatus status);

    Map<RvCommands.HCHAN, ChannelRunningStatus> getChannelRunningStatus();

    /**
     * setCallRate and setMaxCallRate both take an int parameter named bitrateKbps, while the
     * inbound and outbound setters take plain int rates.
     */
    void setCallRate(int bitrateKbps);

    int getCallRate();

    void storeCapsForSend(List<Capability> caps);

    void setMaster(boolean master);

    void setCapsSetRemote(CapsSet remoteCapSet);

    CapsSet getCapsSetRemote();

    void setCallingParty(boolean isCallingParty);

    void setMaxCallRate(int bitrateKbps);

    void setInboundCallRate(final int inboundRate);

    void setOutboundCallRate(final int outboundRate);

    /**
     * Takes a list of capabilities and a reOpen flag and returns an int. Unlike the
     * single-capability OpenLogicalChannel, it is declared to throw H323Exception.
     */
    int OpenLogicalChannels(List<Capability> capsSetToOpenSend, boolean reOpen) throws H323Exception;

    void setSrcIPAddress(String srcIPAddress);

    boolean getH245Connected();

    void setH245Connected(boolean h245Connected);

    void setContentStatus(ContentStatus contentStatus);

    ContentStatus getContentStatus();

    int getMaxVideoRateRx();

    int getMaxVideoRateTx();

    List<Capability> UpdateCapsListForSend(List<Capability> caps);

    String getLocalSignalAddress();

    boolean getContentProcessingFlag();

    void setContentProcessingFlag(boolean contentProcessingFlag);
}
