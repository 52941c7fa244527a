/*
 * Binds SetCallSettingsReq, which pairs a CallSettingsType with a string value. The type is
 * written first.
 */
package com.rallavex.cmad.xml.request;

import com.rallavex.cmad.xml.schema.CallSettingsType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "callSettingsType",
    "value"
})
@XmlRootElement(name = "SetCallSettingsReq")
public class SetCallSettingsReq {

    // The value is always text whatever the type is. This class does no conversion and no check of
    // the value against the type.
    @XmlElement(required = true)
    protected CallSettingsType callSettingsType;
    @XmlElement(required = true)
    protected String value;

    public CallSettingsType getCallSettingsType() {
        return callSettingsType;
    }

    public void setCallSettingsType(CallSettingsType value) {
        this.callSettingsType = value;
    }

    public String getValue() {
        return value;
    }

    // The parameter shadows the field, so the assignment needs this.value to reach the field.
    public void setValue(String value) {
        this.value = value;
    }

}
