package com.rallavex.cmad.xml.schema;

import javax.xml.bind.annotation.XmlEnum;

/**
 * <p>Java class for SpeakerType.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained
 * within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="SpeakerType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token"&gt;
 *     &lt;enumeration value="RING_BACK"/&gt;
 *     &lt;enumeration value="INCOMING_CALL"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 */
@XmlEnum
public enum SpeakerType {

    /**
     * XML tokens are these names; INCOMING_CALL is independent of CallWindowMode.INCOMING_CALL.
     */
    RING_BACK,
    INCOMING_CALL;

	public String value() {
        return name();
    }

    /**
     * Unknown text throws IllegalArgumentException; null throws NullPointerException.
     */
    public static SpeakerType fromValue(String v) {
        return valueOf(v);
    }

}
