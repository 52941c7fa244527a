/*
 * Binds ResolutionChangedReq, which reports a resolution and aspect ratio for one window id. JAXB
 * writes windowId, resolution and aspectRatio in that order, working through the fields.
 */
package com.rallavex.cmad.xml.request;

import com.rallavex.cmad.xml.schema.AspectRatio;
import com.rallavex.cmad.xml.schema.Resolution;
import com.rallavex.cmad.xml.schema.WindowId;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "windowId",
    "resolution",
    "aspectRatio"
})
@XmlRootElement(name = "ResolutionChangedReq")
public class ResolutionChangedReq {

    // All three elements are required in the schema. Any absent one is null after unmarshal unless
    // a schema is set on the unmarshaller, and a null one is left out on marshal.
    @XmlElement(required = true)
    protected WindowId windowId;
    @XmlElement(required = true)
    protected Resolution resolution;
    @XmlElement(required = true)
    protected AspectRatio aspectRatio;

    // The getters return the held objects themselves, so changes made through them show up in this
    // request.
    public WindowId getWindowId() {
        return windowId;
    }

    public void setWindowId(WindowId value) {
        this.windowId = value;
    }

    public Resolution getResolution() {
        return resolution;
    }

    public void setResolution(Resolution value) {
        this.resolution = value;
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(AspectRatio value) {
        this.aspectRatio = value;
    }

}
