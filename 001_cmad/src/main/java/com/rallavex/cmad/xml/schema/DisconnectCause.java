package com.rallavex.cmad.xml.schema;

import javax.xml.bind.annotation.XmlEnum;

/**
 * <p>Java class for DisconnectCause.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained
 * within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="DisconnectCause"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token"&gt;
 *     &lt;enumeration value="NOANSWER"/&gt;
 *     &lt;enumeration value="BUSY"/&gt;
 *     &lt;enumeration value="UNREACHABLE"/&gt;
 *     &lt;enumeration value="HANGUP"/&gt;
 *     &lt;enumeration value="ABORTED"/&gt;
 *     &lt;enumeration value="DEFLECTION"/&gt;
 *     &lt;enumeration value="SECURITYDENIED"/&gt;
 *     &lt;enumeration value="LOSTCONNECTION"/&gt;
 *     &lt;enumeration value="UNKNOWN"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 */
@XmlEnum
public enum DisconnectCause {

    /**
     * Constant names are the XML tokens, written as single words without separators, e.g.
     * "LOSTCONNECTION"; renaming one changes the wire format.
     */
    NOANSWER,
    BUSY,
    UNREACHABLE,
    HANGUP,
    ABORTED,
    DEFLECTION,
    SECURITYDENIED,
    LOSTCONNECTION,
    UNKNOWN;

	public String value() {
        return name();
    }

    /**
     * Unlisted causes throw IllegalArgumentException rather than mapping to a default; null throws
     * NullPointerException.
     */
    public static DisconnectCause fromValue(String v) {
        return valueOf(v);
    }

}
