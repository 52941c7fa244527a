package com.rallavex.cmad.xml.schema;

import javax.xml.bind.annotation.XmlEnum;

/**
 * <p>Java class for CallWindowMode.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained
 * within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="CallWindowMode"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token"&gt;
 *     &lt;enumeration value="PREVIEW"/&gt;
 *     &lt;enumeration value="DIALOUT"/&gt;
 *     &lt;enumeration value="INCOMING_CALL"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 */
@XmlEnum
public enum CallWindowMode {

    /**
     * Constant names are the XML tokens; INCOMING_CALL here is unrelated to
     * SpeakerType.INCOMING_CALL.
     */
    PREVIEW,
    DIALOUT,
    INCOMING_CALL;

	public String value() {
        return name();
    }

    /**
     * Exact name match; unknown text throws IllegalArgumentException, null throws
     * NullPointerException.
     */
    public static CallWindowMode fromValue(String v) {
        return valueOf(v);
    }

}
