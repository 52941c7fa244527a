package com.rallavex.cmad.xml.schema;

import javax.xml.bind.annotation.XmlEnum;

/**
 * <p>Java class for PortId.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained
 * within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="PortId"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token"&gt;
 *     &lt;enumeration value="ALL"/&gt;
 *     &lt;enumeration value="PVRX"/&gt;
 *     &lt;enumeration value="CVRX"/&gt;
 *     &lt;enumeration value="ARX"/&gt;
 *     &lt;enumeration value="FECCRX"/&gt;
 *     &lt;enumeration value="PVTX"/&gt;
 *     &lt;enumeration value="CVTX"/&gt;
 *     &lt;enumeration value="ATX"/&gt;
 *     &lt;enumeration value="FECCTX"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 */
@XmlEnum
public enum PortId {

    /**
     * Names are the XML tokens; ALL is an ordinary constant here and this enum does not expand it
     * into the others.
     */
    ALL,
    PVRX,
    CVRX,
    ARX,
    FECCRX,
    PVTX,
    CVTX,
    ATX,
    FECCTX;

	public String value() {
        return name();
    }

    /**
     * Unknown text throws IllegalArgumentException; null throws NullPointerException.
     */
    public static PortId fromValue(String v) {
        return valueOf(v);
    }

}
