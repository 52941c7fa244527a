/*
 * Maps a GetCallStatisticsReq root element holding callId then filter, both strings; only callId
 * carries an explicit namespace.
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
@XmlRootElement(name = "GetCallStatisticsReq")
public class GetCallStatisticsReq {

    @XmlElement(namespace = "http://www.rallavex.com/cmad/xml/schema", required = true)
    protected String callId;
    // Kept as an uninterpreted string that this class neither parses nor checks; like callId, it
    // is required only in a generated schema.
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
