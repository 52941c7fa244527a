/*
 * Maps an ActiveMonitorControlReq XML root element holding a single integer, intervalTime, which
 * JAXB reads and writes through the field.
 */
package com.rallavex.cmad.xml.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "intervalTime"
})
@XmlRootElement(name = "ActiveMonitorControlReq")
public class ActiveMonitorControlReq {

    // Primitive, so it is always written and stays 0 when absent.
    protected int intervalTime;

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int value) {
        this.intervalTime = value;
    }

}
