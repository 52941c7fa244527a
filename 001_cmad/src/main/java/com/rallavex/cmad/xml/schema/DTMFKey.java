package com.rallavex.cmad.xml.schema;

import javax.xml.bind.annotation.XmlEnum;

/**
 * <p>Java class for DTMFKey.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained
 * within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="DTMFKey"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token"&gt;
 *     &lt;enumeration value="ZERO"/&gt;
 *     &lt;enumeration value="ONE"/&gt;
 *     &lt;enumeration value="TWO"/&gt;
 *     &lt;enumeration value="THREE"/&gt;
 *     &lt;enumeration value="FOUR"/&gt;
 *     &lt;enumeration value="FIVE"/&gt;
 *     &lt;enumeration value="SIX"/&gt;
 *     &lt;enumeration value="SEVEN"/&gt;
 *     &lt;enumeration value="EIGHT"/&gt;
 *     &lt;enumeration value="NINE"/&gt;
 *     &lt;enumeration value="STAR"/&gt;
 *     &lt;enumeration value="POUND"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 */
@XmlEnum
public enum DTMFKey {

    /**
     * Digits are spelled as words because the XML tokens are the constant names; "0" or "*" would
     * not match.
     */
    ZERO,
    ONE,
    TWO,
    THREE,
    FOUR,
    FIVE,
    SIX,
    SEVEN,
    EIGHT,
    NINE,
    STAR,
    POUND;

	public String value() {
        return name();
    }

    /**
     * Lookup is by name, so fromValue("5") throws IllegalArgumentException while fromValue("FIVE")
     * returns FIVE; null throws NullPointerException.
     */
    public static DTMFKey fromValue(String v) {
        return valueOf(v);
    }

}
