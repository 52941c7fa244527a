package com.rallavex.cmad.xml.schema;

import javax.xml.bind.annotation.XmlEnum;

/**
 * <p>Java class for ComponentId.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained
 * within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="ComponentId"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token"&gt;
 *     &lt;enumeration value="LBL_TITLE"/&gt;
 *     &lt;enumeration value="BTN_CLOSE"/&gt;
 *     &lt;enumeration value="BTN_HANGUP"/&gt;
 *     &lt;enumeration value="BTN_CHAT"/&gt;
 *     &lt;enumeration value="BTN_MUTE"/&gt;
 *     &lt;enumeration value="BAR_VOLUME"/&gt;
 *     &lt;enumeration value="BTN_CONTENT"/&gt;
 *     &lt;enumeration value="BTN_PIP"/&gt;
 *     &lt;enumeration value="BTN_FULLSCREEN"/&gt;
 *     &lt;enumeration value="BTN_FECC"/&gt;
 *     &lt;enumeration value="BTN_TONEPAD"/&gt;
 *     &lt;enumeration value="BTN_CALL"/&gt;
 *     &lt;enumeration value="LBL_CALLER"/&gt;
 *     &lt;enumeration value="TXT_CALLER"/&gt;
 *     &lt;enumeration value="BTN_ANSWER"/&gt;
 *     &lt;enumeration value="BTN_IGNORE"/&gt;
 *     &lt;enumeration value="LBL_CALLSTATUS"/&gt;
 *     &lt;enumeration value="TIP_HANGUP"/&gt;
 *     &lt;enumeration value="TIP_CHAT"/&gt;
 *     &lt;enumeration value="TIP_MUTE"/&gt;
 *     &lt;enumeration value="TIP_VOLUME"/&gt;
 *     &lt;enumeration value="TIP_CONTENT"/&gt;
 *     &lt;enumeration value="TIP_PIP"/&gt;
 *     &lt;enumeration value="TIP_FULLSCREEN"/&gt;
 *     &lt;enumeration value="TIP_FECC"/&gt;
 *     &lt;enumeration value="TIP_TONEPAD"/&gt;
 *     &lt;enumeration value="TIP_CALL"/&gt;
 *     &lt;enumeration value="TIP_CALLER"/&gt;
 *     &lt;enumeration value="TIP_ANSWER"/&gt;
 *     &lt;enumeration value="TIP_IGNORE"/&gt;
 *     &lt;enumeration value="MNU_PREFERENCES"/&gt;
 *     &lt;enumeration value="MNU_CALLLOG"/&gt;
 *     &lt;enumeration value="MNU_HELP"/&gt;
 *     &lt;enumeration value="MNU_ABOUT"/&gt;
 *     &lt;enumeration value="MNU_SIGHOUT"/&gt;
 *     &lt;enumeration value="MNU_CLOSE"/&gt;
 *     &lt;enumeration value="MNU_EXIT"/&gt;
 *     &lt;enumeration value="ICON_MUTED_NEAR_FAR"/&gt;
 *     &lt;enumeration value="ICON_MUTED_NEAR_NOFAR"/&gt;
 *     &lt;enumeration value="ICON_MUTED_NONEAR_FAR"/&gt;
 *     &lt;enumeration value="ICON_MUTED_NONEAR_NOFAR"/&gt;
 *     &lt;enumeration value="TITLE_CONTENT"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 */
@XmlEnum
public enum ComponentId {

    /**
     * Every constant name is written verbatim as the XML token, so any rename, spelling included,
     * breaks documents written with the old name.
     */
    LBL_TITLE,
    BTN_CLOSE,
    BTN_HANGUP,
    BTN_CHAT,
    BTN_MUTE,
    BAR_VOLUME,
    BTN_CONTENT,
    BTN_PIP,
    BTN_FULLSCREEN,
    BTN_FECC,
    BTN_TONEPAD,
    BTN_CALL,
    LBL_CALLER,
    TXT_CALLER,
    BTN_ANSWER,
    BTN_IGNORE,
    LBL_CALLSTATUS,
    TIP_HANGUP,
    TIP_CHAT,
    TIP_MUTE,
    TIP_VOLUME,
    TIP_CONTENT,
    TIP_PIP,
    TIP_FULLSCREEN,
    TIP_FECC,
    TIP_TONEPAD,
    TIP_CALL,
    TIP_CALLER,
    TIP_ANSWER,
    TIP_IGNORE,
    MNU_PREFERENCES,
    MNU_CALLLOG,
    MNU_HELP,
    MNU_ABOUT,
    /**
     * Keep MNU_SIGHOUT spelled exactly as declared; it must equal the schema enumeration text
     * character for character.
     */
    MNU_SIGHOUT,
    MNU_CLOSE,
    MNU_EXIT,
    /**
     * These four constants cover all combinations of NEAR/NONEAR with FAR/NOFAR.
     */
    ICON_MUTED_NEAR_FAR,
    ICON_MUTED_NEAR_NOFAR,
    ICON_MUTED_NONEAR_FAR,
    ICON_MUTED_NONEAR_NOFAR,
    TITLE_CONTENT;

	public String value() {
        return name();
    }

    /**
     * Throws IllegalArgumentException for any token not listed above and NullPointerException for
     * null.
     */
    public static ComponentId fromValue(String v) {
        return valueOf(v);
    }

}
