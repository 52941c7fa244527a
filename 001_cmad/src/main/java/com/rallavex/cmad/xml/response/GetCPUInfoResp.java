/*
 * Maps the GetCPUInfoResp XML element, whose one child holds the CPU information as a single
 * string behind a getter and setter.
 */
package com.rallavex.cmad.xml.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "cpuInfo" })
@XmlRootElement(name = "GetCPUInfoResp")
public class GetCPUInfoResp {
	// No name or namespace is set here, so the element name defaults to the field name cpuInfo,
	// unlike callId and terminalId, which name a namespace explicitly.
	@XmlElement(required = true)
	protected String cpuInfo;

	/**
	 * 获取cpuInfo属性的值。
	 * 
	 * @return
	 *         possible object is
	 *         {@link String }
	 *         
	 */
	public String getCpuInfo() {
		return cpuInfo;
	}

	/**
	 * 设置cpuInfo属性的值。
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 *            
	 */
	public void setCpuInfo(String value) {
		// Stores the value unchecked; because JAXB binds the field directly, parsing fills cpuInfo
		// without passing through this setter.
		this.cpuInfo = value;
	}

}
