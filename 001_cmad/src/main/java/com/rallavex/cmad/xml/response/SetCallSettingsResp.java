/*
 * Declares SetCallSettingsResp as a JAXB root element with no fields, so the element always
 * marshals empty.
 */
package com.rallavex.cmad.xml.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "SetCallSettingsResp")
public class SetCallSettingsResp {


}
