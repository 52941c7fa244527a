package com.rallavex.cmad.xml.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Call.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within
 * this class.
 * <p/>
 * <pre>
 * &lt;complexType name="Call"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="callId" type="{http://www.rallavex.com/cmad/xml/schema}callID"/&gt;
 *         &lt;element name="rate" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *         &lt;element name="encrypted" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="maxTerms" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *         &lt;element name="numTerms" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *         &lt;element name="terminalId" type="{http://www.rallavex.com/cmad/xml/schema}terminalID" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"callId", "rate", "encrypted", "maxTerms", "numTerms", "terminalId"})
@XmlRootElement(name = "Call")
public class Call {

    // Null until set or unmarshalled; a null callId is left out of the marshalled XML.
    @XmlElement(required = true)
    protected String callId;
    // These are primitives although the schema makes them optional, so an absent element reads as
    // 0 or false, and every one is always written on marshal.
    protected int rate;
    protected boolean encrypted;
    protected int maxTerms;
    // numTerms is not derived from the terminalId list; the two can disagree and nothing here
    // reconciles them.
    protected int numTerms;
    // Stays null until getTerminalId() is first called or unmarshalling fills it, one entry per
    // terminalId element, duplicates kept.
    protected List<String> terminalId;

    /**
     * Gets the value of the callId property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getCallId() {
        return callId;
    }

    /**
     * Sets the value of the callId property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCallId(String value) {
        this.callId = value;
    }

    /**
     * Gets the value of the rate property.
     */
    public int getRate() {
        return rate;
    }

    /**
     * Sets the value of the rate property.
     */
    public void setRate(int value) {
        this.rate = value;
    }

    /**
     * Gets the value of the encrypted property.
     */
    public boolean isEncrypted() {
        return encrypted;
    }

    /**
     * Sets the value of the encrypted property.
     */
    public void setEncrypted(boolean value) {
        this.encrypted = value;
    }

    /**
     * Gets the value of the maxTerms property.
     */
    public int getMaxTerms() {
        return maxTerms;
    }

    /**
     * Sets the value of the maxTerms property.
     */
    public void setMaxTerms(int value) {
        this.maxTerms = value;
    }

    /**
     * Gets the value of the numTerms property.
     */
    public int getNumTerms() {
        return numTerms;
    }

    /**
     * Sets the value of the numTerms property.
     */
    public void setNumTerms(int value) {
        this.numTerms = value;
    }

    /**
     * Gets the value of the terminalId property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the terminalId property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTerminalId().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     */
    public List<String> getTerminalId() {
        // Lazy creation means this getter never returns null; callers add and remove through the
        // returned live list.
        if (terminalId == null) {
            terminalId = new ArrayList<String>();
        }
        return this.terminalId;
    }

}
