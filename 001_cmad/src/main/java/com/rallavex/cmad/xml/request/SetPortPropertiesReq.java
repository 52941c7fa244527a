package com.rallavex.cmad.xml.request;

import com.rallavex.cmad.xml.schema.PortId;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "portId",
    "propertyName"
})
@XmlRootElement(name = "SetPortPropertiesReq")
public class SetPortPropertiesReq {

    // propOrder puts portId before propertyName in the XML. Both children are unqualified because
    // the package schema sets no qualified element form.
    @XmlElement(required = true)
    protected PortId portId;
    @XmlElement(required = true)
    protected String propertyName;

    /**
     * Gets the value of the portId property.
     * 
     * @return
     *     possible object is
     *     {@link PortId }
     *     
     */
    public PortId getPortId() {
        return portId;
    }

    /**
     * Sets the value of the portId property.
     * 
     * @param value
     *     allowed object is
     *     {@link PortId }
     *     
     */
    public void setPortId(PortId value) {
        this.portId = value;
    }

    /**
     * Gets the value of the propertyName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPropertyName() {
        // Null when the element was missing. An empty element gives an empty string instead.
        return propertyName;
    }

    /**
     * Sets the value of the propertyName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPropertyName(String value) {
        this.propertyName = value;
    }

}
