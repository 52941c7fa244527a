/*
 * JAXB root element GetLocalIPResp with one required ipAddress element bound to its field; the
 * service test requires it to equal the address that the local host name resolves to.
 */
package com.rallavex.cmad.xml.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "ipAddress" })
@XmlRootElement(name = "GetLocalIPResp")
public class GetLocalIPResp {
	@XmlElement(required = true)
	protected String ipAddress;

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String value) {
		this.ipAddress = value;
	}

}
