package com.rallavex.cmad.xml.schema;

import javax.xml.bind.annotation.XmlEnum;

/**
 * <p>Java class for TerminalStatus.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained
 * within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="TerminalStatus"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token"&gt;
 *     &lt;enumeration value="IDLE"/&gt;
 *     &lt;enumeration value="OFFERING"/&gt;
 *     &lt;enumeration value="PROCEEDING"/&gt;
 *     &lt;enumeration value="RINGBACK"/&gt;
 *     &lt;enumeration value="CONNECTED"/&gt;
 *     &lt;enumeration value="DISCONNECTED"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 */
@XmlEnum
public enum TerminalStatus {

    /**
     * Constant names are the XML tokens; reordering changes ordinal() but not the wire format.
     */
    IDLE,
    OFFERING,
    PROCEEDING,
    RINGBACK,
    CONNECTED,
    DISCONNECTED;

	public String value() {
        return name();
    }

    /**
     * Unknown text throws IllegalArgumentException; null throws NullPointerException.
     */
    public static TerminalStatus fromValue(String v) {
        return valueOf(v);
    }

}
