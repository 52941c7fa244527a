/*
 * Maps a CapabilityChangeReq root element carrying one string, capabilityString, which JAXB fills
 * through the field.
 */
package com.rallavex.cmad.xml.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "capabilityString"
})
@XmlRootElement(name = "CapabilityChangeReq")
public class CapabilityChangeReq {

    // Required in a generated schema only; the string is stored as received, with no parsing here.
    @XmlElement(required = true)
    protected String capabilityString;

    public String getCapabilityString() {
        return capabilityString;
    }

    public void setCapabilityString(String value) {
        this.capabilityString = value;
    }

}
