/*
 * Binds SetAudioInputReq, which holds one audio input as a plain string.
 */
package com.rallavex.cmad.xml.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "audioInput"
})
@XmlRootElement(name = "SetAudioInputReq")
public class SetAudioInputReq {

    // Any string is accepted here, including an empty one. An absent element leaves null, and null
    // is omitted on marshal.
    @XmlElement(required = true)
    protected String audioInput;

    public String getAudioInput() {
        return audioInput;
    }

    public void setAudioInput(String value) {
        this.audioInput = value;
    }

}
