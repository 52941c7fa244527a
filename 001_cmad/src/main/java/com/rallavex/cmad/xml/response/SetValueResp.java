/*
 * Declares SetValueResp as an anonymous-type JAXB root element with no fields, so its element is
 * empty.
 */
package com.rallavex.cmad.xml.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "SetValueResp")
public class SetValueResp {


}
