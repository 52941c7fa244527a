package com.rallavex.cmad.xml.request;

import com.rallavex.cmad.xml.schema.WindowId;
import com.rallavex.cmad.xml.schema.WindowState;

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
    "windowState"
})
@XmlRootElement(name = "SetWindowStateReq")
public class SetWindowStateReq {

    // propOrder writes windowId before windowState. Both are unqualified children of the root
    // element, which is in the request namespace.
    @XmlElement(required = true)
    protected WindowId windowId;
    @XmlElement(required = true)
    protected WindowState windowState;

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
     * Gets the value of the windowState property.
     * 
     * @return
     *     possible object is
     *     {@link WindowState }
     *     
     */
    public WindowState getWindowState() {
        // Null when absent from the input, unless the unmarshaller validates against a schema.
        return windowState;
    }

    /**
     * Sets the value of the windowState property.
     * 
     * @param value
     *     allowed object is
     *     {@link WindowState }
     *     
     */
    public void setWindowState(WindowState value) {
        this.windowState = value;
    }

}
