package com.rallavex.cmad.xml.request;

import com.rallavex.cmad.xml.schema.ContentStatus;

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
    "contentStatus"
})
@XmlRootElement(name = "SetContentStatusReq")
public class SetContentStatusReq {

    // With field access the field name becomes the element name, and it must stay listed in
    // propOrder. Renaming only one of them breaks the binding.
    @XmlElement(required = true)
    protected ContentStatus contentStatus;

    /**
     * Gets the value of the contentStatus property.
     * 
     * @return
     *     possible object is
     *     {@link ContentStatus }
     *     
     */
    public ContentStatus getContentStatus() {
        // Returns null when the element was absent from the input.
        return contentStatus;
    }

    /**
     * Sets the value of the contentStatus property.
     * 
     * @param value
     *     allowed object is
     *     {@link ContentStatus }
     *     
     */
    public void setContentStatus(ContentStatus value) {
        this.contentStatus = value;
    }

}
