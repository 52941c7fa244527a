/*
 * Maps a FarSiteMuteStatusChangedReq root element holding one boolean element, muted.
 */
package com.rallavex.cmad.xml.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "muted",
})
@XmlRootElement(name = "FarSiteMuteStatusChangedReq")
public class FarSiteMuteStatusChangedReq {

    // Primitive, so it is always written and stays false when the element is absent on read.
    protected boolean muted;

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean value) {
        this.muted = value;
    }

}
