/*
 * Maps the GetTerminalInfoResp XML element, which wraps one Terminal object whose content is
 * defined by the Terminal type's own mapping.
 */
package com.rallavex.cmad.xml.response;

import com.rallavex.cmad.xml.schema.Terminal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Because access type is FIELD, JAXB reads and writes the terminal field directly, so logic added
 * to the getter or setter would not run when parsing.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "terminal" })
@XmlRootElement(name = "GetTerminalInfoResp")
public class GetTerminalInfoResp {
	// The child element is named Terminal with a capital letter rather than after the field, and
	// it is qualified with the namespace given here.
	@XmlElement(name = "Terminal", namespace = "http://www.rallavex.com/cmad/xml/schema", required = true)
	protected Terminal terminal;

	/**
	 * 获取terminal属性的值。
	 * 
	 * @return
	 *         possible object is
	 *         {@link Terminal }
	 *         
	 */
	public Terminal getTerminal() {
		// Returns the stored reference, so changes made to the returned Terminal affect this
		// response.
		return terminal;
	}

	/**
	 * 设置terminal属性的值。
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link Terminal }
	 *            
	 */
	public void setTerminal(Terminal value) {
		// Stores the reference unchecked, so null is accepted despite the required flag.
		this.terminal = value;
	}

}
