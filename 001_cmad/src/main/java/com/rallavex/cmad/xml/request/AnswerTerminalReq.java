/*
 * Models an AnswerTerminalReq root element holding the strings callId and terminalId, written in
 * that order under the namespace named in their annotations; JAXB uses the fields, not the
 * accessors.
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
@XmlRootElement(name = "AnswerTerminalReq")
public class AnswerTerminalReq {

    // required=true shows in a generated schema; unmarshalling without validation leaves a missing
    // value null.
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
