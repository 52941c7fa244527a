/*
 * Carries a GetMediaStatisticsReq root element holding the strings callId and filter in that
 * order, with callId qualified by the namespace in its annotation.
 */
package com.rallavex.cmad.xml.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "callId",
    "filter"
})
@XmlRootElement(name = "GetMediaStatisticsReq")
public class GetMediaStatisticsReq {

    @XmlElement(namespace = "http://www.rallavex.com/cmad/xml/schema", required = true)
    protected String callId;
    // Stored as an opaque string; this class neither parses nor checks it, and without validation
    // a missing filter stays null.
    @XmlElement(required = true)
    protected String filter;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String value) {
        this.callId = value;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String value) {
        this.filter = value;
    }

}
