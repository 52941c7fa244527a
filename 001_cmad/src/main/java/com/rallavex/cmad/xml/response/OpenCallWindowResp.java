/*
 * Binds the XML root element OpenCallWindowResp to an anonymous type with no fields, so it
 * marshals as an empty element.
 */
package com.rallavex.cmad.xml.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "OpenCallWindowResp")
public class OpenCallWindowResp {


}
