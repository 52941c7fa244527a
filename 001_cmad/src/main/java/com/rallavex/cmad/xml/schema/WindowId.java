package com.rallavex.cmad.xml.schema;

import javax.xml.bind.annotation.XmlEnum;

/**
 * <p>Java class for WindowId.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained
 * within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="WindowId"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token"&gt;
 *     &lt;enumeration value="LOCAL_VIDEO"/&gt;
 *     &lt;enumeration value="REMOTE_VIDEO"/&gt;
 *     &lt;enumeration value="CONTENT"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 */
@XmlEnum
public enum WindowId {

    /**
     * Names are the XML tokens, e.g. "REMOTE_VIDEO"; renaming one changes the wire format.
     */
    LOCAL_VIDEO,
    REMOTE_VIDEO,
    CONTENT;

	public String value() {
        return name();
    }

    /**
     * Unknown text throws IllegalArgumentException; null throws NullPointerException.
     */
    public static WindowId fromValue(String v) {
        return valueOf(v);
    }

}
