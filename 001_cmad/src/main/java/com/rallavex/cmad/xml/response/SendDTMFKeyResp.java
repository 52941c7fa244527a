/*
 * Declares SendDTMFKeyResp as an anonymous-type JAXB root element with no fields, so marshalling
 * yields an empty element.
 */
package com.rallavex.cmad.xml.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "SendDTMFKeyResp")
public class SendDTMFKeyResp {


}
