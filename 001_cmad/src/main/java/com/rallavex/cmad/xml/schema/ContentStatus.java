package com.rallavex.cmad.xml.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * <p>Java class for ContentStatus.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained
 * within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="ContentStatus"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token"&gt;
 *     &lt;enumeration value="UnSupported"/&gt;
 *     &lt;enumeration value="idle"/&gt;
 *     &lt;enumeration value="isSending"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 */
@XmlEnum
public enum ContentStatus {

    /**
     * XML text is mixed case ("UnSupported", "idle", "isSending"), unlike the constant names, so
     * only the annotations and constructor strings matter on the wire.
     */
    @XmlEnumValue("UnSupported")
    UN_SUPPORTED("UnSupported"),
    @XmlEnumValue("idle")
    IDLE("idle"),
    @XmlEnumValue("isSending")
    IS_SENDING("isSending");


    private final String value;

    ContentStatus(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static ContentStatus fromValue(String v) {
        for (ContentStatus c : ContentStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Case-sensitive: "IDLE" throws IllegalArgumentException; null reaches here and throws
        // NullPointerException.
        throw new IllegalArgumentException(v.toString());
    }

}
