/*
 * Declares TerminalStatusChangedResp as a JAXB root element with no fields, so marshalling
 * produces an empty element.
 */
package com.rallavex.cmad.xml.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "TerminalStatusChangedResp")
public class TerminalStatusChangedResp {


}
