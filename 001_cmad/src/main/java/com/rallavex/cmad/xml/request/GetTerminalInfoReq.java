/*
 * Maps a GetTerminalInfoReq root element holding one terminalId string, qualified by the namespace
 * in its annotation.
 */
package com.rallavex.cmad.xml.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "terminalId"
})
@XmlRootElement(name = "GetTerminalInfoReq")
public class GetTerminalInfoReq {

    // required=true is reflected in a generated schema; unmarshalling without validation leaves a
    // missing terminalId null.
    @XmlElement(namespace = "http://www.rallavex.com/cmad/xml/schema", required = true)
    protected String terminalId;

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String value) {
        this.terminalId = value;
    }

}
