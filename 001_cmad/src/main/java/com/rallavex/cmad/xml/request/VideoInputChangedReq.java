package com.rallavex.cmad.xml.request;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "videoInput"
})
@XmlRootElement(name = "VideoInputChangedReq")
public class VideoInputChangedReq {

    // Optional and repeatable. Stays null until unmarshalling fills it or the getter first runs.
    protected List<String> videoInput;

    /**
     * Gets the value of the videoInput property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the videoInput property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getVideoInput().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getVideoInput() {
        // Lazy creation means the getter never returns null. An empty list marshals as no
        // videoInput elements at all.
        if (videoInput == null) {
            videoInput = new ArrayList<String>();
        }
        return this.videoInput;
    }

}
