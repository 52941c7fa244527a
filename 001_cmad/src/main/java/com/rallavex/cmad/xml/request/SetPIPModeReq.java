package com.rallavex.cmad.xml.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "pipMode"
})
@XmlRootElement(name = "SetPIPModeReq")
public class SetPIPModeReq {

    // Being primitive, pipMode is always marshalled. An absent element unmarshals as false, so it
    // looks the same as an explicit false.
    protected boolean pipMode;

    /**
     * Gets the value of the pipMode property.
     * 
     */
    public boolean isPipMode() {
        return pipMode;
    }

    /**
     * Sets the value of the pipMode property.
     * 
     */
    public void setPipMode(boolean value) {
        this.pipMode = value;
    }

}
