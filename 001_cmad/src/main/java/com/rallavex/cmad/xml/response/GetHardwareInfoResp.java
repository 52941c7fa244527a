/*
 * Maps the GetHardwareInfoResp XML element, which wraps one HardwareInfo object; that type's own
 * mapping decides the nested content.
 */
package com.rallavex.cmad.xml.response;

import com.rallavex.cmad.xml.schema.HardwareInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means JAXB bypasses the accessors below, and propOrder must keep naming
 * hardwareInfo, or creating the JAXB context fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "hardwareInfo" })
@XmlRootElement(name = "GetHardwareInfoResp")
public class GetHardwareInfoResp {
	// The child element is named HardwareInfo with a capital letter, not after the field, and it
	// is qualified with the namespace given here.
	@XmlElement(name = "HardwareInfo", namespace = "http://www.rallavex.com/cmad/xml/schema", required = true)
	protected HardwareInfo hardwareInfo;

	/**
	 * 获取hardwareInfo属性的值。
	 * 
	 * @return
	 *         possible object is
	 *         {@link HardwareInfo }
	 *         
	 */
	public HardwareInfo getHardwareInfo() {
		// Returns the stored reference itself, so changes made to the returned object show up in
		// this response.
		return hardwareInfo;
	}

	/**
	 * 设置hardwareInfo属性的值。
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link HardwareInfo }
	 *            
	 */
	public void setHardwareInfo(HardwareInfo value) {
		// Stores the reference as given; nothing in this class rejects null, although the element
		// is declared required.
		this.hardwareInfo = value;
	}

}
