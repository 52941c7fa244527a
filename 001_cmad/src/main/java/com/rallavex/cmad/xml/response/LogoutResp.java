/*
 * JAXB root element LogoutResp with a single boolean result element bound to its field; an absent
 * element reads back as false, the primitive default.
 */
package com.rallavex.cmad.xml.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "result" })
@XmlRootElement(name = "LogoutResp")
public class LogoutResp {

	protected boolean result;

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean value) {
		this.result = value;
	}

}
