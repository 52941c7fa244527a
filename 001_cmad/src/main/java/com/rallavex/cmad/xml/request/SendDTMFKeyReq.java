/*
 * Binds SendDTMFKeyReq, which carries a DTMFKey and a terminal id. The key is written first.
 */
package com.rallavex.cmad.xml.request;

import com.rallavex.cmad.xml.schema.DTMFKey;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "dtmfKey",
    "terminalId"
})
@XmlRootElement(name = "SendDTMFKeyReq")
public class SendDTMFKeyReq {

    // This element takes the default namespace, while terminalId is qualified with the schema
    // namespace. Both fields are null if their elements are missing on unmarshal.
    @XmlElement(required = true)
    protected DTMFKey dtmfKey;
    @XmlElement(namespace = "http://www.rallavex.com/cmad/xml/schema", required = true)
    protected String terminalId;

    public DTMFKey getDtmfKey() {
        return dtmfKey;
    }

    public void setDtmfKey(DTMFKey value) {
        this.dtmfKey = value;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String value) {
        this.terminalId = value;
    }

}
