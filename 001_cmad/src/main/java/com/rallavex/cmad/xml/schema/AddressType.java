package com.rallavex.cmad.xml.schema;

import javax.xml.bind.annotation.XmlEnum;

/**
 * <p>Java class for AddressType.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained
 * within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="AddressType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token"&gt;
 *     &lt;enumeration value="IPADDRESS"/&gt;
 *     &lt;enumeration value="H_323_ALIAS"/&gt;
 *     &lt;enumeration value="E_164_NUMBER"/&gt;
 *     &lt;enumeration value="URL"/&gt;
 *     &lt;enumeration value="H_323_URL"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 */
@XmlEnum
public enum AddressType {

    /**
     * Each XML token is the constant's exact name; renaming a constant changes the wire format.
     */
    IPADDRESS,
    H_323_ALIAS,
    E_164_NUMBER,
    URL,
    H_323_URL;

	public String value() {
        return name();
    }

    /**
     * Matching is case-sensitive; unknown text throws IllegalArgumentException and null throws
     * NullPointerException.
     */
    public static AddressType fromValue(String v) {
        return valueOf(v);
    }

}
