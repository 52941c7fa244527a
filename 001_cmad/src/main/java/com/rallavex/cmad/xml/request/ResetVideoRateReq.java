/*
 * Binds ResetVideoRateReq, which names a port by its PortId and gives a video rate as an int. The
 * port is written first.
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
    "videoRate"
})
@XmlRootElement(name = "ResetVideoRateReq")
public class ResetVideoRateReq {

    // This field is left null if the element is missing, since required is not validated on
    // unmarshal by default.
    @XmlElement(required = true)
    protected PortId portId;
    // A missing element reads as 0, and the value is always written on marshal.
    protected int videoRate;

    public PortId getPortId() {
        return portId;
    }

    public void setPortId(PortId value) {
        this.portId = value;
    }

    public int getVideoRate() {
        return videoRate;
    }

    public void setVideoRate(int value) {
        this.videoRate = value;
    }

}
