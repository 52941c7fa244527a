/*
 * Binds the IncomingCallReq XML root element to a Java object that holds a Call and a Terminal
 * from the schema package. JAXB reads and writes the fields directly and marshals them in that
 * order.
 */
package com.rallavex.cmad.xml.request;

import com.rallavex.cmad.xml.schema.Call;
import com.rallavex.cmad.xml.schema.Terminal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "call",
    "terminal"
})
@XmlRootElement(name = "IncomingCallReq")
public class IncomingCallReq {

    // Both elements are qualified with the schema namespace. JAXB does not check required on
    // unmarshal unless a schema is set, so an absent element leaves its field null.
    @XmlElement(name = "Call", namespace = "http://www.rallavex.com/cmad/xml/schema", required = true)
    protected Call call;
    @XmlElement(name = "Terminal", namespace = "http://www.rallavex.com/cmad/xml/schema", required = true)
    protected Terminal terminal;

    public Call getCall() {
        return call;
    }

    public void setCall(Call value) {
        this.call = value;
    }

    public Terminal getTerminal() {
        return terminal;
    }

    public void setTerminal(Terminal value) {
        this.terminal = value;
    }

}
