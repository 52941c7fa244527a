package com.rallavex.cmad.xml.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * <p>Java class for CallType.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained
 * within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="CallType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token"&gt;
 *     &lt;enumeration value="H323"/&gt;
 *     &lt;enumeration value="SIP"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 */
@XmlEnum
public enum CallType {

    /**
     * XML uses "H323" without the underscore; keep annotation and constructor text identical
     * because fromValue() reads only the field.
     */
    @XmlEnumValue("H323")
    H_323("H323"),
    SIP("SIP");


    private final String value;

    CallType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static CallType fromValue(String v) {
        for (CallType c : CallType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Unknown or differently cased text throws IllegalArgumentException; null throws
        // NullPointerException at v.toString().
        throw new IllegalArgumentException(v.toString());
    }

}
