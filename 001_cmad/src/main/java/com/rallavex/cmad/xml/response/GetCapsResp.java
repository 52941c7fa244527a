/*
 * Maps the GetCapsResp XML element, whose one child carries the capabilities as a single string
 * rather than as structured elements.
 */
package com.rallavex.cmad.xml.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "capabilityString" })
@XmlRootElement(name = "GetCapsResp")
public class GetCapsResp {

	// With no name or namespace given, the element takes the field's name, capabilityString, and
	// JAXB binds the field directly because access type is FIELD.
	@XmlElement(required = true)
	protected String capabilityString;

	/**
	 * 获取capabilityString属性的值。
	 * 
	 * @return
	 *         possible object is
	 *         {@link String }
	 *         
	 */
	public String getCapabilityString() {
		// Returns the string exactly as stored; this class does not split or interpret its
		// contents.
		return capabilityString;
	}

	/**
	 * 设置capabilityString属性的值。
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 *            
	 */
	public void setCapabilityString(String value) {
		// Stores the value unchecked, so null is accepted despite the required flag.
		this.capabilityString = value;
	}

}
