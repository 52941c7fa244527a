package com.rallavex.cmad.xml.request;

import com.rallavex.cmad.xml.schema.ComponentId;
import com.rallavex.cmad.xml.schema.ComponentStatus;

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
    "componentId",
    "componentStatus"
})
@XmlRootElement(name = "SetStatusReq")
public class SetStatusReq {

    // Child element names come from the field names, so renaming componentId or componentStatus
    // changes the wire format. The matching propOrder entry must be renamed too.
    @XmlElement(required = true)
    protected ComponentId componentId;
    @XmlElement(required = true)
    protected ComponentStatus componentStatus;

    /**
     * Gets the value of the componentId property.
     * 
     * @return
     *     possible object is
     *     {@link ComponentId }
     *     
     */
    public ComponentId getComponentId() {
        return componentId;
    }

    /**
     * Sets the value of the componentId property.
     * 
     * @param value
     *     allowed object is
     *     {@link ComponentId }
     *     
     */
    public void setComponentId(ComponentId value) {
        this.componentId = value;
    }

    /**
     * Gets the value of the componentStatus property.
     * 
     * @return
     *     possible object is
     *     {@link ComponentStatus }
     *     
     */
    public ComponentStatus getComponentStatus() {
        // Required is not checked on unmarshal unless a schema is set, so this can still be null.
        return componentStatus;
    }

    /**
     * Sets the value of the componentStatus property.
     * 
     * @param value
     *     allowed object is
     *     {@link ComponentStatus }
     *     
     */
    public void setComponentStatus(ComponentStatus value) {
        this.componentStatus = value;
    }

}
