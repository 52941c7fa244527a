package com.rallavex.cmad.xml.request;

import com.rallavex.cmad.xml.schema.WindowId;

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
    "windowId",
    "fullScreen"
})
@XmlRootElement(name = "SetFullScreenReq")
public class SetFullScreenReq {

    // Elements are written in propOrder order, windowId before fullScreen. The required flag only
    // marks the schema, so a null windowId is simply left out.
    @XmlElement(required = true)
    protected WindowId windowId;
    // A primitive is always written, and it reads as false when the element is missing.
    protected boolean fullScreen;

    /**
     * Gets the value of the windowId property.
     * 
     * @return
     *     possible object is
     *     {@link WindowId }
     *     
     */
    public WindowId getWindowId() {
        return windowId;
    }

    /**
     * Sets the value of the windowId property.
     * 
     * @param value
     *     allowed object is
     *     {@link WindowId }
     *     
     */
    public void setWindowId(WindowId value) {
        this.windowId = value;
    }

    /**
     * Gets the value of the fullScreen property.
     * 
     */
    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Sets the value of the fullScreen property.
     * 
     */
    public void setFullScreen(boolean value) {
        this.fullScreen = value;
    }

}
