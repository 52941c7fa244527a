/*
 * Maps the GetCallInfoResp XML element, which wraps one Call object; the Call type's own mapping
 * decides what appears inside that child.
 */
package com.rallavex.cmad.xml.response;

import com.rallavex.cmad.xml.schema.Call;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "call" })
@XmlRootElement(name = "GetCallInfoResp")
public class GetCallInfoResp {
	// The element is named Call with a capital letter rather than after the field, and it is
	// qualified with the namespace given here.
	@XmlElement(name = "Call", namespace = "http://www.rallavex.com/cmad/xml/schema", required = true)
	protected Call call;

	/**
	 * 获取call属性的值。
	 * 
	 * @return
	 *         possible object is
	 *         {@link Call }
	 *         
	 */
	public Call getCall() {
		// Returns the stored reference itself, so changes made to the returned Call are visible in
		// this response.
		return call;
	}

	/**
	 * 设置call属性的值。
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link Call }
	 *            
	 */
	public void setCall(Call value) {
		// Stores the reference as given; null is accepted even though the element is declared
		// required.
		this.call = value;
	}

}
