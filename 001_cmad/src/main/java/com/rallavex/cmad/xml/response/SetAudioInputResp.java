/*
 * Declares SetAudioInputResp as a JAXB root element with no fields, so the element is written with
 * no content.
 */
package com.rallavex.cmad.xml.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "SetAudioInputResp")
public class SetAudioInputResp {


}
