/*
 * Central table of constants and enums for the capability classes: the PayloadType numbers stored
 * in Capability.mediaType, parameter identifiers, picture-size values, type enums and bit flags
 * for the annexes masks of H263Capability and H264Capability. It holds no state, and the only
 * methods are the two getValue accessors. Enums without explicit numbers depend on declaration
 * order, so inserting or moving a constant shifts every later ordinal. PayloadType and
 * SampleAspectRatio instead pin each constant to a number passed to their constructors.
 */
package com.rallavex.proximo.h323.media.capabilities;

public class CapsDefinitions {
    /**
     * G.719 parameter identifiers overlap the H264 ones (both groups use 3), so an identifier only
     * has meaning together with its codec.
     */
    public static final int G719_CBR_PARAM = 2;
    public static final int G719_CHANNUM_PARAM = 3;
    /**
     * H.264 parameter identifiers are distinct within this group (3, 4, 5, 6, 10, 41, 42) but are
     * listed by name, not by number. Their names line up with the H241Capability fields
     * customMaxBRandCPB, customMaxFS, customMaxMBPS, SARSupported, profile and level.
     */
    public static final int H264_CUSTMAXBRANDCPB = 6;
    public static final int H264_CUSTMAXDPB_PARAM = 5;
    public static final int H264_CUSTMAXFS_PARAM = 4;
    public static final int H264_CUSTMMBPS_PARAM = 3;
    public static final int H264_LEVEL_PARAM = 42;
    public static final int H264_PROFILE_PARAM = 41;
    public static final int H264_SAMPASPRATIOSUP = 10;
    /**
     * Many sized values equal width/16 times height/16, e.g. 1280x720 gives 80 * 45 = 3600 and
     * 848x480 gives 53 * 30 = 1590. MBS_2CIF, MBS_4CIF and MBS_CIF16 are 2, 4 and 16 times MBS_CIF
     * (396 gives 792, 1584 and 6336), and MBS_2SIF and MBS_4SIF are 2 and 4 times MBS_SIF (330).
     */
    public static final int MBS_2CIF = 792;
    public static final int MBS_2SIF = 660;
    public static final int MBS_432x240 = 405;
    public static final int MBS_4CIF = 1584;
    public static final int MBS_4SIF = 1320;
    public static final int MBS_512x288 = 576;
    public static final int MBS_640x368 = 900;
    public static final int MBS_640x480 = 1200;
    public static final int MBS_672x384 = 1008;
    public static final int MBS_768x448 = 1344;
    public static final int MBS_800x600 = 1875;
    public static final int MBS_848x480 = 1590;
    public static final int MBS_960x720 = 2700;
    public static final int MBS_CIF = 396;
    public static final int MBS_CIF16 = 6336;
    /**
     * Half of MBS_640x480: 1200 / 2 = 600.
     */
    public static final int MBS_HHRVGA = 600;
    public static final int MBS_QCIF = 99;
    public static final int MBS_SIF = 330;
    public static final int MBS_SQCIF = 48;
    /**
     * The only float constant: MBS_800x600 divided by 4 is 1875 / 4 = 468.75, which an int would
     * truncate to 468.
     */
    public static final float MBS_SVGA_DIV4 = 468.75f;
    /**
     * Exact divisions of MBS_640x480 and MBS_1024x768: 1200 / 4 = 300, 3072 / 4 = 768 and 3072 /
     * 16 = 192.
     */
    public static final int MBS_VGA_DIV4 = 300;
    public static final int MBS_XGA_DIV16 = 192;
    public static final int MBS_XGA_DIV4 = 768;
    public static final int MBS_1024x576 = 2304;
    public static final int MBS_1024x768 = 3072;
    public static final int MBS_1280x1024 = 5120;
    public static final int MBS_1280x720 = 3600;
    public static final int MBS_1440x1080 = 6075;
    public static final int MBS_1920x1080 = 8160;
    public static final int MAX_SIMUL_CAPS = 5;
    public static final int LPR_VERSION = 1;

    /**
     * No explicit numbers: UNKNOW is ordinal 0, and the 4:3 and 16:9 entries are 1 and 2.
     */
    public enum AspectRatio
    {
        UNKNOW,
        MPCEX_ASPECT_RATIO_4_TO_3,
        MPCEX_ASPECT_RATIO_16_TO_9,
    }

    /**
     * Bit rate is part of each entry, e.g. g722_64k, g722_56k and g722_48k are separate constants
     * with consecutive ordinals. These entries carry no link to a PayloadType number.
     */
    public enum AudioCapabilityType
    {
        unknown,
        nonStandard,
        g711Alaw64k,
        g711Alaw56k,
        g711Ulaw64k,
        g711Ulaw56k,
        g722_64k,
        g722_56k,
        g722_48k,
        g7221_24k,
        g7221_32k,
        g7221C_48k,
        g7221C_32k,
        g7221C_24k,
        g7231,
        g728,
        g729,
        g729AnnexA,
        is11172AudioCapability,
        is13818AudioCapability,
        g719_128k,
        g719_96k ,
        g719_64k ,
        g719_48k,
        g719_32k,
        g719_stereo_256k,
        g719_stereo_192k,
        g719_stereo_128k,
        g719_stereo_96k ,
        g719_stereo_64k ,
        g729wAnnexB,
        g729AnnexAwAnnexB,
        g7231AnnexCCapability,
        gsmFullRate,
        gsmHalfRate,
        gsmEnhancedFullRate,
        genericAudioCapability,
        g729Extensions,
        vbd,
        audioTelephonyEvent,
        audioTone,
    }

    /**
     * Ordinals run from UNKNOWN at 0 through CAPS_SET_USERINPUT at 6.
     */
    public enum CapabilitySetType
    {
        UNKNOWN,
        CAPS_SET_GENERIC,
        CAPS_SET_AUDIO,
        CAPS_SET_VIDEO,
        CAPS_SET_FECC,
        CAPS_SET_NOSTANDARD,
        CAPS_SET_USERINPUT,
    }

    /**
     * getValue returns the number passed to the constructor. The numbers have gaps (22 to 24, 36
     * to 71, 78 to 95, 118, 126 to 132), and ordinal() never equals them, because
     * kCapUndefined(-1) takes ordinal 0. For example, kAudioPayloadG711A has value 8 but ordinal
     * 9. This enum declares no lookup from a number back to a constant, so that needs a loop over
     * values() comparing getValue.
     */
    public enum PayloadType
    {
        kCapUndefined(-1),
        kAudioPayloadG711U(0),
        kAudioPayload1016(1),
        kAudioPayloadG721(2),
        kAudioPayloadGSM(3),
        kAudioPayloadG7231(4),
        kAudioPayloadDVI4_8(5),
        kAudioPayloadDVI4_16(6),
        kAudioPayloadLPC(7),
        kAudioPayloadG711A(8),
        kAudioPayloadG722_64(9),
        kAudioPayloadL16_2(10),
        kAudioPayloadL16_1(11),
        kUnassignedPayload12(12),
        kUnassignedPayload13(13),
        kAudioPayloadMPEG(14),
        kAudioPayloadG728(15),
        kUnassignedPayload16(16),
        kUnassignedPayload17(17),
        kAudioPayloadG729A(18),
        kUnassignedPayload19(19),
        kAudioPayloadG722_56(20),
        kAudioPayloadG722_48(21),
        kVideoPayloadCelB(25),
        kVideoPayloadJPEG(26),
        kUnassignedPayload27(27),
        kVideoPayloadNV(28),
        kUnassignedPayload29(29),
        kUnassignedPayload30(30),
        kVideoPayloadH261(31),
        kVideoPayloadMPEG(32),
        kPayloadMPEG2(33),
        kVideoPayloadH263(34),
        kUnassignedPayload35(35),
        kReservedPayload72(72),
        kReservedPayload73(73),
        kReservedPayload74(74),
        kReservedPayload75(75),
        kReservedPayload76(76),
        kUnassignedPayload77(77),
        kDynamicPayload(96),
        kAudioPayloadSiren14_24(97),
        kAudioPayloadSiren14_32(98), /* rallavex siren 14*/
        kAudioPayloadSiren14_48(99),
        kDataPayloadFECC(100),
        kAudioPayloadG7221_24(101),
        kAudioPayloadG7221_32(102),
        kAudioPayloadG7221_16(103),
        kAudioPayloadSiren22_32(104), /* rallavex siren 22*/
        kAudioPayloadSiren22_48(105),
        kAudioPayloadSiren22_64(106),
        kAudioPayloadG719(107),
        kVideoPayloadH263Draft(108),
        kVideoPayloadH264(109),
        kCryptoPayloadDES(110),
        kCryptoPayload3DES(111),
        kCryptoPayloadAES(112),
        kAudioPayloadG7221C_24(113),
        kAudioPayloadG7221C_32(114),
        kAudioPayloadG7221C_48(115),
        kLPRPayload(116),
        kAudioPayloadG719Stereo(117),
        kAudioPayloadRfc2833Dtmf(119),
        kDataPayloadT120(120),
        kAudioPayloadG719_32(121),
        kAudioPayloadG719_48(122),
        kAudioPayloadG719_64(123),
        kAudioPayloadG719_96(124),
        kAudioPayloadG719_128(125),
        kAudioPayloadG719Stereo_64(133),
        kAudioPayloadG719Stereo_96(134),
        kAudioPayloadG719Stereo_128(135),
        kAudioPayloadSirenStereo_48(136),
        kAudioPayloadSirenStereo_56(137),
        kAudioPayloadSirenStereo_64(138),
        kAudioPayloadSirenStereo_96(139),
        kAudioPayloadSiren22Stereo_64(140),
        kAudioPayloadSiren22Stereo_96(141),
        kAudioPayloadSiren22Stereo_128(142),
        ;
        private int value;

        private PayloadType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Ordinals run from UNKNOW at 0 to HD_1920_1080 at 32 but are not sorted by size, e.g.
     * MPCEX_FORMAT_704_240 follows MPCEX_FORMAT_1024_576. Comparing ordinals therefore does not
     * rank resolutions.
     */
    public enum Resolution
    {
        UNKNOW,
        MPCEX_FORMAT_SQCIF,
        MPCEX_FORMAT_QCIF,
        MPCEX_FORMAT_SIF,
        MPCEX_FORMAT_CIF,
        MPCEX_FORMAT_VGA_DIV_4, /* 160x120 */
        MPCEX_FORMAT_NTSC_DIV_4, /* 176x120, not in H263 standard*/
        MPCEX_FORMAT_VGA,
        MPCEX_FORMAT_NTSC,
        MPCEX_FORMAT_CIF_4,
        MPCEX_FORMAT_CIF_16,
        MPCEX_FORMAT_SVGA, /* 800x600, not in H263 standard */
        MPCEX_FORMAT_SVGA_DIV_4, /* 200x150, not in H263 standard */
        MPCEX_FORMAT_XGA, /* 1024x768, not in H263 standard */
        MPCEX_FORMAT_XGA_DIV_4, /* 256x192, not in H263 standard */
        MPCEX_FORMAT_XGA_DIV_16, /* 64x48, not in H263 standard */
        MPCEX_FORMAT_HHRVGA,
        MPCEX_FORMAT_2_VRCIF,
        MPCEX_FORMAT_2_VRSIF,
        MPCEX_FORMAT_1280x720_P,
        MPCEX_FORMAT_SXGA,
        MPCEX_FORMAT_512_288,
        MPCEX_FORMAT_672_384,
        MPCEX_FORMAT_768_448,
        MPCEX_FORMAT_848_480,
        MPCEX_FORMAT_1024_576,
        MPCEX_FORMAT_704_240,
        MPCEX_FORMAT_704_288,
        MPCEX_FORMAT_640_368,
        MPCEX_FORMAT_432_240,
        MPCEX_FORMAT_480_320,
        MPCEX_FORMAT_EXTENDED_RES, // extended resolution
        HD_1920_1080,
    }

    /**
     * From UNKNOW through SAR_160_TO_99, each value equals its ordinal, 0 to 13.
     */
    public enum SampleAspectRatio
    {
        UNKNOW(0),
        SAR_1_TO_1(1),
        SAR_12_TO_11(2),
        SAR_10_TO_11(3),
        SAR_16_TO_11(4),
        SAR_40_TO_33(5),
        SAR_24_TO_11(6),
        SAR_20_TO_11(7),
        SAR_32_TO_11(8),
        SAR_80_TO_33(9),
        SAR_18_TO_11(10),
        SAR_15_TO_11(11),
        SAR_64_TO_33(12),
        SAR_160_TO_99(13),
        SAR_ALL(13),
        ;
        private int value;

        private SampleAspectRatio(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * unknown is ordinal 0, followed by h261VideoCapability through genericVideoCapability at 1 to
     * 5.
     */
    public enum VideoCapabilityType
    {
        unknown,
        h261VideoCapability,
        h263VideoCapability,
        h263PlusVideoCapability,
        h264VideoCapability,
        genericVideoCapability,
    }

    /**
     * Single-bit flags OR-ed into the annexes fields. Each constant from kAnnexD to
     * kRallavexDBC2Overlap is a distinct power of two.
     */
    public static final int kAnnexD = 2;
    public static final int kAnnexE = 4;
    public static final int kAnnexF = 8;
    public static final int kAnnexG = 16;
    public static final int kAnnexI = 32;
    public static final int kAnnexJ = 64;
    public static final int kAnnexN = 128;
    public static final int kAnnexT = 256;
    /**
     * kAnnexU (1024) and kAnnexu (512) differ only in letter case, so a one-letter slip selects
     * the other bit. kAnnexu fills bit 9, between kAnnexT (bit 8) and kAnnexU (bit 10).
     */
    public static final int kAnnexU = 1024;
    public static final int kAnnexu = 512;

    public static final int kBaseLine = 1;
    public static final int kErrComp = 2048;
    public static final int kFeccDefaultBitRate = 5;

    /**
     * kTempFilt (bit 0), the annex constants (bits 1 to 10) and kErrComp (bit 11) are joined by
     * the field and DBC constants, which fill bits 12 to 24, each bit once. The highest, 16777216,
     * is 1 << 24, so an int mask has room up to bit 30. Example: kAnnexF | kAnnexT |
     * kInterlaceMode = 8 + 256 + 16384 = 16648, and (annexes & kAnnexT) != 0 tests a single flag.
     */
    public static final int kFiftyFields_352x288 = 8192;
    public static final int kHigh = 4;
    public static final int kInterlaceMode = 16384;
    public static final int kMain = 2;
    public static final int kRallavexDBC1 = 262144;
    public static final int kRallavexDBC1a = 524288;
    public static final int kRallavexDBC2 = 1048576;
    public static final int kRallavexDBC2Encap = 4194304;
    public static final int kRallavexDBC2IntLeav = 2097152;
    public static final int kRallavexDBC2IntraMapMV = 8388608;
    public static final int kRallavexDBC2Overlap = 16777216;
    public static final int kRallavexFiftyFields = 65536;
    public static final int kRallavexLetterbox = 131072;

    public static final int kRallavexSixtyFields = 32768;
    public static final int kSixtyFields_352x240 = 4096;
    public static final int kT120DefaultBitRate = 100;
    public static final int kTempFilt = 1;
}
