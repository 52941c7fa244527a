/*
 * Binds the ResolutionChangedResp root element to an empty class, so marshalling writes only the
 * element name and namespace.
 */
package com.rallavex.cmad.xml.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "ResolutionChangedResp")
public class ResolutionChangedResp {


}
