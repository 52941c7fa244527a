package com.rallavex.cmad.xml.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for HardwareInfo.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within
 * this class.
 * <p/>
 * <pre>
 * &lt;complexType name="HardwareInfo"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="cpuSpeed" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="coreNum" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *         &lt;element name="pcName" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"cpuSpeed", "coreNum", "pcName"})
@XmlRootElement(name = "HardwareInfo")
public class HardwareInfo {

    // Held as a string, not a number, so no unit or format is enforced; a null value is left out
    // when marshalled.
    @XmlElement(required = true)
    protected String cpuSpeed;
    // Primitive, so an object never given a value marshals coreNum as 0, and an absent element
    // also reads back as 0.
    protected int coreNum;
    // Required in the schema, but nothing here stops it being null; a null pcName produces no
    // element.
    @XmlElement(required = true)
    protected String pcName;

    /**
     * Gets the value of the cpuSpeed property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getCpuSpeed() {
        return cpuSpeed;
    }

    /**
     * Sets the value of the cpuSpeed property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCpuSpeed(String value) {
        this.cpuSpeed = value;
    }

    /**
     * Gets the value of the coreNum property.
     */
    public int getCoreNum() {
        return coreNum;
    }

    /**
     * Sets the value of the coreNum property.
     */
    public void setCoreNum(int value) {
        this.coreNum = value;
    }

    /**
     * Gets the value of the pcName property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getPcName() {
        return pcName;
    }

    /**
     * Sets the value of the pcName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setPcName(String value) {
        this.pcName = value;
    }

}
