package com.rallavex.cmad.xml.request;

import com.rallavex.cmad.xml.schema.Call;
import com.rallavex.cmad.xml.schema.DisconnectCause;
import com.rallavex.cmad.xml.schema.Terminal;
import com.rallavex.cmad.xml.schema.TerminalStatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "call",
    "terminal",
    "terminalStatus",
    "disconnectCause"
})
@XmlRootElement(name = "TerminalStatusChangedReq")
public class TerminalStatusChangedReq {

    // The explicit capitalised name and the schema namespace make this element differ from the
    // field name. Renaming the field leaves the XML name unchanged, but propOrder must still list
    // the field name.
    @XmlElement(name = "Call", namespace = "http://www.rallavex.com/cmad/xml/schema", required = true)
    protected Call call;
    // Same rule as for Call: the element is named Terminal and lives in the schema namespace,
    // independent of the field name.
    @XmlElement(name = "Terminal", namespace = "http://www.rallavex.com/cmad/xml/schema", required = true)
    protected Terminal terminal;
    // terminalStatus and disconnectCause carry no namespace, so they are unqualified, unlike Call
    // and Terminal before them.
    @XmlElement(required = true)
    protected TerminalStatus terminalStatus;
    // Output order follows propOrder: Call, Terminal, terminalStatus, then disconnectCause.
    @XmlElement(required = true)
    protected DisconnectCause disconnectCause;

    /**
     * Gets the value of the call property.
     * 
     * @return
     *     possible object is
     *     {@link Call }
     *     
     */
    public Call getCall() {
        return call;
    }

    /**
     * Sets the value of the call property.
     * 
     * @param value
     *     allowed object is
     *     {@link Call }
     *     
     */
    public void setCall(Call value) {
        this.call = value;
    }

    /**
     * Gets the value of the terminal property.
     * 
     * @return
     *     possible object is
     *     {@link Terminal }
     *     
     */
    public Terminal getTerminal() {
        return terminal;
    }

    /**
     * Sets the value of the terminal property.
     * 
     * @param value
     *     allowed object is
     *     {@link Terminal }
     *     
     */
    public void setTerminal(Terminal value) {
        this.terminal = value;
    }

    /**
     * Gets the value of the terminalStatus property.
     * 
     * @return
     *     possible object is
     *     {@link TerminalStatus }
     *     
     */
    public TerminalStatus getTerminalStatus() {
        return terminalStatus;
    }

    /**
     * Sets the value of the terminalStatus property.
     * 
     * @param value
     *     allowed object is
     *     {@link TerminalStatus }
     *     
     */
    public void setTerminalStatus(TerminalStatus value) {
        this.terminalStatus = value;
    }

    /**
     * Gets the value of the disconnectCause property.
     * 
     * @return
     *     possible object is
     *     {@link DisconnectCause }
     *     
     */
    public DisconnectCause getDisconnectCause() {
        return disconnectCause;
    }

    /**
     * Sets the value of the disconnectCause property.
     * 
     * @param value
     *     allowed object is
     *     {@link DisconnectCause }
     *     
     */
    public void setDisconnectCause(DisconnectCause value) {
        this.disconnectCause = value;
    }

}
