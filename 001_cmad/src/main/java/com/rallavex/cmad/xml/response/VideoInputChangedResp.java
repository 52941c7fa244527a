/*
 * Binds the VideoInputChangedResp root element to an empty class, so only the element name and
 * namespace are written.
 */
package com.rallavex.cmad.xml.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "VideoInputChangedResp")
public class VideoInputChangedResp {


}
