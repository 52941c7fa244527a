/*
 * Carries login parameters as the LoginReq root element: a gatekeeper address and port, the
 * number, alias and display name to register, the source IP, and three call rates. JAXB reads and
 * writes the fields directly, in propOrder order. The getters and setters are plain accessors for
 * other code.
 */
package com.rallavex.cmad.xml.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "gatekeeperIp",
    "gatekeeperPort",
    "e164Number",
    "h323Alias",
    "displayName",
    "srcIPAddress",
    "currentCallRate",
    "inboundCallRate",
    "outboundCallRate"
})
@XmlRootElement(name = "LoginReq")
public class LoginReq {

    // The strings are marked required, but an absent element still leaves null after unmarshal
    // unless a schema is set. JAXB skips null elements when marshalling.
    @XmlElement(required = true)
    protected String gatekeeperIp;
    // The port is a primitive int, so an absent element reads as 0. An unset port is marshalled as
    // 0 rather than omitted. No port range is checked here.
    protected int gatekeeperPort;
    @XmlElement(required = true)
    protected String e164Number;
    @XmlElement(required = true)
    protected String h323Alias;
    @XmlElement(required = true)
    protected String displayName;
    @XmlElement(required = true)
    protected String srcIPAddress;
    // The three rate fields behave the same way: they read as 0 when absent and are always written
    // on marshal, with no sign or range check.
    protected int currentCallRate;
    protected int inboundCallRate;
    protected int outboundCallRate;

    public String getGatekeeperIp() {
        return gatekeeperIp;
    }

    public void setGatekeeperIp(String value) {
        this.gatekeeperIp = value;
    }

    public int getGatekeeperPort() {
        return gatekeeperPort;
    }

    public void setGatekeeperPort(int value) {
        this.gatekeeperPort = value;
    }

    public String getE164Number() {
        return e164Number;
    }

    public void setE164Number(String value) {
        this.e164Number = value;
    }

    public String getH323Alias() {
        return h323Alias;
    }

    public void setH323Alias(String value) {
        this.h323Alias = value;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String value) {
        this.displayName = value;
    }

    public String getSrcIPAddress() {
        return srcIPAddress;
    }

    public void setSrcIPAddress(String value) {
        this.srcIPAddress = value;
    }

    public int getCurrentCallRate() {
        return currentCallRate;
    }

    public void setCurrentCallRate(int value) {
        this.currentCallRate = value;
    }

    public int getInboundCallRate() {
        return inboundCallRate;
    }

    public void setInboundCallRate(int value) {
        this.inboundCallRate = value;
    }

    public int getOutboundCallRate() {
        return outboundCallRate;
    }

    public void setOutboundCallRate(int value) {
        this.outboundCallRate = value;
    }

}
