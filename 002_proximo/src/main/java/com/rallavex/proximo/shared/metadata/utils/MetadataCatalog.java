package com.rallavex.proximo.shared.metadata.utils;

import com.rallavex.proximo.shared.application.utils.ApplicationId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * The primary object for storing metadata in the system. This information includes all
 * events, facets, properties and applications that are available.
 * 
 */
public final class MetadataCatalog implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Keys of applications are ApplicationId strings; getApplicationIds parses each one back with
	 * ApplicationId.fromString.
	 */
	private final SortedMap<String, ApplicationMetadata> applications = new TreeMap<String, ApplicationMetadata>();

	private final SortedMap<String, EventMetadata> events = new TreeMap<String, EventMetadata>();

	private final SortedMap<String, FacetMetadata> facets = new TreeMap<String, FacetMetadata>();

	private final SortedMap<String, PropertyMetadata> properties = new TreeMap<String, PropertyMetadata>();

	public SortedMap<String, ApplicationMetadata> getApplications() {
		return applications;
	}

	public SortedMap<String, EventMetadata> getEvents() {
		return events;
	}

	public SortedMap<String, FacetMetadata> getFacets() {
		return facets;
	}

	public SortedMap<String, PropertyMetadata> getProperties() {
		return properties;
	}

	/**
	 * Return a list of ApplicationIds from the set of ApplicationId strings configured
	 * into the metadata catalog. 
	 * @param applicationName the application name to use for filtering. Only return those ids 
	 * that match the applicationName in the ApplicationID. If null is passed in for the 
	 * applicationName, return all Application Ids in the catalog 
	 * @return the list of ApplicationId's based on the filtered results.
	 */
	public List<ApplicationId> getApplicationIds(String applicationName) {
		List<ApplicationId> resultList = new ArrayList<ApplicationId>();
		Iterator<String> appIds = applications.keySet().iterator();
		while(appIds.hasNext()) {
			String currentId = appIds.next();
			ApplicationId id = ApplicationId.fromString(currentId);
			// A null filter matches every id; otherwise the name must match exactly, case
			// included. Results follow the map's key order, and an empty catalog gives an empty
			// list, never null.
			if(null==applicationName || applicationName.equals(id.getApplicationName())) {
				resultList.add(id);
			}
		}
		return resultList;
	}
	
	/**
	 * Return the complete list of ApplicationIds in the catalog.
	 * @return the List of ApplicationId.
	 */
	public List<ApplicationId> getApplicationIds() {
		return getApplicationIds(null);
	}
}
