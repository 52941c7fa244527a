/*
 * Maps the MpResetNotifyReq root element to an anonymous type with no fields, so it reads and
 * writes as an empty element.
 */
package com.rallavex.cmad.xml.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "MpResetNotifyReq")
public class MpResetNotifyReq {

}
