/*
 * Models a DialTerminalReq root element whose five children are written in the order callId,
 * address, addressType, rate, callType. JAXB reads and writes the fields directly; the accessors
 * serve Java code.
 */
package com.rallavex.cmad.xml.request;

import com.rallavex.cmad.xml.schema.AddressType;
import com.rallavex.cmad.xml.schema.CallType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "callId",
    "address",
    "addressType",
    "rate",
    "callType"
})
@XmlRootElement(name = "DialTerminalReq")
public class DialTerminalReq {

    // Only callId names a namespace explicitly; the other elements take the default that applies
    // to this class.
    @XmlElement(namespace = "http://www.rallavex.com/cmad/xml/schema", required = true)
    protected String callId;
    // Required in a generated schema; without validation a missing address stays null.
    @XmlElement(required = true)
    protected String address;
    @XmlElement(required = true)
    protected AddressType addressType;
    // A primitive with no annotation: it is always written and stays 0 when absent on read, so a 0
    // rate cannot be told apart from a missing one.
    protected int rate;
    @XmlElement(required = true)
    protected CallType callType;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String value) {
        this.callId = value;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String value) {
        this.address = value;
    }

    public AddressType getAddressType() {
        return addressType;
    }

    public void setAddressType(AddressType value) {
        this.addressType = value;
    }

    public int getRate() {
        return rate;
    }
    
    public void setRate(int value) {
        this.rate = value;
    }

    public CallType getCallType() {
        return callType;
    }

    public void setCallType(CallType value) {
        this.callType = value;
    }

}
