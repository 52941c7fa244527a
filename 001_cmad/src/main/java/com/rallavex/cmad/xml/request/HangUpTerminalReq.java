/*
 * Models a HangUpTerminalReq root element with the strings callId and terminalId written in that
 * order, both in the namespace named by their annotations.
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
    "terminalId"
})
@XmlRootElement(name = "HangUpTerminalReq")
public class HangUpTerminalReq {

    // Both elements are required only in a generated schema; without validation either may be null
    // after unmarshalling, and JAXB fills them through the fields.
    @XmlElement(namespace = "http://www.rallavex.com/cmad/xml/schema", required = true)
    protected String callId;
    @XmlElement(namespace = "http://www.rallavex.com/cmad/xml/schema", required = true)
    protected String terminalId;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String value) {
        this.callId = value;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String value) {
        this.terminalId = value;
    }

}
