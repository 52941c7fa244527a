/*
 * Groups the media constants used for H.323 calls: enums that carry explicit integer codes for
 * non-standard commands, non-standard capabilities and video roles, plus ordinal-only enums for
 * dual-stream and indication kinds. The capability-name enum converts in both directions to
 * CapsDefinitions.PayloadType and from a raw payload number to a short codec family label for
 * display. A static, mutable list of audio codec frame parameters is filled once when the class
 * initializes and is the only shared state; all other members are stateless lookups with no
 * required call order.
 */
package com.rallavex.proximo.h323.media;

import com.rallavex.proximo.h323.media.capabilities.CapsDefinitions;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves only as a namespace: every nested type is static and no instance state or constructor is
 * declared.
 */
public class MediaDefinitions {
    /**
     * No explicit codes are attached, so the only numeric form is the ordinal (kNoContent 0,
     * kPeopleContent 1, H239 2), which shifts if constants are reordered.
     */
    public enum DualStreamType {
        kNoContent, kPeopleContent, H239,
    }

    /**
     * Ordinal-only like DualStreamType; unknown is first so its ordinal is 0.
     */
    public enum MiscellaneousIndicationType {
        unknown, ActiveLogicalChannel, InactiveLogicalChannel,
    }

    /**
     * Each constant carries a fixed wire code from 129 to 179 read through getValue; the range has
     * gaps at 163 and 166. The enum offers no lookup from code back to constant, so decoding a
     * received number means scanning values() and comparing getValue.
     */
    public enum NonStdCommand {
        kPT724_Cmd(129), kDllProtOnLSDRev1(130), kDLLProtOnLSD(131),
        kDllProtOnHSD(132), kSG4VideoOn(133), kMCSV(134), kSiren716(135),
        kSiren724(136), kSiren732(137), kSiren1424(138), kSiren1432(139),
        kSiren1448(140), kG722_16(141), kContVisual(142), kRoleLabel(143),
        kRoleTokenAcquire(144), kRoleTokenAcquireAck(145),
        kRoleTokenAcquireNak(146), kRoleTokenRelease(147),
        kRoleTokenReleaseAck(148), kRoleTokenWithdraw(149),
        kRoleTokenWithdrawAck(150), kRoleProviderIdentity(151),
        kNoRoleProvider(152), kMediaFlowControlCmd(153),
        kMediaFlowControlInd(154), kAMSC_ON(155), kAMSC_RateChange(156),
        kAMSC_OFF(157), kAMSC_H230_C_I(158), kAMSC_H230_MBE(159),
        kH221EscTab_On(160), kH221EscTab_Off(161), kMediaProducerStatus(162),
        kDBC2_on(164), kDBC2_off(165), kSirenStereo48_On(167),
        kSirenStereo56_On(168), kSirenStereo64_On(169), kSirenStereo96_On(170),
        kSiren2232_On(171), kSiren2248_On(172), kSiren2264_On(173),
        kSiren22Stereo64_On(174), kSiren22Stereo96_On(175),
        kSiren22Stereo128_On(176), kForceVideoMode_On(177),
        kForceVideoMode_Off(178), kLPRMode(179);

        /**
         * Assigned once by the constructor and never changed in the shown code, so each constant's
         * code is fixed after class initialization.
         */
        private int value;

        public int getValue() {
            return value;
        }

        private NonStdCommand(int value) {
            this.value = value;
        }
    }

    /**
     * Codes run from 128 to 172 with 138 skipped. They overlap numerically with NonStdCommand (135
     * is kSiren716 there but kSiren7_Cap here), so a raw integer only identifies a member once the
     * caller knows which enum it belongs to.
     */
    public enum NonStdCapability {
        kPtelPktProtocol_Cap(128), // Rallavex telephony
        kPT724_Cap(129),
        kDLLProtOnLSDRev1_Cap(130),
        kDLLProtOnLSD_Cap(131),
        kDLLProtOnHSD_Cap(132),
        kSG4Video_Cap(133),
        kSG4ProgGraphics_Cap(134),
        kSiren7_Cap(135),
        kSiren14_Cap(136), // original siren-14 non-std cap...
        kRoleLabeling_Cap(137),
        kVideoStream_Cap(139),
        kAudioStream_Cap(140),

        // These are the new types of siren caps
        kSiren716_Cap(141),
        kSiren724_Cap(142),
        kSiren732_Cap(143),

        kPCM_WideBand_Cap(144),
        kSiren1424_Cap(145),
        kSiren1432_Cap(146),
        kSiren1448_Cap(147),

        kH221EscTable_Cap(148),

        kPeopleContentVer0_Cap(149),
        kG7221_16_Cap(150),
        kH263AnnexJDCT_Cap(151),
        kRoleLabel_Cap(152),
        kMediaFlowControl_Cap(153),
        kPeopleContentProfile_Cap(154),
        kAMSC_MUX_Cap(155),
        kAMSC_MUX64_Cap(156),
        kDBC2_Cap(157),
        kUnused9e_Cap(158),
        kH263_FldDrop_Cap(159),

        kSirenStereo48_Cap(160), // Basic Stereo siren Professional

        kSirenStereo56_Cap(161),
        kSirenStereo64_Cap(162),
        kSirenStereo96_Cap(163),
        kH264MaxUncodededMacroblocks_Cap(164),

        kSiren2232_Cap(165),

        kSiren2248_Cap(166),
        kSiren2264_Cap(167),
        kSiren22Stereo64_Cap(168),
        kSiren22Stereo96_Cap(169),
        kSiren22Stereo128_Cap(170),

        kForceVideoMode_Cap(171),

        kLPR_Cap(172);

        /**
         * Set only through the private constructor; getValue returns the code given in the
         * constant list above.
         */
        private int value;

        public int getValue() {
            return value;
        }

        private NonStdCapability(int value) {
            this.value = value;
        }
    }

    /**
     * Constants carry no explicit codes, so ordinals depend on declaration order; inserting a name
     * anywhere but the end renumbers every later one.
     */
    public enum CapabilityTypeName {
        unknown, nonStandard, g711Alaw64k, g711Alaw56k, g711Ulaw64k, g711Ulaw56k, g722_64k, g722_56k, g722_48k, g7221_16k, g7221_24k, g7221_32k, g7221C_48k, g7221C_32k, g7221C_24k, g7231, g728, g729, g729AnnexA, is11172AudioCapability, is13818AudioCapability, siren14_48k, siren14_32k, siren14_24k, siren_stereo_48k, siren_stereo_64k, siren_stereo_96k, siren22_32k, siren22_48k, siren22_64k, siren22_stereo_64k, siren22_stereo_96k, siren22_stereo_128k, g719_128k, g719_96k, g719_64k, g719_48k, g719_32k, g719_stereo_256k, g719_stereo_192k, g719_stereo_128k, g719_stereo_96k, g719_stereo_64k, g729wAnnexB, g729AnnexAwAnnexB, g7231AnnexCCapability, gsmFullRate, gsmHalfRate, gsmEnhancedFullRate, /* Enhanced GSM enc rate */
        genericAudioCapability, g729Extensions, vbd, // Voice band data support
        audioTelephonyEvent, // Support for the receipt and transmission of
        // telephony events.
        audioTone,
        h261VideoCapability, h262VideoCapability, h263VideoCapability, h263PlusVideoCapability, h264VideoCapability, h263ExVideoCapability, h263ExPlusVideoCapability, h264ExVideoCapability, is11172VideoCapability, h224Capability;

        /**
         * Walks a chain of identity comparisons and returns on the first match. Any name not
         * listed, such as nonStandard, the 56k G.711 variants, g729, the siren22 and stereo codecs
         * or h263Ex, falls through to kCapUndefined; a null argument matches nothing and lands
         * there too, because == on null does not throw.
         */
        public static CapsDefinitions.PayloadType getLocalPayloadType(
                CapabilityTypeName capName) {
            if (capName == g711Alaw64k) {
                return CapsDefinitions.PayloadType.kAudioPayloadG711A;
            } else if (capName == g711Ulaw64k) {
                return CapsDefinitions.PayloadType.kAudioPayloadG711U;
            } // G.719
            else if (capName == g719_128k) {
                return CapsDefinitions.PayloadType.kAudioPayloadG719_128;
            } else if (capName == g719_96k) {
                return CapsDefinitions.PayloadType.kAudioPayloadG719_96;
            } else if (capName == g719_64k) {
                return CapsDefinitions.PayloadType.kAudioPayloadG719_64;
            } else if (capName == g719_48k) {
                return CapsDefinitions.PayloadType.kAudioPayloadG719_48;
            } else if (capName == g719_32k) {
                return CapsDefinitions.PayloadType.kAudioPayloadG719_32;
            } // Siren14
            else if (capName == siren14_48k) {
                return CapsDefinitions.PayloadType.kAudioPayloadSiren14_48;
            } else if (capName == siren14_32k) {
                return CapsDefinitions.PayloadType.kAudioPayloadSiren14_32;
            } else if (capName == siren14_24k) {
                return CapsDefinitions.PayloadType.kAudioPayloadSiren14_24;
            } // G722.1
            else if (capName == g7221_32k) {
                return CapsDefinitions.PayloadType.kAudioPayloadG7221_32;
            } else if (capName == g7221_24k) {
                return CapsDefinitions.PayloadType.kAudioPayloadG7221_24;
            } else if (capName == g7221_16k) {
                return CapsDefinitions.PayloadType.kAudioPayloadG7221_16;
            } // G722.1 - C
            else if (capName == g7221C_48k) {
                return CapsDefinitions.PayloadType.kAudioPayloadG7221C_48;
            } else if (capName == g7221C_32k) {
                return CapsDefinitions.PayloadType.kAudioPayloadG7221C_32;
            } else if (capName == g7221C_24k) {
                return CapsDefinitions.PayloadType.kAudioPayloadG7221C_24;
            } else if (capName == g722_48k) {
                return CapsDefinitions.PayloadType.kAudioPayloadG722_48;
            } else if (capName == g722_56k) {
                return CapsDefinitions.PayloadType.kAudioPayloadG722_56;
            } else if (capName == g722_64k) {
                return CapsDefinitions.PayloadType.kAudioPayloadG722_64;
            } else if (capName == g7231) {
                return CapsDefinitions.PayloadType.kAudioPayloadG7231;
            } else if (capName == g728) {
                return CapsDefinitions.PayloadType.kAudioPayloadG728;
            } else if (capName == g729AnnexA) {
                return CapsDefinitions.PayloadType.kAudioPayloadG729A;
            } else if (capName == h261VideoCapability) {
                return CapsDefinitions.PayloadType.kVideoPayloadH261;
            } else if (capName == h263VideoCapability) {
                return CapsDefinitions.PayloadType.kVideoPayloadH263;
            } else if (capName == h264VideoCapability) {
                return CapsDefinitions.PayloadType.kVideoPayloadH264;
            } else if (capName == h263PlusVideoCapability) {
                // H.263+ has no fixed payload type here, so it maps to kDynamicPayload;
                // getCapNameFromPT maps kDynamicPayload back to h263PlusVideoCapability so the
                // pair round-trips.
                return CapsDefinitions.PayloadType.kDynamicPayload;
            } else if (capName == h224Capability) {
                return CapsDefinitions.PayloadType.kDataPayloadFECC;

            } else {
                return CapsDefinitions.PayloadType.kCapUndefined;
            }
        }

        /**
         * Exact inverse of getLocalPayloadType over its listed pairs: for every name that does not
         * map to kCapUndefined, passing its payload type back here returns the same name, e.g.
         * g7221C_32k to kAudioPayloadG7221C_32 and back. kCapUndefined, null and any unlisted
         * payload give unknown.
         */
        public static CapabilityTypeName getCapNameFromPT(
                CapsDefinitions.PayloadType ptype) {
            if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG711A) {
                return g711Alaw64k;
            } else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG711U) {
                return g711Ulaw64k;
            } // G.719
            else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG719_128) {
                return g719_128k;
            } else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG719_96) {
                return g719_96k;
            } else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG719_64) {
                return g719_64k;
            } else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG719_48) {
                return g719_48k;
            } else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG719_32) {
                return g719_32k;
            } // Siren14
            else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadSiren14_48) {
                return siren14_48k;
            } else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadSiren14_32) {
                return siren14_32k;
            } else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadSiren14_24) {
                return siren14_24k;
            } // G722.1
            else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG7221_32) {
                return g7221_32k;
            } else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG7221_24) {
                return g7221_24k;
            } else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG7221_16) {
                return g7221_16k;
            } // G722.1 - C
            else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG7221C_48) {
                return g7221C_48k;
            } else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG7221C_32) {
                return g7221C_32k;
            } else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG7221C_24) {
                return g7221C_24k;
            }

            else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG722_48) {
                return g722_48k;
            } else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG722_56) {
                return g722_56k;
            } else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG722_64) {
                return g722_64k;
            } else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG7231) {
                return g7231;
            } else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG728) {
                return g728;
            } else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG729A) {
                return g729AnnexA;
            } else if (ptype == CapsDefinitions.PayloadType.kVideoPayloadH261) {
                return h261VideoCapability;
            } else if (ptype == CapsDefinitions.PayloadType.kVideoPayloadH263) {
                return h263VideoCapability;
            } else if (ptype == CapsDefinitions.PayloadType.kVideoPayloadH264) {
                return h264VideoCapability;
            } else if (ptype == CapsDefinitions.PayloadType.kDynamicPayload) {
                return h263PlusVideoCapability;
            } else if (ptype == CapsDefinitions.PayloadType.kDataPayloadFECC) {
                return h224Capability;
            }

            else {
                return unknown;
            }
        }

        /**
         * Takes the raw payload number rather than the enum and compares it with each type's
         * getValue in order. Several bitrates collapse into one family label, so all five G.719
         * rates give "G.719" and all three Siren14 rates give "Siren14". If two payload types
         * shared a number, the earlier branch's label would be returned.
         */
        public static String getDisplayCapNameFromPT(int ptype) {
            if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG711A
                    .getValue()) {
                return "G.711A";
            } else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG711U
                    .getValue()) {
                return "G.711U";
            } // G.719
            else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG719_128
                    .getValue()) {
                return "G.719";
            } else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG719_96
                    .getValue()) {
                return "G.719";
            } else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG719_64
                    .getValue()) {
                return "G.719";
            } else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG719_48
                    .getValue()) {
                return "G.719";
            } else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG719_32
                    .getValue()) {
                return "G.719";
            } // Siren14
            else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadSiren14_48
                    .getValue()) {
                return "Siren14";
            } else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadSiren14_32
                    .getValue()) {
                return "Siren14";
            } else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadSiren14_24
                    .getValue()) {
                return "Siren14";
            } // G722.1
            else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG7221_32
                    .getValue()) {
                return "G.722.1";
            } else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG7221_24
                    .getValue()) {
                return "G.722.1";
            } else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG7221_16
                    .getValue()) {
                return "G.722.1";
            } // G722.1 - C
            else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG7221C_48
                    .getValue()) {
                return "G.722.1C";
            } else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG7221C_32
                    .getValue()) {
                return "G.722.1C";
            } else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG7221C_24
                    .getValue()) {
                return "G.722.1C";
            }

            else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG722_48
                    .getValue()) {
                return "G.722";
            } else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG722_56
                    .getValue()) {
                return "G.722";
            } else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG722_64
                    .getValue()) {
                return "G.722";
            } else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG7231
                    .getValue()) {
                return "G.723.1";
            } else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG728
                    .getValue()) {
                return "G.728";
            } else if (ptype == CapsDefinitions.PayloadType.kAudioPayloadG729A
                    .getValue()) {
                return "G.729A";
            } else if (ptype == CapsDefinitions.PayloadType.kVideoPayloadH261
                    .getValue()) {
                return "H.261";
            } else if (ptype == CapsDefinitions.PayloadType.kVideoPayloadH263
                    .getValue()) {
                return "H.263";
            } else if (ptype == CapsDefinitions.PayloadType.kVideoPayloadH263Draft
                    .getValue()) {
                return "H.263+";
            } else if (ptype == CapsDefinitions.PayloadType.kVideoPayloadH264
                    .getValue()) {
                return "H.264";
            }

            else {
                // Reached for every unlisted number, including the FECC data payload and
                // kDynamicPayload, so callers receive an empty label instead of null.
                return "";
            }
        }
    }

    /**
     * Immutable description of one audio codec; every field is final and set by the constructor.
     * Across every entry in AudioCodecList, bytesPerFrame * 8 / msPerFrame equals bitRate, e.g. 60
     * bytes * 8 / 20 ms = 24 kbit/s for G7221_24K.
     */
    public static class AudioCodecDefinition {
        /**
         * Argument order is payload type, name, bit rate in kbit/s, bytes per frame, milliseconds
         * per frame, sample rate in kHz, channels; the int arguments are all positional, so
         * swapping two of them compiles silently.
         */
        public AudioCodecDefinition(CapsDefinitions.PayloadType mediaType,
                String codecName, int bitrate_kbps, int bytesPerFrame,
                double msPerFrame, int audioSampleRate_Khz, int numChannels) {
            this.mediaType = mediaType;
            this.codecName = codecName;
            this.bitRate = bitrate_kbps;
            this.bytesPerFrame = bytesPerFrame;
            this.msPerFrame = msPerFrame;
            this.sampleRate = audioSampleRate_Khz;
            this.numChannel = numChannels;
        }

        public final CapsDefinitions.PayloadType mediaType;
        public final String codecName;
        /**
         * Stored in kbit/s as given, so 64 means 64,000 bits per second.
         */
        public final int bitRate; // K bits / sec
        public final int bytesPerFrame;
        /**
         * A double because G.728 frames last 2.5 ms; every other entry uses a whole number of
         * milliseconds.
         */
        public final double msPerFrame;
        /**
         * Multiplying by msPerFrame gives samples per frame per channel: 16 kHz * 20 ms = 320
         * samples for a G.722.1 frame.
         */
        public final int sampleRate; // K samples in sec. ==> 16 means 16,000
        // samples per sec.
        public final int numChannel; // 1: mono; 2: stereo; etc.
    }

    /**
     * A plain public ArrayList filled in the static block below with 18 entries, in the insertion
     * order shown. Only G722_64k of the G.722 rates appears, and G.723.1 and G.729A have no entry,
     * so a search by payload type for those finds nothing even though getLocalPayloadType maps
     * them.
     */
    public static List<AudioCodecDefinition> AudioCodecList = new ArrayList<AudioCodecDefinition>();

    static {
        // G.711 entries use 1 ms frames of 8 bytes at 8 kHz, one byte per sample: 8 * 8 / 1 = 64
        // kbit/s.
        AudioCodecList.add(new AudioCodecDefinition(
                CapsDefinitions.PayloadType.kAudioPayloadG711U, "G711u", 64,
                8 * 1, 1, 8, 1));
        AudioCodecList.add(new AudioCodecDefinition(
                CapsDefinitions.PayloadType.kAudioPayloadG711A, "G711a", 64,
                8 * 1, 1, 8, 1));
        AudioCodecList.add(new AudioCodecDefinition(
                CapsDefinitions.PayloadType.kAudioPayloadG7221_16,
                "G7221_16K", 16, 40, 20, 16,
                1));
        AudioCodecList.add(new AudioCodecDefinition(
                CapsDefinitions.PayloadType.kAudioPayloadG7221_24,
                "G7221_24K", 24, 60, 20, 16,
                1));
        AudioCodecList.add(new AudioCodecDefinition(
                CapsDefinitions.PayloadType.kAudioPayloadG7221_32,
                "G7221_32K", 32, 80, 20, 16,
                1));
        // G.728 uses 2.5 ms frames of 5 bytes: 5 * 8 / 2.5 = 16 kbit/s at 8 kHz.
        AudioCodecList.add(new AudioCodecDefinition(
                CapsDefinitions.PayloadType.kAudioPayloadG728, "G728", 16,
                5, 2.5, 8, 1));
        // The G.722.1C and Siren14 entries share identical rates, frame sizes and 32 kHz sampling;
        // only the payload type and name tell them apart.
        AudioCodecList.add(new AudioCodecDefinition(
                CapsDefinitions.PayloadType.kAudioPayloadG7221C_24,
                "G7221C_24K", 24, 60, 20, 32,
                1));
        AudioCodecList.add(new AudioCodecDefinition(
                CapsDefinitions.PayloadType.kAudioPayloadG7221C_32,
                "G7221C_32K", 32, 80, 20, 32,
                1));
        AudioCodecList.add(new AudioCodecDefinition(
                CapsDefinitions.PayloadType.kAudioPayloadG7221C_48,
                "G7221C_48K", 48, 120, 20, 32,
                1));
        AudioCodecList.add(new AudioCodecDefinition(
                CapsDefinitions.PayloadType.kAudioPayloadSiren14_24,
                "Siren14_24K", 24, 60, 20, 32,
                1));
        AudioCodecList.add(new AudioCodecDefinition(
                CapsDefinitions.PayloadType.kAudioPayloadSiren14_32,
                "Siren14_32K", 32, 80, 20, 32,
                1));
        AudioCodecList.add(new AudioCodecDefinition(
                CapsDefinitions.PayloadType.kAudioPayloadSiren14_48,
                "Siren14_48K", 48, 120, 20, 32,
                1));

        // Same 8-byte, 1 ms framing as G.711 but at 16 kHz, so each byte covers two samples.
        AudioCodecList.add(new AudioCodecDefinition(
                CapsDefinitions.PayloadType.kAudioPayloadG722_64, "G722_64K",
                64, 8, 1, 16, 1));
        // G.719 entries sample at 48 kHz with 20 ms frames, so bytesPerFrame is bitRate * 2.5,
        // e.g. 32 kbit/s gives 80 bytes and 128 kbit/s gives 320 bytes.
        AudioCodecList.add(new AudioCodecDefinition(
                CapsDefinitions.PayloadType.kAudioPayloadG719_32, "G719_32k",
                32, 80, 20, 48, 1));
        AudioCodecList.add(new AudioCodecDefinition(
                CapsDefinitions.PayloadType.kAudioPayloadG719_48, "G719_48k",
                48, 120, 20, 48, 1));
        AudioCodecList.add(new AudioCodecDefinition(
                CapsDefinitions.PayloadType.kAudioPayloadG719_64, "G719_64k",
                64, 160, 20, 48, 1));
        AudioCodecList.add(new AudioCodecDefinition(
                CapsDefinitions.PayloadType.kAudioPayloadG719_96, "G719_96k",
                96, 240, 20, 48, 1));
        AudioCodecList
                .add(new AudioCodecDefinition(
                        CapsDefinitions.PayloadType.kAudioPayloadG719_128,
                        "G719_128k", 128, 320, 20,
                        48, 1));
    }

    /**
     * Explicit codes kPeople 0 and kContent 1, equal to the ordinals in this declaration order.
     */
    public enum VideoRoleLabel {
        kPeople(0), kContent(1);

        private int value;

        public int getValue() {
            return value;
        }

        private VideoRoleLabel(int value) {
            this.value = value;
        }
    };

    /**
     * Single-bit flags that can be OR'ed into one mask: people plus content gives 1 | 2 = 3. Each
     * bit equals 1 shifted left by the matching VideoRoleLabel code, 1 << 0 = 1 and 1 << 1 = 2.
     */
    public enum RoleBitArray {
        kPeopleBit(1), kContentBit(1 << 1);

        private int value;

        public int getValue() {
            return value;
        }

        private RoleBitArray(int value) {
            this.value = value;
        }
    };

}
