/*
 * Binds a ButtonClickReq root element holding one componentId element of type ComponentId, which
 * JAXB reads and writes through the field.
 */
package com.rallavex.cmad.xml.request;

import com.rallavex.cmad.xml.schema.ComponentId;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "componentId"
})
@XmlRootElement(name = "ButtonClickReq")
public class ButtonClickReq {

    // Required only in a generated schema; a missing element leaves it null.
    @XmlElement(required = true)
    protected ComponentId componentId;

    public ComponentId getComponentId() {
        return componentId;
    }

    public void setComponentId(ComponentId value) {
        this.componentId = value;
    }

}
