/*
 * Holds the fixed values the H.323 stack code uses to locate and match fields in ASN.1 message
 * trees: byte-array object identifiers, integer codes and dot-separated field paths. The paths
 * come in three forms. Full paths start at a message root such as "request.openLogicalChannel".
 * Suffixes start with a dot and are concatenated directly onto a base path. Bare child names have
 * no leading dot, so the caller must add the separator itself. Beyond string concatenation nothing
 * is computed, so every value is fixed when the class loads.
 */
package com.rallavex.proximo.h323stack.asn1;

public class InternalParam {
	/**
	 * Each identifier is a fixed byte sequence that callers compare or write whole. Java arrays
	 * stay writable even behind a final field, so no caller may store into one: the change would
	 * be seen by every other user.
	 */
	public static final byte[] OID_G7221C = {0x00, 0x07, (byte) 0xB8, 0x35, 0x01, 0x01, 0x00};
	public static final byte[] OID_G7221 = {0x00, 0x07, (byte) 0xB8, 0x35, 0x01, 0x00};
	public static final byte[] OID_G719 = {0x00, 0x07, (byte) 0x85, 0x4F, 0x01, 0x00};
	public static final byte[] OID_H239_Generic = {0x00, 0x08, (byte) 0x81, 0x6F, 0x02};
	public static final byte[] OID_H239 = {0x00, 0x08, (byte) 0x81, 0x6F, 0x01, 0x01};
	public static final byte[] OID_H239_Ex = {0x00, 0x08, (byte) 0x81, 0x6f, 0x01, 0x02};
	public static final byte[] OID_G7111C = {0x00, 0x07, (byte) 0xB8, 0x35, 0x01, 0x01, 0x00};
	public static final byte[] OID_H264 = {0x00, 0x08, (byte) 0x81, 0x71, 0x00, 0x00, 0x01};
	public static final byte[] OID_H264_TBERG = {0x00, 0x08, (byte) 0x81, 0x71, (byte) 0x81, 0x71, 0x00, 0x00, 0x01};
	public static final byte[] OID_H264_Pkt = {0x00, 0x08, (byte) 0x81, 0x71, 0x00, 0x00, 0x00, 0x00};
	public static final byte[] OID_H224 = {00, 8, (byte) 0x81, 96, 1, 0};

	/**
	 * Callers compare these integers with values they read from or write to the message tree, so
	 * changing one changes which messages the comparing code matches.
	 */
	public static final int ROUTE_CALL_TO_GATEKEEPER = 16881;
	public static final int ROUTE_CALL_TO_MC = 16904;
	public static final int CALL_FORWARDED = 6023;
	
	/**
	 * CHANNEL_DATA_TYPE_VIDEOEXTENDED and VideoData_extendedVideoCapability below both hold 13174,
	 * so either constant matches the same value.
	 */
	public static final int CHANNEL_DATA_TYPE_AUDIO= 6853;
	public static final int CHANNEL_DATA_TYPE_VIDEO = 32293;
	public static final int CHANNEL_DATA_TYPE_VIDEOEXTENDED = 13174;
	public static final int CHANNEL_DATA_TYPE_DATA = 10505;

	// Audio capabilities
	public static final int AudioData_g711Alaw56k = 14210;
	public static final int AudioData_g711Alaw64k = 14223;
	public static final int AudioData_g711Ulaw56k = 14236;
	public static final int AudioData_g711Ulaw64k = 14249;
	public static final int AudioData_g722_48k = 14262;
	public static final int AudioData_g722_56k = 14272;
	public static final int AudioData_g722_64k = 14282;
	public static final int AudioData_g7231 = 14292;
	public static final int AudioData_g7231AnnexCCapability = 14299;
	public static final int AudioData_g7231AnnexCMode = 14322;
	public static final int AudioData_g7231_371 = 14339;
	public static final int AudioData_g7231_846 = 14350;
	public static final int AudioData_g723AnnexCAudioMode = 14361;
	public static final int AudioData_g723AnnexCAudioMode_389 = 14382;
	public static final int AudioData_g723AnnexCAudioMode_893 = 14407;
	public static final int AudioData_g728 = 14432;
	public static final int AudioData_g729 = 14438;
	public static final int AudioData_g729AnnexA = 14444;
	public static final int AudioData_g729AnnexAwAnnexB = 14456;
	public static final int AudioData_g729Extensions = 14475;
	public static final int AudioData_g729wAnnexB = 14491;
	public static final int AudioData_genericAudioCapability = 14554;

	// Video capabilities
	public static final int VideoData_H261VideoCapability = 15991;
	public static final int VideoData_h263VideoCapability = 16122;
	public static final int VideoData_genericVideoCapability = 14925;

	// common capabilities
	public static final int CAPABILITY_STANDARD = 28556;
	public static final int CAPABILITY_H221NONSTANDARD = 15186;

	// extended video capabilities
	public static final int VideoData_extendedVideoCapability = 13174;

	public static final int h245_capability = 8206;
	public static final int genericControlCapability = 14612;

	/**
	 * No leading dot, so this path is resolved from whatever node the caller starts at rather than
	 * appended to a base path.
	 */
	public static final String CRV_NODE_PATH = "callReferenceValue.twoBytes";

	/**
	 * Bare child names: a caller joins each one to a capability node path with its own ".".
	 */
	public static final String CAP_G7231 = "maxAl-sduAudioFrames";
	public static final String CAP_STANDARD = "standard";
	public static final String CAP_MAXBITRATE = "maxBitRate";

	/**
	 * Base for the open logical channel request. OLC_BASE_PATH + OLC_CHANNEL_NUMBER_RPATH gives
	 * "request.openLogicalChannel.forwardLogicalChannelNumber".
	 */
	public static final String OLC_BASE_PATH = "request.openLogicalChannel";
	public static final String OLC_CHANNEL_NUMBER_RPATH = ".forwardLogicalChannelNumber";

	/**
	 * The RTCP address and port share the mediaControlChannel prefix, while the RTP port below
	 * goes through mediaChannel. In each one, network is read as the address and tsapIdentifier as
	 * the port.
	 */
	public static final String OLC_RTCPADDRESS_PATH = ".forwardLogicalChannelParameters.multiplexParameters.h2250LogicalChannelParameters" +
	".mediaControlChannel.unicastAddress.iPAddress.network";
	public static final String OLC_RTCPPORT_PATH = ".forwardLogicalChannelParameters.multiplexParameters.h2250LogicalChannelParameters" +
	".mediaControlChannel.unicastAddress.iPAddress.tsapIdentifier";
	public static final String OLC_RTPPORT_PATH = ".forwardLogicalChannelParameters.multiplexParameters.h2250LogicalChannelParameters" +
	".mediaChannel.unicastAddress.iPAddress.tsapIdentifier";

	/**
	 * A full path ending at dataType, so the ".videoData..." and ".audioData..." suffixes further
	 * down attach to it. For example, OLC_DATA_TYPE + OLC_H263_SQCIF_PATH gives
	 * "request.openLogicalChannel.forwardLogicalChannelParameters.dataType.videoData.h263VideoCapability.sqcifMPI".
	 */
	public static final String OLC_DATA_TYPE = OLC_BASE_PATH + ".forwardLogicalChannelParameters.dataType";
	/**
	 * These start at forwardLogicalChannelParameters, so they attach to OLC_BASE_PATH, not
	 * OLC_DATA_TYPE. Appending them to OLC_DATA_TYPE would repeat
	 * ".forwardLogicalChannelParameters.dataType".
	 */
	public static final String OLC_AUDIO_PATH = ".forwardLogicalChannelParameters.dataType.audioData";
	public static final String OLC_VIDEO_PATH = ".forwardLogicalChannelParameters.dataType.videoData";
	public static final String OLC_DATA_HDLC_PATH = ".forwardLogicalChannelParameters.dataType.data.application.h224.hdlcFrameTunnelling";
	public static final String OLC_H263_SQCIF_PATH = ".videoData.h263VideoCapability.sqcifMPI";
	public static final String OLC_H263_QCIF_PATH = ".videoData.h263VideoCapability.qcifMPI";
	public static final String OLC_H261_QCIF_PATH = ".videoData.h261VideoCapability.qcifMPI";
	public static final String OLC_H261_CIF_PATH = ".videoData.h261VideoCapability.cifMPI";
	public static final String OLC_H263_CIF_PATH = ".videoData.h263VideoCapability.cifMPI";	
	public static final String OLC_H263_CIF4_PATH = ".videoData.h263VideoCapability.cif4MPI";
	public static final String OLC_H263_CIF16_PATH = ".videoData.h263VideoCapability.cif16MPI";
	public static final String OLC_H263_MAXBITRATE_PATH = ".videoData.h263VideoCapability.maxBitRate";
	public static final String OLC_H263_OPTIONS_PATH = ".videoData.h263VideoCapability.h263Options";
	/**
	 * The hyphen in "rfc-number" is part of the field name, not a separator. The whole string is a
	 * suffix of OLC_BASE_PATH.
	 */
	public static final String OLC_H263PLUS_FLAG_PATH = ".forwardLogicalChannelParameters.multiplexParameters.h2250LogicalChannelParameters" +
	".mediaPacketization.rtpPayloadType.payloadDescriptor.rfc-number";
	public static final String OLC_H261_MAXBITRATE_PATH = ".videoData.h261VideoCapability.maxBitRate";

	/**
	 * OLC_GENERIC_STANDARD_PATH below is this path plus ".standard", so it reaches one level
	 * deeper into the same identifier.
	 */
	public static final String OLC_GENERIC_CAPID_PATH = ".audioData.genericAudioCapability.capabilityIdentifier";
	public static final String OLC_AUDIO_MAXBITRATE_PATH = ".audioData.genericAudioCapability.maxBitRate";
	public static final String OLC_VIDEO_MAXBITRATE_PATH = ".videoData.genericVideoCapability.maxBitRate";

	public static final String OLC_GENERIC_STANDARD_PATH = ".audioData.genericAudioCapability.capabilityIdentifier.standard";
	/**
	 * The numeric segments pick fixed numbered entries of the collapsing list, here 2 and 3. These
	 * paths reach the intended parameter only when it sits at that position.
	 */
	public static final String OLC_GENERIC_GAUDIO_BOOLARRAY_PATH = ".audioData.genericAudioCapability.collapsing.2.parameterValue.booleanArray";
	public static final String OLC_GENERIC_G719_CHANNUM_PATH = ".audioData.genericAudioCapability.collapsing.3.parameterValue.unsignedMin";

	public static final String OLC_DYNAMIC_PAYLOADTYPE_PATH = ".forwardLogicalChannelParameters.multiplexParameters.h2250LogicalChannelParameters" +
	".dynamicRTPPayloadType";
	/**
	 * This variant goes through ".nonStandard.nonStandardData", while the next four go straight to
	 * ".nonStandardData". PATH2 is PATH1 plus ".1", and PATH3 and PATH4 descend from that same
	 * entry 1.
	 */
	public static final String OLC_NONSTANDARD_PATH = ".forwardLogicalChannelParameters.multiplexParameters.h2250LogicalChannelParameters" +
	".nonStandard.nonStandardData";
	public static final String OLC_NONSTANDARD_PATH1 = ".forwardLogicalChannelParameters.multiplexParameters.h2250LogicalChannelParameters" +
	".nonStandardData";
	public static final String OLC_NONSTANDARD_PATH2 = ".forwardLogicalChannelParameters.multiplexParameters.h2250LogicalChannelParameters" +
	".nonStandardData.1";
	public static final String OLC_NONSTANDARD_PATH3 = ".forwardLogicalChannelParameters.multiplexParameters.h2250LogicalChannelParameters" +
	".nonStandardData.1.nonStandardIdentifier";
	public static final String OLC_NONSTANDARD_PATH4 = ".forwardLogicalChannelParameters.multiplexParameters.h2250LogicalChannelParameters" +
	".nonStandardData.1.NonStandardParameter";
	
	public static final String OLC_COLLAPSING_LEVEL_PATH = ".forwardLogicalChannelParameters.dataType.videoData.genericVideoCapability.collapsing";
	/**
	 * Still a suffix, since it starts with a dot:
	 * ".forwardLogicalChannelParameters.dataType.videoData.genericVideoCapability.collapsing.2.parameterValue.unsignedMin".
	 * Prefix it with OLC_BASE_PATH to get a full path.
	 */
	public static final String OLC_H264_LEVEL_PATH = OLC_COLLAPSING_LEVEL_PATH + ".2.parameterValue.unsignedMin";
	
	/**
	 * Relative to a single collapsing entry. OLC_COLLAPSING_LEVEL_PATH + ".2." +
	 * OLC_PARAMETER_VALUE_UNSIGN_PATH rebuilds the same string as OLC_H264_LEVEL_PATH.
	 */
	public static final String OLC_PARAMETER_IDENTIFIER_PATH = "parameterIdentifier.standard";
	public static final String OLC_PARAMETER_VALUE_BOOL_PATH = "parameterValue.booleanArray";
	public static final String OLC_PARAMETER_VALUE_UNSIGN_PATH = "parameterValue.unsignedMin";

	// extended video capability path
	public static final String OLC_EXTENDED_VIDEO_NUM_PATH = ".videoData.extendedVideoCapability.videoCapability";

	/**
	 * Full paths that already include OLC_BASE_PATH. Bare CAP_ names join them with a ".", so
	 * OLC_H263_VIDEOCAP_PATH + "." + CAP_QCIF reaches the qcifMPI field.
	 */
	public static final String OLC_H2250PARAM_PATH = OLC_BASE_PATH + ".forwardLogicalChannelParameters.multiplexParameters.h2250LogicalChannelParameters";
	public static final String OLC_GENERIC_VIDEOCAP_PATH = OLC_BASE_PATH + ".forwardLogicalChannelParameters.dataType.videoData.genericVideoCapability";
	/**
	 * The EX forms go through extendedVideoCapability.videoCapability.1, so they only address the
	 * first entry of that list.
	 */
	public static final String OLC_GENERIC_VIDEOCAPEX_PATH = OLC_BASE_PATH + ".forwardLogicalChannelParameters.dataType.videoData.extendedVideoCapability.videoCapability.1.genericVideoCapability";
	public static final String OLC_VIDEOCAPEX_PATH = OLC_BASE_PATH + ".forwardLogicalChannelParameters.dataType.videoData.extendedVideoCapability";
	public static final String OLC_H263_VIDEOCAP_PATH = OLC_BASE_PATH + ".forwardLogicalChannelParameters.dataType.videoData.h263VideoCapability";
	public static final String OLC_H263OPTIONS_VIDEOCAP_PATH = OLC_BASE_PATH + ".forwardLogicalChannelParameters.dataType.videoData.h263VideoCapability.h263Options";
	public static final String OLC_H263_VIDEOCAPEX_PATH = OLC_BASE_PATH + ".forwardLogicalChannelParameters.dataType.videoData.extendedVideoCapability.videoCapability.1.h263VideoCapability";
	public static final String OLC_H263OPTIONS_VIDEOCAPEX_PATH = OLC_BASE_PATH + ".forwardLogicalChannelParameters.dataType.videoData.extendedVideoCapability.videoCapability.1.h263VideoCapability.h263Options";
	
	// OpenLogicalChannelAck
	public static final String OLCACK_BASE = "response";
	/**
	 * Gives "response.openLogicalChannelAck". The RPATH suffixes below are concatenated onto it
	 * directly, as on the request side.
	 */
	public static final String OLCACK_BASE_PATH = OLCACK_BASE + ".openLogicalChannelAck";
	public static final String OLCACK_CHANNEL_NUMBER_RPATH = ".forwardLogicalChannelNumber";

	public static final String OLCACK_SESSIONID_RPATH = ".forwardMultiplexAckParameters.h2250LogicalChannelAckParameters" +
	".sessionID";

	public static final String OLCACK_RTPADDRESS_RPATH = ".forwardMultiplexAckParameters.h2250LogicalChannelAckParameters" +
	".mediaChannel.unicastAddress.iPAddress.network";
	public static final String OLCACK_RTCPADDRESS_RPATH = ".forwardMultiplexAckParameters.h2250LogicalChannelAckParameters" +
	".mediaControlChannel.unicastAddress.iPAddress.network";

	/**
	 * Both port paths read tsapIdentifier. TSAPID goes through mediaChannel and RTCPPORT through
	 * mediaControlChannel, so swapping them swaps the two ports.
	 */
	public static final String OLCACK_TSAPID_RPATH = ".forwardMultiplexAckParameters.h2250LogicalChannelAckParameters" +
	".mediaChannel.unicastAddress.iPAddress.tsapIdentifier";
	public static final String OLCACK_RTCPPORT_RPATH = ".forwardMultiplexAckParameters.h2250LogicalChannelAckParameters" +
	".mediaControlChannel.unicastAddress.iPAddress.tsapIdentifier";

	// Facility
	public static final String FACILITY_BASE_PATH = "message.facility.userUser.h323-UserInformation.h323-uu-pdu.h323-message-body.facility";
	public static final String FACILITY_ALTERNATIVE_ADDRESS_IP = ".alternativeAddress.ipAddress.ip";
	public static final String FACILITY_ALTERNATIVE_ADDRESS_PORT = ".alternativeAddress.ipAddress.port";
	public static final String FACILITY_REASON = ".reason";

	/**
	 * Relative to a generic capability node, with no leading dot. They pick entries 1 and 2 of its
	 * collapsing list by fixed position.
	 */
	public static final String CAP_COLLAPSING1_MIN = "collapsing.1.parameterValue.unsignedMin";
	public static final String CAP_COLLAPSING2_BOOLARRAY = "collapsing.2.parameterValue.booleanArray";

	public static final String CAP_NONSTANDARD = "h221NonStandard";
	public static final String CAP_QCIF = "qcifMPI";
	public static final String CAP_CIF = "cifMPI";
	public static final String CAP_4CIF = "cif4MPI";
	public static final String CAP_SQCIF = "sqcifMPI";
	public static final String CAP_TSTO = "temporalSpatialTradeOffCapability";
	public static final String CAP_UNRES_VECTOR = "unrestrictedVector";
	public static final String CAP_ARITH_METIC_CODING = "arithmeticCoding";
	public static final String CAP_ADVANCED_PREDICTION = "advancedPrediction";
	public static final String CAP_PB_FRAMES = "pbFrames";
	public static final String CAP_H263OPTIONS = "h263Options";
	public static final String CAP_SITRANS = "stillImageTransmission";
	public static final String CAP_COLLAPSING = "collapsing";

	public static final String OLC_GENERIC_REQUEST = "";
	public static final String OLC_GENERIC_REQUEST_SUBMESSAGEID = "subMessageIdentifier";


	public static final int GENERIC_REQUEST = 3; // GenericMessageRequest = 3
	public static final int GENERIC_RESPONSE = 4; // GenericMessageResponse = 4
	public static final int GENERIC_COMMAND = 5; // GenericMessageCommand = 5
	public static final int GENERIC_INDICATION = 6; // GenericMessageIndication = 6

	public static final int CHANNELID = 42;
	public static final int SYMMETRYBREAKING = 43;
	public static final int TERMINALLABEL = 44;
	public static final int ACKNOWLEDGE = 126;
	public static final int REJECT = 127;
}
