/*
 * Maps the DialTerminalResp XML element, whose one child carries a terminalId string that is read
 * and written through a plain getter and setter.
 */
package com.rallavex.cmad.xml.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder must keep naming terminalId; if the field is renamed without updating it, creating the
 * JAXB context fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "terminalId" })
@XmlRootElement(name = "DialTerminalResp")
public class DialTerminalResp {
	// This child element is qualified with the schema namespace given here and takes its element
	// name from the field, terminalId.
	@XmlElement(namespace = "http://www.rallavex.com/cmad/xml/schema", required = true)
	protected String terminalId;

	/**
	 * 获取terminalId属性的值。
	 * 
	 * @return
	 *         possible object is
	 *         {@link String }
	 *         
	 */
	public String getTerminalId() {
		return terminalId;
	}

	/**
	 * 设置terminalId属性的值。
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 *            
	 */
	public void setTerminalId(String value) {
		// Stores the value unchecked, so null is accepted despite the required flag.
		this.terminalId = value;
	}

}
