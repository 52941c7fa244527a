package com.rallavex.cmad.xml.response;

import com.rallavex.cmad.xml.schema.MediaStatistics;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "mediaStatistics" })
@XmlRootElement(name = "GetCallStatisticsResp")
public class GetCallStatisticsResp {
	// Each entry is a repeated MediaStatistics element in the schema namespace. Because the
	// element is not required, zero entries are valid, and a null list and an empty list marshal
	// identically.
	@XmlElement(name = "MediaStatistics", namespace = "http://www.rallavex.com/cmad/xml/schema")
	protected List<MediaStatistics> mediaStatistics;

	/**
	 * Gets the value of the mediaStatistics property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the mediaStatistics property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getMediaStatistics().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link MediaStatistics }
	 * 
	 * 
	 */
	public List<MediaStatistics> getMediaStatistics() {
		// Lazy creation keeps the getter non-null. Changes made to the returned list go directly
		// into this response.
		if (mediaStatistics == null) {
			mediaStatistics = new ArrayList<MediaStatistics>();
		}
		return this.mediaStatistics;
	}

}
