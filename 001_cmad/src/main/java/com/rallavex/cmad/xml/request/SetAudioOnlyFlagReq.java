/*
 * JAXB root element SetAudioOnlyFlagReq carrying one boolean flag element bound directly to the
 * field; a message without that element unmarshals with flag false, the Java default.
 */
package com.rallavex.cmad.xml.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "flag",
})
@XmlRootElement(name = "SetAudioOnlyFlagReq")
public class SetAudioOnlyFlagReq {

    protected boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean value) {
        this.flag = value;
    }

}
