/*
 * Binds OpenCallWindowReq, which carries a single CallWindowMode element.
 */
package com.rallavex.cmad.xml.request;

import com.rallavex.cmad.xml.schema.CallWindowMode;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "callWindowMode"
})
@XmlRootElement(name = "OpenCallWindowReq")
public class OpenCallWindowReq {

    // This field is required by the schema but not checked on unmarshal by default, so a message
    // without the element yields null here. JAXB omits a null field on marshal.
    @XmlElement(required = true)
    protected CallWindowMode callWindowMode;

    public CallWindowMode getCallWindowMode() {
        return callWindowMode;
    }

    public void setCallWindowMode(CallWindowMode value) {
        this.callWindowMode = value;
    }

}
