/*
 * Maps an EnableSpeakerReq root element holding speakerType, enable and duration in that order.
 */
package com.rallavex.cmad.xml.request;

import com.rallavex.cmad.xml.schema.SpeakerType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "speakerType",
    "enable",
    "duration"
})
@XmlRootElement(name = "EnableSpeakerReq")
public class EnableSpeakerReq {

    // Required in a generated schema; without validation a missing value leaves it null.
    @XmlElement(required = true)
    protected SpeakerType speakerType;
    // Both primitives are always written; when absent on read, enable stays false and duration
    // stays 0.
    protected boolean enable;
    protected int duration;

    public SpeakerType getSpeakerType() {
        return speakerType;
    }

    public void setSpeakerType(SpeakerType value) {
        this.speakerType = value;
    }

    // Named isEnable after the boolean getter convention; JAXB binds the field, so the element is
    // still called enable.
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean value) {
        this.enable = value;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int value) {
        this.duration = value;
    }

}
