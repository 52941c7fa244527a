package com.rallavex.cmad.xml.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * <p>Java class for CallSettingsType.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained
 * within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="CallSettingsType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token"&gt;
 *     &lt;enumeration value="callRate"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 */
@XmlEnum
public enum CallSettingsType {

    @XmlEnumValue("callRate")
    CALL_RATE("callRate");


    private final String value;

    CallSettingsType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static CallSettingsType fromValue(String v) {
        for (CallSettingsType c : CallSettingsType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Matching is exact; a null argument passes the loop and then throws NullPointerException
        // here instead of IllegalArgumentException.
        throw new IllegalArgumentException(v.toString());
    }

}
