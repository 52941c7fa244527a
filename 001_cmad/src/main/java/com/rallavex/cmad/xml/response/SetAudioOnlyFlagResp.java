/*
 * Binds the SetAudioOnlyFlagResp root element to an anonymous type with no fields, so marshalling
 * writes an empty element.
 */
package com.rallavex.cmad.xml.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "SetAudioOnlyFlagResp")
public class SetAudioOnlyFlagResp {


}
