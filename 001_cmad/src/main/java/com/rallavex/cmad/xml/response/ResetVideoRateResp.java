/*
 * Declares ResetVideoRateResp as a JAXB root element of anonymous type; it has no fields, so the
 * element carries no content.
 */
package com.rallavex.cmad.xml.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "ResetVideoRateResp")
public class ResetVideoRateResp {


}
