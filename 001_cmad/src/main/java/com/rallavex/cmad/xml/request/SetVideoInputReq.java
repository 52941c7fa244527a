package com.rallavex.cmad.xml.request;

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
    "videoInput"
})
@XmlRootElement(name = "SetVideoInputReq")
public class SetVideoInputReq {

    // Required only affects the generated schema. A null videoInput is left out on marshal rather
    // than rejected.
    @XmlElement(required = true)
    protected String videoInput;

    /**
     * Gets the value of the videoInput property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVideoInput() {
        return videoInput;
    }

    /**
     * Sets the value of the videoInput property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVideoInput(String value) {
        this.videoInput = value;
    }

}
