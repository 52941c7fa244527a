/*
 * Binds SetAudioOutputReq, which holds one audio output as a plain string.
 */
package com.rallavex.cmad.xml.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "audioOutput"
})
@XmlRootElement(name = "SetAudioOutputReq")
public class SetAudioOutputReq {

    // Any string is accepted here, including an empty one. An absent element leaves null, and null
    // is omitted on marshal.
    @XmlElement(required = true)
    protected String audioOutput;

    public String getAudioOutput() {
        return audioOutput;
    }

    public void setAudioOutput(String value) {
        this.audioOutput = value;
    }

}
