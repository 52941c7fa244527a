/*
 * Binds SendFECCKeyReq, whose only content is one FECCKey element.
 */
package com.rallavex.cmad.xml.request;

import com.rallavex.cmad.xml.schema.FECCKey;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "feccKey"
})
@XmlRootElement(name = "SendFECCKeyReq")
public class SendFECCKeyReq {

    // This field is null when the element is missing, because required is not validated on
    // unmarshal by default. A null value is omitted on marshal.
    @XmlElement(required = true)
    protected FECCKey feccKey;

    public FECCKey getFeccKey() {
        return feccKey;
    }

    public void setFeccKey(FECCKey value) {
        this.feccKey = value;
    }

}
