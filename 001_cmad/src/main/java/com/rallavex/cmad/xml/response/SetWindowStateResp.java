/*
 * Declares SetWindowStateResp as a JAXB root element of anonymous type with no fields, so it
 * marshals empty.
 */
package com.rallavex.cmad.xml.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "SetWindowStateResp")
public class SetWindowStateResp {


}
