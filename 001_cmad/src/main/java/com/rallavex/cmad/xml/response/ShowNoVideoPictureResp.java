/*
 * Binds the ShowNoVideoPictureResp root element to a class with no fields, so the element carries
 * no children.
 */
package com.rallavex.cmad.xml.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "ShowNoVideoPictureResp")
public class ShowNoVideoPictureResp {


}
