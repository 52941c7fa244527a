/*
 * Maps the CreateCallResp XML element, whose one child carries a callId string that is exposed
 * through a plain getter and setter.
 */
package com.rallavex.cmad.xml.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means JAXB reads and writes callId directly, so logic added to the accessors below
 * would not run during marshalling or parsing.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "callId" })
@XmlRootElement(name = "CreateCallResp")
public class CreateCallResp {
	// This child element is qualified with the schema namespace given in the annotation and named
	// after the field, callId.
	@XmlElement(namespace = "http://www.rallavex.com/cmad/xml/schema", required = true)
	protected String callId;

	/**
	 * 获取callId属性的值。
	 * 
	 * @return
	 *         possible object is
	 *         {@link String }
	 *         
	 */
	public String getCallId() {
		return callId;
	}

	/**
	 * 设置callId属性的值。
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 *            
	 */
	public void setCallId(String value) {
		// Stores the value as given; nothing in this class rejects null, although the element is
		// declared required.
		this.callId = value;
	}

}
