/*
 * Holds one conference-room template's settings as private int, boolean and String fields, each
 * behind a plain getter and setter that store or return the value without checks or links to other
 * fields. toString turns the whole object into one string by calling StringEncodingSupport.encode
 * once per field, passing the field's name and value. The static fromString rebuilds an object by
 * calling decode with the same names in the same order against one shared StringPos built from the
 * input. On the way in, int and boolean fields pass through getInt and getBoolean, which turn a
 * missing value or the text "null" into 0 or false. The class is also Serializable, so instances
 * can move through Java serialization as well as through this string form.
 */
package com.rallavex.proximo.shared.metadata.utils;

import static com.rallavex.proximo.shared.metadata.utils.StringEncodingSupport.decode;
import static com.rallavex.proximo.shared.metadata.utils.StringEncodingSupport.encode;

import com.rallavex.proximo.shared.metadata.utils.StringEncodingSupport.StringPos;

import java.io.Serializable;

/**
 * A new instance has every int at 0, every boolean false and every String null, and
 * fromString(null) returns exactly that state. Nothing is synchronized, so if one thread changes
 * an instance while another reads it, the callers must coordinate.
 */
public class ConferenceRoomTemplateReference implements Serializable
{
    /**
     * Java serialization compares this number with the one stored in a stream. While it stays 1L,
     * a stream written before a field was added still loads and leaves the new field at its
     * default. Changing an existing field's type makes such streams fail to load.
     */
    private static final long serialVersionUID = 1L;

    // Keys
    private int keyValue;

    /**
     * Every String field stays null until a setter or fromString assigns it, and toString hands
     * that null to encode as it is. Callers of the getters must allow for null.
     */
    private String name;
    private String description;
    /**
     * priority is read back through getInt. An absent or "null" value becomes 0, while text that
     * is not a whole number makes fromString throw NumberFormatException.
     */
    private int priority;
    private String rmxProfile;
    private boolean useProfile;
    /**
     * lineRate is kept as text and never parsed here, so whatever a setter or decode supplies is
     * stored unchanged, with no range or format check.
     */
    private String lineRate;
    private boolean encryption;
    private boolean lpr;
    private String h239Settings;
    private String h239Protocol;
    private boolean highDefinitionVideoSwitching;
    private boolean highProfileVideoSwitching;
    private String hdResolution;
    private String videoQuality;
    private String participantsJoinType;
    private String telepresenceMode;
    private String telepresenceLayoutMode;
    private boolean presentationMode;
    private boolean lecturerViewSwitching;
    private boolean sameLayout;
    private boolean autoLayout;
    private String layout;
    private String skin;
    private String conferenceIvrService;
    private boolean conferenceRequiresChairperson;
    private boolean conferenceChairpersonTermination;
    private boolean videoClarity;
    private boolean audioClarity;
    private boolean useCascading;
    private boolean echoSuppression;
    private boolean keyboardSuppression;
    private boolean sendContentToLegacyEndpoints;
    private String recordingType;
    private boolean audioOnlyRecording;
    private boolean enableRecordingIndication;
    private String floorAndChairControl;
    private String layoutControl;
    private String contentChannelVideo;
    private String codianCustomLayoutAllowed;
    private String codianLayout;
    private String codianLectureMode;
    private String codianMuteDtmf;
    private String codianTransmittedContentResolution;
    private String codianAllowMuteAudio;
    private String recordingLink;
    
    /**
     * resolutionLimit is the last field of the first block. The text form writes and reads that
     * block in exactly the order the fields are declared.
     */
    private String resolutionLimit;

    /**
     * Boolean fields in this block, like every boolean here, come back through getBoolean. Only
     * the text true, in any letter case, gives true; any other text gives false.
     */
    private boolean autoBrightness;
    private boolean enableGathering;
    private String gatheringLanguage;
    /**
     * The access numbers are Strings, so leading zeros and non-digit characters survive both
     * setters and the text form unchanged.
     */
    private String gatheringAccessNumber1;
    private String gatheringAccessNumber2;
    private String gatheringInfo1;
    private String gatheringInfo2;
    private String gatheringInfo3;

    /**
     * These three settings are free text, and the class does not check them against any fixed set
     * of values.
     */
    private String tipCompatibility;
    private String encryptionPolicy;
    private String codecSupport;

    /**
     * The two cascading flags are independent booleans. Setting one does not affect the other or
     * useCascading.
     */
    private boolean cascadingForSize;
    private boolean cascadingForSvc;

    /**
     * The keepalive flag and its interval are separate fields. The interval stays text and is kept
     * even while the flag is false.
     */
    private boolean fwNatKeepalive;
    private String fwNatKeepaliveInterval;

    private boolean audioOnlyConference;
    private boolean asSipContent;
    private String conferenceModeExperience;
    private String chineseFont;
    /**
     * speakerUpdateInterval is text. A caller that needs a number must parse it.
     */
    private String speakerUpdateInterval;

    /**
     * customContentRate is text, unlike the int fields below, so fromString never fails on it.
     */
    private String customContentRate;
    private boolean multipleResolution;
    private boolean contentTranscodingH263;
    private boolean contentTranscodingH264;
    private boolean h264CascadeOptimized;
    private boolean highProfileContent;
    private boolean contentTranscodingTIP;
    private String contentResolution;

    private boolean enableFecc;
    private boolean exclusiveContent;
    private boolean muteNoisyParties;
    private boolean muteAllButLecturer;
    private String avMcuCascadeMode;
    private String siteNameDisplayMode;
    /**
     * The int site-name settings go through getInt when read. Negative values parse without error,
     * for example "-3" becomes -3, and no range is enforced.
     */
    private int siteNameFontSize;
    private String siteNameColor;
    private String siteNameDisplayPosition;
    private int siteNameTransparency;
    private int siteNameHorizontalPosition;
    private int siteNameVerticalPosition;
    private String siteNameTextColor;
    private String layoutIndicationPosition;
    private boolean audioParticipantsIndication;
    private String layoutIndicationsAudioDisplayMode;
    private boolean networkQualityIndication;
    /**
     * indicationsDuration is an int parsed by getInt. An absent value reads as 0.
     */
    private int indicationsDuration;
    private boolean playRecordingMessage;
    private boolean messageOverlayEnable;
    private String messageOverlayText;
    /**
     * The int message-overlay settings are likewise unvalidated. Any int a setter stores is
     * written by toString and parsed back by fromString.
     */
    private int messageOverlayFontSize;
    private String messageOverlayColor;
    private int messageOverlayVerticalPosition;
    private int messageOverlayTransparency;
    private int messageOverlayDisplayRepetition;
    private String messageOverlayDisplaySpeed;

    /**
     * tipContentResolution is declared here, yet toString writes it and fromString reads it after
     * every other field. That is the one place where the text order differs from the declaration
     * order.
     */
    private String tipContentResolution;

    private String webRtcAspect;
    /**
     * webRtcMeshCeiling is an int and defaults to 0 when absent from the text.
     */
    private int webRtcMeshCeiling;

    /**
     * These two indicators sit between webRtcMeshCeiling and tipContentResolution in the text
     * form.
     */
    private boolean videoParticipantsIndication;
    private boolean contentParticipantsIndication;

    /**
     * Returns 0 both for a fresh instance and when the decoded key text was absent or "null".
     */
    public int getKeyValue()
    {
        return keyValue;
    }

    public String getName()
    {
        // Returns null for a fresh instance or one built by fromString(null).
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public int getPriority()
    {
        return priority;
    }

    /**
     * The matching setter is spelled setRmxProfile, with different capitals, so a search for one
     * name does not find the other.
     */
    public String getRMXProfile()
    {
        return rmxProfile;
    }

    /**
     * Boolean getters here use the get prefix rather than is. Like every boolean field, this one
     * defaults to false.
     */
    public boolean getUseProfile()
    {
        return useProfile;
    }

    public String getLineRate()
    {
        return lineRate;
    }

    public boolean getEncryption()
    {
        return encryption;
    }

    /**
     * Paired with setLpr, whose capitals differ from this getter's.
     */
    public boolean getLPR()
    {
        return lpr;
    }

    public String getH239Settings()
    {
        return h239Settings;
    }

    public String getH239Protocol()
    {
        return h239Protocol;
    }

    public boolean getHighDefinitionVideoSwitching()
    {
        return highDefinitionVideoSwitching;
    }

    public boolean getHighProfileVideoSwitching()
    {
        return highProfileVideoSwitching;
    }

    /**
     * Paired with setHdResolution, whose capitals differ.
     */
    public String getHDResolution()
    {
        return hdResolution;
    }

    public String getVideoQuality()
    {
        return videoQuality;
    }

    public String getParticipantsJoinType()
    {
        return participantsJoinType;
    }

    public String getTelepresenceMode()
    {
        return telepresenceMode;
    }

    public String getTelepresenceLayoutMode()
    {
        return telepresenceLayoutMode;
    }

    public boolean getPresentationMode()
    {
        return presentationMode;
    }

    public boolean getLecturerViewSwitching()
    {
        return lecturerViewSwitching;
    }

    public boolean getSameLayout()
    {
        return sameLayout;
    }

    public boolean getAutoLayout()
    {
        return autoLayout;
    }

    public String getLayout()
    {
        return layout;
    }

    public String getSkin()
    {
        return skin;
    }

    /**
     * Paired with setConferenceIvrService, whose capitals differ.
     */
    public String getConferenceIVRService()
    {
        return conferenceIvrService;
    }

    public boolean getConferenceRequiresChairperson()
    {
        return conferenceRequiresChairperson;
    }

    public boolean getConferenceChairpersonTermination()
    {
        return conferenceChairpersonTermination;
    }

    public boolean getVideoClarity()
    {
        return videoClarity;
    }

    public boolean getAudioClarity()
    {
        return audioClarity;
    }

    public boolean getUseCascading()
    {
        return useCascading;
    }

    public boolean getEchoSuppression()
    {
        return echoSuppression;
    }

    public boolean getKeyboardSuppression()
    {
        return keyboardSuppression;
    }

    public boolean getSendContentToLegacyEndpoints()
    {
        return sendContentToLegacyEndpoints;
    }

    public String getRecordingType()
    {
        return recordingType;
    }

    public boolean getAudioOnlyRecording()
    {
        return audioOnlyRecording;
    }

    public boolean getEnableRecordingIndication()
    {
        return enableRecordingIndication;
    }

    public String getFloorAndChairControl()
    {
        return floorAndChairControl;
    }

    public String getLayoutControl()
    {
        return layoutControl;
    }

    public String getContentChannelVideo()
    {
        return contentChannelVideo;
    }

    public String getCodianCustomLayoutAllowed()
    {
        return codianCustomLayoutAllowed;
    }

    public String getCodianLayout()
    {
        return codianLayout;
    }

    public String getCodianLectureMode()
    {
        return codianLectureMode;
    }

    /**
     * Paired with setCodianMuteDtmf, whose capitals differ.
     */
    public String getCodianMuteDTMF()
    {
        return codianMuteDtmf;
    }

    public String getCodianTransmittedContentResolution()
    {
        return codianTransmittedContentResolution;
    }

    public String getCodianAllowMuteAudio()
    {
        return codianAllowMuteAudio;
    }

    public String getRecordingLink()
    {
        return recordingLink;
    }

    public String getResolutionLimit()
    {
        return resolutionLimit;
    }

    public boolean getAutoBrightness()
    {
        return autoBrightness;
    }

    public boolean getEnableGathering()
    {
        return enableGathering;
    }

    public String getGatheringLanguage()
    {
        return gatheringLanguage;
    }

    public String getGatheringAccessNumber1()
    {
        return gatheringAccessNumber1;
    }

    public String getGatheringAccessNumber2()
    {
        return gatheringAccessNumber2;
    }

    public String getGatheringInfo1()
    {
        return gatheringInfo1;
    }

    public String getGatheringInfo2()
    {
        return gatheringInfo2;
    }

    public String getGatheringInfo3()
    {
        return gatheringInfo3;
    }

    /**
     * Paired with setTipCompatibility, whose capitals differ.
     */
    public String getTIPCompatibility()
    {
        return tipCompatibility;
    }

    public String getEncryptionPolicy()
    {
        return encryptionPolicy;
    }

    public String getCodecSupport()
    {
        return codecSupport;
    }

    public boolean getCascadingForSize()
    {
        return cascadingForSize;
    }

    /**
     * Paired with setCascadingForSvc, whose capitals differ.
     */
    public boolean getCascadingForSVC()
    {
        return cascadingForSvc;
    }

    public boolean getFwNatKeepalive()
    {
        return fwNatKeepalive;
    }

    /**
     * Returns the interval as stored text, or null. It is not converted to a number.
     */
    public String getFwNatKeepaliveInterval()
    {
        return fwNatKeepaliveInterval;
    }

    public boolean getAudioOnlyConference()
    {
        return audioOnlyConference;
    }

    public boolean getAsSipContent()
    {
        return asSipContent;
    }

    public String getConferenceModeExperience()
    {
        return conferenceModeExperience;
    }

    public String getChineseFont()
    {
        return chineseFont;
    }

    public String getSpeakerUpdateInterval()
    {
        return speakerUpdateInterval;
    }

    public String getCustomContentRate()
    {
        return customContentRate;
    }

    public boolean getMultipleResolution()
    {
        return multipleResolution;
    }

    public boolean getContentTranscodingH263()
    {
        return contentTranscodingH263;
    }

    public boolean getContentTranscodingH264()
    {
        return contentTranscodingH264;
    }

    public boolean getH264CascadeOptimized()
    {
        return h264CascadeOptimized;
    }

    public boolean getHighProfileContent()
    {
        return highProfileContent;
    }

    public boolean getContentTranscodingTIP()
    {
        return contentTranscodingTIP;
    }

    public String getContentResolution()
    {
        return contentResolution;
    }

    /**
     * Paired with setEnableFecc, whose capitals differ.
     */
    public boolean getEnableFECC()
    {
        return enableFecc;
    }

    public boolean getExclusiveContent()
    {
        return exclusiveContent;
    }

    public boolean getMuteNoisyParties()
    {
        return muteNoisyParties;
    }

    public boolean getMuteAllButLecturer()
    {
        return muteAllButLecturer;
    }

    public String getAvMcuCascadeMode()
    {
        return avMcuCascadeMode;
    }

    public String getSiteNameDisplayMode()
    {
        return siteNameDisplayMode;
    }

    /**
     * Returns whatever int was set or parsed, with no bounds applied. 0 means unset or absent in
     * the text.
     */
    public int getSiteNameFontSize()
    {
        return siteNameFontSize;
    }

    public String getSiteNameColor()
    {
        return siteNameColor;
    }

    public String getSiteNameDisplayPosition()
    {
        return siteNameDisplayPosition;
    }

    public int getSiteNameTransparency()
    {
        return siteNameTransparency;
    }

    public int getSiteNameHorizontalPosition()
    {
        return siteNameHorizontalPosition;
    }

    public int getSiteNameVerticalPosition()
    {
        return siteNameVerticalPosition;
    }

    public String getSiteNameTextColor()
    {
        return siteNameTextColor;
    }

    public String getLayoutIndicationPosition()
    {
        return layoutIndicationPosition;
    }

    public boolean getAudioParticipantsIndication()
    {
        return audioParticipantsIndication;
    }

    public String getLayoutIndicationsAudioDisplayMode()
    {
        return layoutIndicationsAudioDisplayMode;
    }

    public boolean getNetworkQualityIndication()
    {
        return networkQualityIndication;
    }

    public int getIndicationsDuration()
    {
        return indicationsDuration;
    }

    public boolean getPlayRecordingMessage()
    {
        return playRecordingMessage;
    }

    public boolean getMessageOverlayEnable()
    {
        return messageOverlayEnable;
    }

    /**
     * The overlay text may be null. toString includes it, so the whole text appears in the encoded
     * form.
     */
    public String getMessageOverlayText()
    {
        return messageOverlayText;
    }

    public int getMessageOverlayFontSize()
    {
        return messageOverlayFontSize;
    }

    public String getMessageOverlayColor()
    {
        return messageOverlayColor;
    }

    public int getMessageOverlayVerticalPosition()
    {
        return messageOverlayVerticalPosition;
    }

    public int getMessageOverlayTransparency()
    {
        return messageOverlayTransparency;
    }

    public int getMessageOverlayDisplayRepetition()
    {
        return messageOverlayDisplayRepetition;
    }

    public String getMessageOverlayDisplaySpeed()
    {
        return messageOverlayDisplaySpeed;
    }

    /**
     * Unlike most upper-case getters here, this one has a setter with the same spelling,
     * setTIPContentResolution.
     */
    public String getTIPContentResolution()
    {
        return tipContentResolution;
    }

    /**
     * Paired with setWebRtcAspect, whose capitals differ.
     */
    public String getWebRTCAspect()
    {
        return webRtcAspect;
    }

    /**
     * Paired with setWebRtcMeshCeiling, whose capitals differ.
     */
    public int getWebRTCMeshCeiling()
    {
        return webRtcMeshCeiling;
    }

    public boolean getVideoParticipantsIndication()
    {
        return videoParticipantsIndication;
    }

    /**
     * Last accessor in declaration order, although in the text form this field comes just before
     * tipContentResolution.
     */
    public boolean getContentParticipantsIndication()
    {
        return contentParticipantsIndication;
    }

    /**
     * Always returns a new instance and never null. For non-null text it assigns every field from
     * one decode call each, in the sequence toString writes them. If any int field's decoded text
     * is not a valid int, for example "12a", Integer.parseInt throws NumberFormatException, and
     * the exception escapes, so no object is returned.
     */
    public static ConferenceRoomTemplateReference fromString(String text)
    {
        // The result is created before the null check, so null input still yields an object with
        // all defaults.
        ConferenceRoomTemplateReference result = new ConferenceRoomTemplateReference();

        if (null != text)
        {
            // One StringPos is shared by every decode call below, so any position it keeps carries
            // from one call to the next. For that reason the calls must keep this exact order.
            StringPos pos = new StringPos(text);
            // keyValue comes first, matching the first encode in toString. Decoded text "7" passes
            // through getInt and becomes 7.
            result.keyValue = getInt(decode("keyValue", pos));
            result.name = decode("name", pos);
            result.description = decode("description", pos);
            // Traced case: decoded "null" makes getInt skip parsing and return 0, while "15" gives
            // 15.
            result.priority = getInt(decode("priority", pos));
            result.rmxProfile = decode("rmxProfile", pos);
            // getBoolean makes "TRUE" true and "yes" false. It never throws, so a malformed flag
            // silently becomes false.
            result.useProfile = getBoolean(decode("useProfile", pos));
            // String fields take decode's result directly, so any null it returns is stored as
            // null.
            result.lineRate = decode("lineRate", pos);
            result.encryption = getBoolean(decode("encryption", pos));
            result.lpr = getBoolean(decode("lpr", pos));
            result.h239Settings = decode("h239Settings", pos);
            result.h239Protocol = decode("h239Protocol", pos);
            result.highDefinitionVideoSwitching = getBoolean(decode("highDefinitionVideoSwitching", pos));
            result.highProfileVideoSwitching = getBoolean(decode("highProfileVideoSwitching", pos));
            result.hdResolution = decode("hdResolution", pos);
            result.videoQuality = decode("videoQuality", pos);
            result.participantsJoinType = decode("participantsJoinType", pos);
            result.telepresenceMode = decode("telepresenceMode", pos);
            result.telepresenceLayoutMode = decode("telepresenceLayoutMode", pos);
            result.presentationMode = getBoolean(decode("presentationMode", pos));
            result.lecturerViewSwitching = getBoolean(decode("lecturerViewSwitching", pos));
            result.sameLayout = getBoolean(decode("sameLayout", pos));
            result.autoLayout = getBoolean(decode("autoLayout", pos));
            result.layout = decode("layout", pos);
            result.skin = decode("skin", pos);
            result.conferenceIvrService = decode("conferenceIvrService", pos);
            result.conferenceRequiresChairperson = getBoolean(decode("conferenceRequiresChairperson", pos));
            result.conferenceChairpersonTermination = getBoolean(decode("conferenceChairpersonTermination", pos));
            result.videoClarity = getBoolean(decode("videoClarity", pos));
            result.audioClarity = getBoolean(decode("audioClarity", pos));
            result.useCascading = getBoolean(decode("useCascading", pos));
            result.echoSuppression = getBoolean(decode("echoSuppression", pos));
            result.keyboardSuppression = getBoolean(decode("keyboardSuppression", pos));
            result.sendContentToLegacyEndpoints = getBoolean(decode("sendContentToLegacyEndpoints", pos));
            result.recordingType = decode("recordingType", pos);
            result.audioOnlyRecording = getBoolean(decode("audioOnlyRecording", pos));
            result.enableRecordingIndication = getBoolean(decode("enableRecordingIndication", pos));
            result.floorAndChairControl = decode("floorAndChairControl", pos);
            result.layoutControl = decode("layoutControl", pos);
            result.contentChannelVideo = decode("contentChannelVideo", pos);
            result.codianCustomLayoutAllowed = decode("codianCustomLayoutAllowed", pos);
            result.codianLayout = decode("codianLayout", pos);
            result.codianLectureMode = decode("codianLectureMode", pos);
            result.codianMuteDtmf = decode("codianMuteDtmf", pos);
            result.codianTransmittedContentResolution = decode("codianTransmittedContentResolution", pos);
            result.codianAllowMuteAudio = decode("codianAllowMuteAudio", pos);
            result.recordingLink = decode("recordingLink", pos);
            // resolutionLimit ends the first block. The blank line below matches the one in
            // toString, and the sequence simply continues.
            result.resolutionLimit = decode("resolutionLimit", pos);

            result.autoBrightness = getBoolean(decode("autoBrightness", pos));
            result.enableGathering = getBoolean(decode("enableGathering", pos));
            result.gatheringLanguage = decode("gatheringLanguage", pos);
            result.gatheringAccessNumber1 = decode("gatheringAccessNumber1", pos);
            result.gatheringAccessNumber2 = decode("gatheringAccessNumber2", pos);
            result.gatheringInfo1 = decode("gatheringInfo1", pos);
            result.gatheringInfo2 = decode("gatheringInfo2", pos);
            result.gatheringInfo3 = decode("gatheringInfo3", pos);
            result.tipCompatibility = decode("tipCompatibility", pos);
            result.encryptionPolicy = decode("encryptionPolicy", pos);
            result.codecSupport = decode("codecSupport", pos);
            result.cascadingForSize = getBoolean(decode("cascadingForSize", pos));
            result.cascadingForSvc = getBoolean(decode("cascadingForSvc", pos));
            result.fwNatKeepalive = getBoolean(decode("fwNatKeepalive", pos));
            // The interval stays exactly as decoded. Only int-typed fields risk a parse failure
            // here.
            result.fwNatKeepaliveInterval = decode("fwNatKeepaliveInterval", pos);
            result.audioOnlyConference = getBoolean(decode("audioOnlyConference", pos));
            result.asSipContent = getBoolean(decode("asSipContent", pos));
            result.conferenceModeExperience = decode("conferenceModeExperience", pos);
            result.chineseFont = decode("chineseFont", pos);
            result.speakerUpdateInterval = decode("speakerUpdateInterval", pos);
            result.customContentRate = decode("customContentRate", pos);
            result.multipleResolution = getBoolean(decode("multipleResolution", pos));
            result.contentTranscodingH263 = getBoolean(decode("contentTranscodingH263", pos));
            result.contentTranscodingH264 = getBoolean(decode("contentTranscodingH264", pos));
            result.h264CascadeOptimized = getBoolean(decode("h264CascadeOptimized", pos));
            result.highProfileContent = getBoolean(decode("highProfileContent", pos));
            result.contentTranscodingTIP = getBoolean(decode("contentTranscodingTIP", pos));
            result.contentResolution = decode("contentResolution", pos);
            result.enableFecc = getBoolean(decode("enableFecc", pos));
            result.exclusiveContent = getBoolean(decode("exclusiveContent", pos));
            result.muteNoisyParties = getBoolean(decode("muteNoisyParties", pos));
            result.muteAllButLecturer = getBoolean(decode("muteAllButLecturer", pos));
            result.avMcuCascadeMode = decode("avMcuCascadeMode", pos);
            result.siteNameDisplayMode = decode("siteNameDisplayMode", pos);
            // The first int of the site-name block. Text "-3" parses to -3 and is kept without
            // clamping.
            result.siteNameFontSize = getInt(decode("siteNameFontSize", pos));
            result.siteNameColor = decode("siteNameColor", pos);
            result.siteNameDisplayPosition = decode("siteNameDisplayPosition", pos);
            result.siteNameTransparency = getInt(decode("siteNameTransparency", pos));
            result.siteNameHorizontalPosition = getInt(decode("siteNameHorizontalPosition", pos));
            result.siteNameVerticalPosition = getInt(decode("siteNameVerticalPosition", pos));
            result.siteNameTextColor = decode("siteNameTextColor", pos);
            result.layoutIndicationPosition = decode("layoutIndicationPosition", pos);
            result.audioParticipantsIndication = getBoolean(decode("audioParticipantsIndication", pos));
            result.layoutIndicationsAudioDisplayMode = decode("layoutIndicationsAudioDisplayMode", pos);
            result.networkQualityIndication = getBoolean(decode("networkQualityIndication", pos));
            // indicationsDuration is another getInt field. Whitespace such as " 5" is not trimmed
            // by Integer.parseInt and throws.
            result.indicationsDuration = getInt(decode("indicationsDuration", pos));
            result.playRecordingMessage = getBoolean(decode("playRecordingMessage", pos));
            result.messageOverlayEnable = getBoolean(decode("messageOverlayEnable", pos));
            result.messageOverlayText = decode("messageOverlayText", pos);
            result.messageOverlayFontSize = getInt(decode("messageOverlayFontSize", pos));
            result.messageOverlayColor = decode("messageOverlayColor", pos);
            result.messageOverlayVerticalPosition = getInt(decode("messageOverlayVerticalPosition", pos));
            result.messageOverlayTransparency = getInt(decode("messageOverlayTransparency", pos));
            result.messageOverlayDisplayRepetition = getInt(decode("messageOverlayDisplayRepetition", pos));
            result.messageOverlayDisplaySpeed = decode("messageOverlayDisplaySpeed", pos);
            // From here the order departs from the declaration: both webRtc fields and the two
            // indicator flags are read before tipContentResolution.
            result.webRtcAspect = decode("webRtcAspect", pos);
            result.webRtcMeshCeiling = getInt(decode("webRtcMeshCeiling", pos));
            result.videoParticipantsIndication = getBoolean(decode("videoParticipantsIndication", pos));
            result.contentParticipantsIndication = getBoolean(decode("contentParticipantsIndication", pos));
            // Read last to match the last encode in toString. Adding a field means adding it at
            // the same position in both methods.
            result.tipContentResolution = decode("tipContentResolution", pos);

        }

        // For null input this is the all-default instance; otherwise every field has been assigned
        // once.
        return result;
    }

    /**
     * Produces the full encoded form rather than a short label. Logging an instance or
     * concatenating it into a string therefore writes every setting, including overlay text and
     * gathering details.
     */
    @Override
    public String toString()
    {
        // A single builder collects the output of every encode call below, in order.
        StringBuilder sb = new StringBuilder();

        // The first encode call. fromString reads keyValue first as well, so the two lists start
        // together.
        encode(sb, "keyValue", keyValue);
        encode(sb, "name", name);
        encode(sb, "description", description);
        // Int and boolean fields are passed as their own types. fromString restores them with
        // getInt and getBoolean.
        encode(sb, "priority", priority);
        encode(sb, "rmxProfile", rmxProfile);
        encode(sb, "useProfile", useProfile);
        encode(sb, "lineRate", lineRate);
        encode(sb, "encryption", encryption);
        encode(sb, "lpr", lpr);
        encode(sb, "h239Settings", h239Settings);
        encode(sb, "h239Protocol", h239Protocol);
        encode(sb, "highDefinitionVideoSwitching", highDefinitionVideoSwitching);
        encode(sb, "highProfileVideoSwitching", highProfileVideoSwitching);
        encode(sb, "hdResolution", hdResolution);
        encode(sb, "videoQuality", videoQuality);
        encode(sb, "participantsJoinType", participantsJoinType);
        encode(sb, "telepresenceMode", telepresenceMode);
        encode(sb, "telepresenceLayoutMode", telepresenceLayoutMode);
        encode(sb, "presentationMode", presentationMode);
        encode(sb, "lecturerViewSwitching", lecturerViewSwitching);
        encode(sb, "sameLayout", sameLayout);
        encode(sb, "autoLayout", autoLayout);
        encode(sb, "layout", layout);
        encode(sb, "skin", skin);
        encode(sb, "conferenceIvrService", conferenceIvrService);
        encode(sb, "conferenceRequiresChairperson", conferenceRequiresChairperson);
        encode(sb, "conferenceChairpersonTermination", conferenceChairpersonTermination);
        encode(sb, "videoClarity", videoClarity);
        encode(sb, "audioClarity", audioClarity);
        encode(sb, "useCascading", useCascading);
        encode(sb, "echoSuppression", echoSuppression);
        encode(sb, "keyboardSuppression", keyboardSuppression);
        encode(sb, "sendContentToLegacyEndpoints", sendContentToLegacyEndpoints);
        encode(sb, "recordingType", recordingType);
        encode(sb, "audioOnlyRecording", audioOnlyRecording);
        encode(sb, "enableRecordingIndication", enableRecordingIndication);
        encode(sb, "floorAndChairControl", floorAndChairControl);
        encode(sb, "layoutControl", layoutControl);
        encode(sb, "contentChannelVideo", contentChannelVideo);
        encode(sb, "codianCustomLayoutAllowed", codianCustomLayoutAllowed);
        encode(sb, "codianLayout", codianLayout);
        encode(sb, "codianLectureMode", codianLectureMode);
        encode(sb, "codianMuteDtmf", codianMuteDtmf);
        encode(sb, "codianTransmittedContentResolution", codianTransmittedContentResolution);
        encode(sb, "codianAllowMuteAudio", codianAllowMuteAudio);
        encode(sb, "recordingLink", recordingLink);
        // The blank line below mirrors the one in fromString. No separator is written for it.
        encode(sb, "resolutionLimit", resolutionLimit);

        encode(sb, "autoBrightness", autoBrightness);
        encode(sb, "enableGathering", enableGathering);
        encode(sb, "gatheringLanguage", gatheringLanguage);
        encode(sb, "gatheringAccessNumber1", gatheringAccessNumber1);
        encode(sb, "gatheringAccessNumber2", gatheringAccessNumber2);
        encode(sb, "gatheringInfo1", gatheringInfo1);
        encode(sb, "gatheringInfo2", gatheringInfo2);
        encode(sb, "gatheringInfo3", gatheringInfo3);
        encode(sb, "tipCompatibility", tipCompatibility);
        encode(sb, "encryptionPolicy", encryptionPolicy);
        encode(sb, "codecSupport", codecSupport);
        encode(sb, "cascadingForSize", cascadingForSize);
        encode(sb, "cascadingForSvc", cascadingForSvc);
        encode(sb, "fwNatKeepalive", fwNatKeepalive);
        encode(sb, "fwNatKeepaliveInterval", fwNatKeepaliveInterval);
        encode(sb, "audioOnlyConference", audioOnlyConference);
        encode(sb, "asSipContent", asSipContent);
        encode(sb, "conferenceModeExperience", conferenceModeExperience);
        encode(sb, "chineseFont", chineseFont);
        encode(sb, "speakerUpdateInterval", speakerUpdateInterval);
        encode(sb, "customContentRate", customContentRate);
        encode(sb, "multipleResolution", multipleResolution);
        encode(sb, "contentTranscodingH263", contentTranscodingH263);
        encode(sb, "contentTranscodingH264", contentTranscodingH264);
        encode(sb, "h264CascadeOptimized", h264CascadeOptimized);
        encode(sb, "highProfileContent", highProfileContent);
        encode(sb, "contentTranscodingTIP", contentTranscodingTIP);
        encode(sb, "contentResolution", contentResolution);
        encode(sb, "enableFecc", enableFecc);
        encode(sb, "exclusiveContent", exclusiveContent);
        encode(sb, "muteNoisyParties", muteNoisyParties);
        encode(sb, "muteAllButLecturer", muteAllButLecturer);
        encode(sb, "avMcuCascadeMode", avMcuCascadeMode);
        encode(sb, "siteNameDisplayMode", siteNameDisplayMode);
        // The int site-name settings are written as stored, including 0 when never set.
        encode(sb, "siteNameFontSize", siteNameFontSize);
        encode(sb, "siteNameColor", siteNameColor);
        encode(sb, "siteNameDisplayPosition", siteNameDisplayPosition);
        encode(sb, "siteNameTransparency", siteNameTransparency);
        encode(sb, "siteNameHorizontalPosition", siteNameHorizontalPosition);
        encode(sb, "siteNameVerticalPosition", siteNameVerticalPosition);
        encode(sb, "siteNameTextColor", siteNameTextColor);
        encode(sb, "layoutIndicationPosition", layoutIndicationPosition);
        encode(sb, "audioParticipantsIndication", audioParticipantsIndication);
        encode(sb, "layoutIndicationsAudioDisplayMode", layoutIndicationsAudioDisplayMode);
        encode(sb, "networkQualityIndication", networkQualityIndication);
        encode(sb, "indicationsDuration", indicationsDuration);
        encode(sb, "playRecordingMessage", playRecordingMessage);
        encode(sb, "messageOverlayEnable", messageOverlayEnable);
        encode(sb, "messageOverlayText", messageOverlayText);
        encode(sb, "messageOverlayFontSize", messageOverlayFontSize);
        encode(sb, "messageOverlayColor", messageOverlayColor);
        encode(sb, "messageOverlayVerticalPosition", messageOverlayVerticalPosition);
        encode(sb, "messageOverlayTransparency", messageOverlayTransparency);
        encode(sb, "messageOverlayDisplayRepetition", messageOverlayDisplayRepetition);
        encode(sb, "messageOverlayDisplaySpeed", messageOverlayDisplaySpeed);
        // The tail order is the webRtc pair, then both indicator flags, then tipContentResolution,
        // which fromString matches.
        encode(sb, "webRtcAspect", webRtcAspect);
        encode(sb, "webRtcMeshCeiling", webRtcMeshCeiling);
        encode(sb, "videoParticipantsIndication", videoParticipantsIndication);
        encode(sb, "contentParticipantsIndication", contentParticipantsIndication);
        // tipContentResolution is written last even though it is declared before the webRtc
        // fields. fromString depends on this position.
        encode(sb, "tipContentResolution", tipContentResolution);
        

        // Returns the whole accumulated text. A fresh instance still yields an entry for every
        // field, carrying its default value.
        return sb.toString();
    }

    /**
     * Turns decoded text into an int. null and the exact text "null" give 0, and anything else
     * goes to Integer.parseInt. For example, "42" gives 42, "-7" gives -7, while "4.5", " 42" and
     * "3000000000" (beyond the int range) all throw NumberFormatException.
     */
    private static int getInt(String value)
    {
        int result = 0;

        // null is tested first so that equals is never called on a null reference. The "null"
        // comparison is case-sensitive, so "NULL" reaches parseInt and throws.
        if ((null != value) && (!value.equals("null")))
        {
            result = Integer.parseInt(value);
        }

        return result;
    }

    /**
     * Turns decoded text into a boolean and never throws. null and "null" give false, and any
     * other text gives true only if Boolean.parseBoolean accepts it, which means "true" in any
     * letter case. So "True" gives true, and "1" or "on" gives false.
     */
    private static boolean getBoolean(String value)
    {
        boolean result = false;

        // Same guard order as getInt: the null check comes before equals, which comes before
        // parsing.
        if ((null != value) && (!value.equals("null")))
        {
            result = Boolean.parseBoolean(value);
        }

        return result;
    }

    /**
     * Setters store their argument as given, with no validation. A negative key is kept and
     * written out by toString.
     */
    public void setKeyValue(int keyValue)
    {
        this.keyValue = keyValue;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    /**
     * Writes the field that getRMXProfile returns, even though the two names use different
     * capitals.
     */
    public void setRmxProfile(String rmxProfile)
    {
        this.rmxProfile = rmxProfile;
    }

    public void setUseProfile(boolean useProfile)
    {
        this.useProfile = useProfile;
    }

    public void setLineRate(String lineRate)
    {
        this.lineRate = lineRate;
    }

    public void setEncryption(boolean encryption)
    {
        this.encryption = encryption;
    }

    public void setLpr(boolean lpr)
    {
        this.lpr = lpr;
    }

    public void setH239Settings(String h239Settings)
    {
        this.h239Settings = h239Settings;
    }

    public void setH239Protocol(String h239Protocol)
    {
        this.h239Protocol = h239Protocol;
    }

    public void setHighDefinitionVideoSwitching(boolean highDefinitionVideoSwitching)
    {
        this.highDefinitionVideoSwitching = highDefinitionVideoSwitching;
    }

    public void setHighProfileVideoSwitching(boolean highProfileVideoSwitching)
    {
        this.highProfileVideoSwitching = highProfileVideoSwitching;
    }

    /**
     * Writes the field returned by getHDResolution.
     */
    public void setHdResolution(String hdResolution)
    {
        this.hdResolution = hdResolution;
    }

    public void setVideoQuality(String videoQuality)
    {
        this.videoQuality = videoQuality;
    }

    public void setParticipantsJoinType(String participantsJoinType)
    {
        this.participantsJoinType = participantsJoinType;
    }

    public void setTelepresenceMode(String telepresenceMode)
    {
        this.telepresenceMode = telepresenceMode;
    }

    public void setTelepresenceLayoutMode(String telepresenceLayoutMode)
    {
        this.telepresenceLayoutMode = telepresenceLayoutMode;
    }

    public void setPresentationMode(boolean presentationMode)
    {
        this.presentationMode = presentationMode;
    }

    public void setLecturerViewSwitching(boolean lecturerViewSwitching)
    {
        this.lecturerViewSwitching = lecturerViewSwitching;
    }

    public void setSameLayout(boolean sameLayout)
    {
        this.sameLayout = sameLayout;
    }

    public void setAutoLayout(boolean autoLayout)
    {
        this.autoLayout = autoLayout;
    }

    public void setLayout(String layout)
    {
        this.layout = layout;
    }

    public void setSkin(String skin)
    {
        this.skin = skin;
    }

    /**
     * Writes the field returned by getConferenceIVRService.
     */
    public void setConferenceIvrService(String conferenceIvrService)
    {
        this.conferenceIvrService = conferenceIvrService;
    }

    public void setConferenceRequiresChairperson(boolean conferenceRequiresChairperson)
    {
        this.conferenceRequiresChairperson = conferenceRequiresChairperson;
    }

    public void setConferenceChairpersonTermination(boolean conferenceChairpersonTermination)
    {
        this.conferenceChairpersonTermination = conferenceChairpersonTermination;
    }

    public void setVideoClarity(boolean videoClarity)
    {
        this.videoClarity = videoClarity;
    }

    public void setAudioClarity(boolean audioClarity)
    {
        this.audioClarity = audioClarity;
    }

    public void setUseCascading(boolean useCascading)
    {
        this.useCascading = useCascading;
    }

    public void setEchoSuppression(boolean echoSuppression)
    {
        this.echoSuppression = echoSuppression;
    }

    public void setKeyboardSuppression(boolean keyboardSuppression)
    {
        this.keyboardSuppression = keyboardSuppression;
    }

    public void setSendContentToLegacyEndpoints(boolean sendContentToLegacyEndpoints)
    {
        this.sendContentToLegacyEndpoints = sendContentToLegacyEndpoints;
    }

    public void setRecordingType(String recordingType)
    {
        this.recordingType = recordingType;
    }

    public void setAudioOnlyRecording(boolean audioOnlyRecording)
    {
        this.audioOnlyRecording = audioOnlyRecording;
    }

    public void setEnableRecordingIndication(boolean enableRecordingIndication)
    {
        this.enableRecordingIndication = enableRecordingIndication;
    }

    public void setFloorAndChairControl(String floorAndChairControl)
    {
        this.floorAndChairControl = floorAndChairControl;
    }

    public void setLayoutControl(String layoutControl)
    {
        this.layoutControl = layoutControl;
    }

    public void setContentChannelVideo(String contentChannelVideo)
    {
        this.contentChannelVideo = contentChannelVideo;
    }

    public void setCodianCustomLayoutAllowed(String codianCustomLayoutAllowed)
    {
        this.codianCustomLayoutAllowed = codianCustomLayoutAllowed;
    }

    public void setCodianLayout(String codianLayout)
    {
        this.codianLayout = codianLayout;
    }

    public void setCodianLectureMode(String codianLectureMode)
    {
        this.codianLectureMode = codianLectureMode;
    }

    public void setCodianMuteDtmf(String codianMuteDtmf)
    {
        this.codianMuteDtmf = codianMuteDtmf;
    }

    public void setCodianTransmittedContentResolution(String codianTransmittedContentResolution)
    {
        this.codianTransmittedContentResolution = codianTransmittedContentResolution;
    }

    public void setCodianAllowMuteAudio(String codianAllowMuteAudio)
    {
        this.codianAllowMuteAudio = codianAllowMuteAudio;
    }

    public void setRecordingLink(String recordingLink)
    {
        this.recordingLink = recordingLink;
    }

    public void setResolutionLimit(String resolutionLimit)
    {
        this.resolutionLimit = resolutionLimit;
    }

    public void setAutoBrightness(boolean autoBrightness)
    {
        this.autoBrightness = autoBrightness;
    }

    public void setEnableGathering(boolean enableGathering)
    {
        this.enableGathering = enableGathering;
    }

    public void setGatheringLanguage(String gatheringLanguage)
    {
        this.gatheringLanguage = gatheringLanguage;
    }

    public void setGatheringAccessNumber1(String gatheringAccessNumber1)
    {
        this.gatheringAccessNumber1 = gatheringAccessNumber1;
    }

    public void setGatheringAccessNumber2(String gatheringAccessNumber2)
    {
        this.gatheringAccessNumber2 = gatheringAccessNumber2;
    }

    public void setGatheringInfo1(String gatheringInfo1)
    {
        this.gatheringInfo1 = gatheringInfo1;
    }

    public void setGatheringInfo2(String gatheringInfo2)
    {
        this.gatheringInfo2 = gatheringInfo2;
    }

    public void setGatheringInfo3(String gatheringInfo3)
    {
        this.gatheringInfo3 = gatheringInfo3;
    }

    /**
     * Writes the field returned by getTIPCompatibility.
     */
    public void setTipCompatibility(String tipCompatibility)
    {
        this.tipCompatibility = tipCompatibility;
    }

    public void setEncryptionPolicy(String encryptionPolicy)
    {
        this.encryptionPolicy = encryptionPolicy;
    }

    public void setCodecSupport(String codecSupport)
    {
        this.codecSupport = codecSupport;
    }

    public void setCascadingForSize(boolean cascadingForSize)
    {
        this.cascadingForSize = cascadingForSize;
    }

    public void setCascadingForSvc(boolean cascadingForSvc)
    {
        this.cascadingForSvc = cascadingForSvc;
    }

    public void setFwNatKeepalive(boolean fwNatKeepalive)
    {
        this.fwNatKeepalive = fwNatKeepalive;
    }

    /**
     * Any text is accepted, including null or text that is not a number. The flag in
     * setFwNatKeepalive is not touched.
     */
    public void setFwNatKeepaliveInterval(String fwNatKeepaliveInterval)
    {
        this.fwNatKeepaliveInterval = fwNatKeepaliveInterval;
    }

    public void setAudioOnlyConference(boolean audioOnlyConference)
    {
        this.audioOnlyConference = audioOnlyConference;
    }

    public void setAsSipContent(boolean asSipContent)
    {
        this.asSipContent = asSipContent;
    }

    public void setConferenceModeExperience(String conferenceModeExperience)
    {
        this.conferenceModeExperience = conferenceModeExperience;
    }

    public void setChineseFont(String chineseFont)
    {
        this.chineseFont = chineseFont;
    }

    public void setSpeakerUpdateInterval(String speakerUpdateInterval)
    {
        this.speakerUpdateInterval = speakerUpdateInterval;
    }

    public void setCustomContentRate(String customContentRate)
    {
        this.customContentRate = customContentRate;
    }

    public void setMultipleResolution(boolean multipleResolution)
    {
        this.multipleResolution = multipleResolution;
    }

    public void setContentTranscodingH263(boolean contentTranscodingH263)
    {
        this.contentTranscodingH263 = contentTranscodingH263;
    }

    public void setContentTranscodingH264(boolean contentTranscodingH264)
    {
        this.contentTranscodingH264 = contentTranscodingH264;
    }

    public void setH264CascadeOptimized(boolean h264CascadeOptimized)
    {
        this.h264CascadeOptimized = h264CascadeOptimized;
    }

    public void setHighProfileContent(boolean highProfileContent)
    {
        this.highProfileContent = highProfileContent;
    }

    public void setContentTranscodingTIP(boolean contentTranscodingTIP)
    {
        this.contentTranscodingTIP = contentTranscodingTIP;
    }

    public void setContentResolution(String contentResolution)
    {
        this.contentResolution = contentResolution;
    }

    /**
     * Writes the field returned by getEnableFECC.
     */
    public void setEnableFecc(boolean enableFecc)
    {
        this.enableFecc = enableFecc;
    }

    public void setExclusiveContent(boolean exclusiveContent)
    {
        this.exclusiveContent = exclusiveContent;
    }

    public void setMuteNoisyParties(boolean muteNoisyParties)
    {
        this.muteNoisyParties = muteNoisyParties;
    }

    public void setMuteAllButLecturer(boolean muteAllButLecturer)
    {
        this.muteAllButLecturer = muteAllButLecturer;
    }

    public void setAvMcuCascadeMode(String avMcuCascadeMode)
    {
        this.avMcuCascadeMode = avMcuCascadeMode;
    }

    public void setSiteNameDisplayMode(String siteNameDisplayMode)
    {
        this.siteNameDisplayMode = siteNameDisplayMode;
    }

    public void setSiteNameFontSize(int siteNameFontSize)
    {
        this.siteNameFontSize = siteNameFontSize;
    }

    public void setSiteNameColor(String siteNameColor)
    {
        this.siteNameColor = siteNameColor;
    }

    public void setSiteNameDisplayPosition(String siteNameDisplayPosition)
    {
        this.siteNameDisplayPosition = siteNameDisplayPosition;
    }

    /**
     * No range check is applied, so values such as -1 or 500 are stored and written out unchanged.
     */
    public void setSiteNameTransparency(int siteNameTransparency)
    {
        this.siteNameTransparency = siteNameTransparency;
    }

    public void setSiteNameHorizontalPosition(int siteNameHorizontalPosition)
    {
        this.siteNameHorizontalPosition = siteNameHorizontalPosition;
    }

    public void setSiteNameVerticalPosition(int siteNameVerticalPosition)
    {
        this.siteNameVerticalPosition = siteNameVerticalPosition;
    }

    public void setSiteNameTextColor(String siteNameTextColor)
    {
        this.siteNameTextColor = siteNameTextColor;
    }

    public void setLayoutIndicationPosition(String layoutIndicationPosition)
    {
        this.layoutIndicationPosition = layoutIndicationPosition;
    }

    public void setAudioParticipantsIndication(boolean audioParticipantsIndication)
    {
        this.audioParticipantsIndication = audioParticipantsIndication;
    }

    public void setLayoutIndicationsAudioDisplayMode(String layoutIndicationsAudioDisplayMode)
    {
        this.layoutIndicationsAudioDisplayMode = layoutIndicationsAudioDisplayMode;
    }

    public void setNetworkQualityIndication(boolean networkQualityIndication)
    {
        this.networkQualityIndication = networkQualityIndication;
    }

    public void setIndicationsDuration(int indicationsDuration)
    {
        this.indicationsDuration = indicationsDuration;
    }

    public void setPlayRecordingMessage(boolean playRecordingMessage)
    {
        this.playRecordingMessage = playRecordingMessage;
    }

    public void setMessageOverlayEnable(boolean messageOverlayEnable)
    {
        this.messageOverlayEnable = messageOverlayEnable;
    }

    /**
     * Stores the text as given. A null here reaches toString as null.
     */
    public void setMessageOverlayText(String messageOverlayText)
    {
        this.messageOverlayText = messageOverlayText;
    }

    public void setMessageOverlayFontSize(int messageOverlayFontSize)
    {
        this.messageOverlayFontSize = messageOverlayFontSize;
    }

    public void setMessageOverlayColor(String messageOverlayColor)
    {
        this.messageOverlayColor = messageOverlayColor;
    }

    public void setMessageOverlayVerticalPosition(int messageOverlayVerticalPosition)
    {
        this.messageOverlayVerticalPosition = messageOverlayVerticalPosition;
    }

    public void setMessageOverlayTransparency(int messageOverlayTransparency)
    {
        this.messageOverlayTransparency = messageOverlayTransparency;
    }

    public void setMessageOverlayDisplayRepetition(int messageOverlayDisplayRepetition)
    {
        this.messageOverlayDisplayRepetition = messageOverlayDisplayRepetition;
    }

    public void setMessageOverlayDisplaySpeed(String messageOverlayDisplaySpeed)
    {
        this.messageOverlayDisplaySpeed = messageOverlayDisplaySpeed;
    }

    /**
     * The only setter whose upper-case spelling matches its getter, getTIPContentResolution.
     */
    public void setTIPContentResolution(String tipContentResolution)
    {
        this.tipContentResolution = tipContentResolution;
    }

    /**
     * Writes the field returned by getWebRTCAspect.
     */
    public void setWebRtcAspect(String webRtcAspect)
    {
        this.webRtcAspect = webRtcAspect;
    }

    /**
     * Writes the field returned by getWebRTCMeshCeiling. Any int is accepted, and 0 is also what
     * fromString gives when the value is absent.
     */
    public void setWebRtcMeshCeiling(int webRtcMeshCeiling)
    {
        this.webRtcMeshCeiling = webRtcMeshCeiling;
    }

    public void setVideoParticipantsIndication(boolean videoParticipantsIndication)
    {
        this.videoParticipantsIndication = videoParticipantsIndication;
    }

    public void setContentParticipantsIndication(boolean contentParticipantsIndication)
    {
        // The last setter in declaration order. It has no side effects, and the new value first
        // appears in the text form on the next toString call.
        this.contentParticipantsIndication = contentParticipantsIndication;
    }
}
