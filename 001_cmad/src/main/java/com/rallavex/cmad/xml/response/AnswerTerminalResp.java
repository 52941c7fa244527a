/*
 * Maps the empty AnswerTerminalResp XML element, which has no fields, so an instance marshals to a
 * bare element.
 */
package com.rallavex.cmad.xml.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "AnswerTerminalResp")
public class AnswerTerminalResp {

}
