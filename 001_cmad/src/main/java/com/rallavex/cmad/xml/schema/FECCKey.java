package com.rallavex.cmad.xml.schema;

import javax.xml.bind.annotation.XmlEnum;

/**
 * <p>Java class for FECCKey.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained
 * within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="FECCKey"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token"&gt;
 *     &lt;enumeration value="UP"/&gt;
 *     &lt;enumeration value="DOWN"/&gt;
 *     &lt;enumeration value="LEFT"/&gt;
 *     &lt;enumeration value="RIGHT"/&gt;
 *     &lt;enumeration value="ZOOMIN"/&gt;
 *     &lt;enumeration value="ZOOMOUT"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 */
@XmlEnum
public enum FECCKey {

    /**
     * Each name is its XML token, e.g. "ZOOMIN"; renaming one changes the wire format.
     */
    UP,
    DOWN,
    LEFT,
    RIGHT,
    ZOOMIN,
    ZOOMOUT;

	public String value() {
        return name();
    }

    /**
     * Unknown text throws IllegalArgumentException; null throws NullPointerException.
     */
    public static FECCKey fromValue(String v) {
        return valueOf(v);
    }

}
