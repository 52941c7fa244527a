package com.rallavex.cmad.xml.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Terminal.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within
 * this class.
 * <p/>
 * <pre>
 * &lt;complexType name="Terminal"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="terminalId" type="{http://www.rallavex.com/cmad/xml/schema}terminalID"/&gt;
 *         &lt;element name="srcDisplayName" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="destDisplayName" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="callType" type="{http://www.rallavex.com/cmad/xml/schema}CallType"/&gt;
 *         &lt;element name="ipAddress" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="h323Alias" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="e164Number" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="sipAddress" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="terminalStatus" type="{http://www.rallavex.com/cmad/xml/schema}TerminalStatus"/&gt;
 *         &lt;element name="disconnectCause" type="{http://www.rallavex.com/cmad/xml/schema}DisconnectCause"/&gt;
 *         &lt;element name="muted" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element name="callRate" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"terminalId", "srcDisplayName", "destDisplayName", "callType", "ipAddress", "h323Alias", "e164Number", "sipAddress", "terminalStatus", "disconnectCause", "muted", "callRate"})
@XmlRootElement(name = "Terminal")
public class Terminal {

    // All ten object-typed fields below are required by the schema but start null; JAXB leaves a
    // null field out when marshalling, so a partly filled Terminal produces an incomplete
    // document.
    @XmlElement(required = true)
    protected String terminalId;
    @XmlElement(required = true)
    protected String srcDisplayName;
    @XmlElement(required = true)
    protected String destDisplayName;
    // Marshals as "H323" or "SIP" through CallType's @XmlEnumValue, not as the constant name
    // H_323.
    @XmlElement(required = true)
    protected CallType callType;
    // ipAddress, h323Alias, e164Number and sipAddress are independent strings; none is checked
    // against callType or against any address format.
    @XmlElement(required = true)
    protected String ipAddress;
    @XmlElement(required = true)
    protected String h323Alias;
    @XmlElement(required = true)
    protected String e164Number;
    @XmlElement(required = true)
    protected String sipAddress;
    // Any TerminalStatus token is accepted, IDLE included; no order of transitions between
    // statuses is enforced here.
    @XmlElement(required = true)
    protected TerminalStatus terminalStatus;
    // Required even while the terminal is connected; the schema has no value meaning "no cause".
    @XmlElement(required = true)
    protected DisconnectCause disconnectCause;
    // Primitives, so muted defaults to false and callRate to 0; both are always written, and an
    // absent element reads back as the default.
    protected boolean muted;
    // Stored as int with no range check; a negative rate is accepted.
    protected int callRate;

    /**
     * Gets the value of the terminalId property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getTerminalId() {
        return terminalId;
    }

    /**
     * Sets the value of the terminalId property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTerminalId(String value) {
        // No validation in any setter here; passing null drops that element from the next marshal.
        this.terminalId = value;
    }

    /**
     * Gets the value of the srcDisplayName property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getSrcDisplayName() {
        return srcDisplayName;
    }

    /**
     * Sets the value of the srcDisplayName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSrcDisplayName(String value) {
        this.srcDisplayName = value;
    }

    /**
     * Gets the value of the destDisplayName property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getDestDisplayName() {
        return destDisplayName;
    }

    /**
     * Sets the value of the destDisplayName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDestDisplayName(String value) {
        this.destDisplayName = value;
    }

    /**
     * Gets the value of the callType property.
     *
     * @return possible object is
     *         {@link CallType }
     */
    public CallType getCallType() {
        // Null until set or unmarshalled; callers must handle it.
        return callType;
    }

    /**
     * Sets the value of the callType property.
     *
     * @param value allowed object is
     *              {@link CallType }
     */
    public void setCallType(CallType value) {
        this.callType = value;
    }

    /**
     * Gets the value of the ipAddress property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * Sets the value of the ipAddress property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setIpAddress(String value) {
        this.ipAddress = value;
    }

    /**
     * Gets the value of the h323Alias property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getH323Alias() {
        return h323Alias;
    }

    /**
     * Sets the value of the h323Alias property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setH323Alias(String value) {
        this.h323Alias = value;
    }

    /**
     * Gets the value of the e164Number property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getE164Number() {
        return e164Number;
    }

    /**
     * Sets the value of the e164Number property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setE164Number(String value) {
        this.e164Number = value;
    }

    /**
     * Gets the value of the sipAddress property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getSipAddress() {
        return sipAddress;
    }

    /**
     * Sets the value of the sipAddress property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSipAddress(String value) {
        this.sipAddress = value;
    }

    /**
     * Gets the value of the terminalStatus property.
     *
     * @return possible object is
     *         {@link TerminalStatus }
     */
    public TerminalStatus getTerminalStatus() {
        return terminalStatus;
    }

    /**
     * Sets the value of the terminalStatus property.
     *
     * @param value allowed object is
     *              {@link TerminalStatus }
     */
    public void setTerminalStatus(TerminalStatus value) {
        this.terminalStatus = value;
    }

    /**
     * Gets the value of the disconnectCause property.
     *
     * @return possible object is
     *         {@link DisconnectCause }
     */
    public DisconnectCause getDisconnectCause() {
        // Null when the element was missing from the unmarshalled input.
        return disconnectCause;
    }

    /**
     * Sets the value of the disconnectCause property.
     *
     * @param value allowed object is
     *              {@link DisconnectCause }
     */
    public void setDisconnectCause(DisconnectCause value) {
        this.disconnectCause = value;
    }

    /**
     * Gets the value of the muted property.
     */
    public boolean isMuted() {
        return muted;
    }

    /**
     * Sets the value of the muted property.
     */
    public void setMuted(boolean value) {
        this.muted = value;
    }

    /**
     * Gets the value of the callRate property.
     */
    public int getCallRate() {
        return callRate;
    }

    /**
     * Sets the value of the callRate property.
     */
    public void setCallRate(int value) {
        this.callRate = value;
    }

}
