package com.rallavex.cmad.xml.schema;

import javax.xml.bind.annotation.XmlEnum;

/**
 * <p>Java class for ComponentStatus.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained
 * within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="ComponentStatus"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token"&gt;
 *     &lt;enumeration value="ENABLED"/&gt;
 *     &lt;enumeration value="DISABLED"/&gt;
 *     &lt;enumeration value="INVISIBLE"/&gt;
 *     &lt;enumeration value="PRESSED"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 */
@XmlEnum
public enum ComponentStatus {

    /**
     * XML tokens are these names; INVISIBLE here and WindowState.INVISIBLE are separate types and
     * cannot be interchanged.
     */
    ENABLED,
    DISABLED,
    INVISIBLE,
    PRESSED;

	public String value() {
        return name();
    }

    /**
     * Unknown text throws IllegalArgumentException; null throws NullPointerException.
     */
    public static ComponentStatus fromValue(String v) {
        return valueOf(v);
    }

}
