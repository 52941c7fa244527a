package com.rallavex.cmad.xml.response;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "audioOutput" })
@XmlRootElement(name = "GetAudioOutputsResp")
public class GetAudioOutputsResp {
	// With no @XmlElement, each entry is written as a repeated audioOutput element. A null or
	// empty list writes none, and both read back as empty.
	protected List<String> audioOutput;

	/**
	 * Gets the value of the audioOutput property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the audioOutput property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getAudioOutput().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link String }
	 * 
	 * 
	 */
	public List<String> getAudioOutput() {
		// Lazy creation means the getter never returns null. Callers fill the response through
		// this list.
		if (audioOutput == null) {
			audioOutput = new ArrayList<String>();
		}
		return this.audioOutput;
	}

}
