package com.rallavex.cmad.xml.schema;

import javax.xml.bind.annotation.XmlEnum;

/**
 * <p>Java class for AspectRatio.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained
 * within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="AspectRatio"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token"&gt;
 *     &lt;enumeration value="APR_4_TO_3"/&gt;
 *     &lt;enumeration value="APR_16_TO_9"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 */
@XmlEnum
public enum AspectRatio {

    /**
     * XML tokens are these exact names, such as "APR_16_TO_9"; value() and fromValue() both rely
     * on name().
     */
    APR_4_TO_3,
    APR_16_TO_9;

    public String value() {
        return name();
    }

    /**
     * Unknown text throws IllegalArgumentException; null throws NullPointerException.
     */
    public static AspectRatio fromValue(String v) {
        return valueOf(v);
    }

}
