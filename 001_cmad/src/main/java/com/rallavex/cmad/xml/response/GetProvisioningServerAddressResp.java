/*
 * Empty JAXB root element GetProvisioningServerAddressResp; with no bound fields the reply
 * consists of its element name alone.
 */
package com.rallavex.cmad.xml.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "GetProvisioningServerAddressResp")
public class GetProvisioningServerAddressResp {
}
