/*
 * Binds SendKeyFrameReq, which holds only a PortId element.
 */
package com.rallavex.cmad.xml.request;

import com.rallavex.cmad.xml.schema.PortId;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "portId"
})
@XmlRootElement(name = "SendKeyFrameReq")
public class SendKeyFrameReq {

    // This field is null when the element is missing, because required is not validated on
    // unmarshal by default. A null value is omitted on marshal.
    @XmlElement(required = true)
    protected PortId portId;

    public PortId getPortId() {
        return portId;
    }

    public void setPortId(PortId value) {
        this.portId = value;
    }

}
