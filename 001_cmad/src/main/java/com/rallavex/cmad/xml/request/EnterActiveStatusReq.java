/*
 * Binds an EnterActiveStatusReq root element holding one boolean, isActive.
 */
package com.rallavex.cmad.xml.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "isActive"
})
@XmlRootElement(name = "EnterActiveStatusReq")
public class EnterActiveStatusReq {

    // Stays false when the element is absent.
    protected boolean isActive;

    // The getter name repeats "is"; JAXB binds the field, so the element is named isActive.
    public boolean isIsActive() {
        return isActive;
    }

    public void setIsActive(boolean value) {
        this.isActive = value;
    }

}
