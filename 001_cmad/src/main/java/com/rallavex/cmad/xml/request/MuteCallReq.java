/*
 * Binds MuteCallReq, which names a call by its id and carries a mute flag. JAXB writes callId
 * first, then muted.
 */
package com.rallavex.cmad.xml.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "callId",
    "muted"
})
@XmlRootElement(name = "MuteCallReq")
public class MuteCallReq {

    // Only callId is qualified with the schema namespace.
    @XmlElement(namespace = "http://www.rallavex.com/cmad/xml/schema", required = true)
    protected String callId;
    // This is a primitive, so a missing element reads as false rather than null, and the flag is
    // always written on marshal.
    protected boolean muted;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String value) {
        this.callId = value;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean value) {
        this.muted = value;
    }

}
