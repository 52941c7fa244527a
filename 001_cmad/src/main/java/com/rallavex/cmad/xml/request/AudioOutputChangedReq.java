/*
 * Represents an AudioOutputChangedReq root element holding a repeated audioOutput string element.
 */
package com.rallavex.cmad.xml.request;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "audioOutput"
})
@XmlRootElement(name = "AudioOutputChangedReq")
public class AudioOutputChangedReq {

    protected List<String> audioOutput;

    // Creates the list on first use so it never returns null; callers edit the returned list, and
    // an empty one writes no elements.
    public List<String> getAudioOutput() {
        if (audioOutput == null) {
            audioOutput = new ArrayList<String>();
        }
        return this.audioOutput;
    }

}
