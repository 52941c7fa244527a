package com.rallavex.cmad.xml.request;

import com.rallavex.cmad.xml.schema.ComponentId;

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
    "value"
})
@XmlRootElement(name = "SetValueReq")
public class SetValueReq {

    // propOrder writes componentId before value.
    @XmlElement(required = true)
    protected ComponentId componentId;
    // Primitive int is always marshalled and is 0 when the element is absent, so a missing value
    // cannot be told from zero.
    protected int value;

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
     * Gets the value of the value property.
     * 
     */
    public int getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     */
    public void setValue(int value) {
        this.value = value;
    }

}
