/*
 * Binds RateControlRequestReq, which pairs a PortId with an integer rate, written in that order.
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
    "portId",
    "rate"
})
@XmlRootElement(name = "RateControlRequestReq")
public class RateControlRequestReq {

    // This field is null when the element is absent, because JAXB does not enforce required on
    // unmarshal without a schema.
    @XmlElement(required = true)
    protected PortId portId;
    // This is a primitive, so a missing rate reads as 0. No range check is done here.
    protected int rate;

    public PortId getPortId() {
        return portId;
    }

    public void setPortId(PortId value) {
        this.portId = value;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int value) {
        this.rate = value;
    }

}
