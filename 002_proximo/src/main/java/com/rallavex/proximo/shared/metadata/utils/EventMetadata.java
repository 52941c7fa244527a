/*
 * Describes one event: its name, title, description, whether it is filterable, the facet it
 * belongs to, its scopes, and three parallel arrays of attribute names, titles and descriptions
 * that share one index. The array setters and getScopes copy arrays, so later changes to a
 * caller's array do not reach the stored metadata, and changes to a returned scopes array do not
 * either.
 */
package com.rallavex.proximo.shared.metadata.utils;

import com.rallavex.proximo.interfaces.audit.metadata.EventScope;

import java.io.Serializable;

/**
 * Contains metadata for a particular <code>Event</code> out of a facet.
 */
public final class EventMetadata implements Serializable {
	private static final long serialVersionUID = 1L;

    private String eventName = null;

    private String eventTitle = null;

    private String eventDescription = null;

    /**
     * The attribute arrays start empty, so getNumAttributes returns zero until names are set.
     */
    private String[] attributeNames = new String[0];

    private String[] attributeTitles = new String[0];

    private String[] attributeDescriptions = new String[0];

    private FacetMetadata facetMetadata = null;
    
    private boolean filterable;

    private EventScope[] scopes = null;

    public String getEventName() { return  eventName; }

    public void setEventName(String eventName) { this.eventName = eventName; }

    public String getEventDescription() { return  eventDescription; }

    public void setEventDescription(String eventDescription) { this.eventDescription = eventDescription; }

    public String getEventTitle() { return  eventTitle; }

    public void setEventTitle(String eventTitle) { this.eventTitle = eventTitle; }

    public boolean isFilterable() {
		return filterable;
	}

	public void setFilterable(boolean filterable) {
		this.filterable = filterable;
	}

    public void setAttributeDescriptions(String[] attributeDescriptions) {
        this.attributeDescriptions = attributeDescriptions == null ? null : attributeDescriptions.clone();
    }

    /**
     * The count comes only from the names array; the title and description lookups use the same
     * index, so those arrays need at least this many entries.
     */
    public int getNumAttributes() {
        return attributeNames.length;
    }

    public void setAttributeNames(String[] attributeNames) {
        this.attributeNames = attributeNames == null ? null : attributeNames.clone();
    }

    public void setAttributeTitles(String[] attributeTitles) {
        this.attributeTitles = attributeTitles == null ? null : attributeTitles.clone();
    }

    /**
     * The index must lie from zero to getNumAttributes minus one, or the array access throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getAttName(int index)  { return attributeNames[index]; }

    public String getAttDescription(int index) {  return attributeDescriptions[index]; }

    public String getAttTitle(int index) {  return attributeTitles[index]; }

    public FacetMetadata getFacetMetadata() { return facetMetadata; }

    public void setFacetMetadata(FacetMetadata facetMetadata) { this.facetMetadata = facetMetadata; }

    public EventScope[] getScopes() { return  scopes == null ? null : scopes.clone(); }

    /**
     * Linear scan using equals; a null or empty scope array yields false.
     */
    public boolean hasScope(EventScope scope){
        for (int i = 0; scopes != null && i < scopes.length; i++){
            if (scopes[i].equals(scope)){
                return true;
            }
        }
        return false;
    }
    
    public void setScopes(EventScope[] scopes) {
        this.scopes = scopes == null ? null : scopes.clone();
	}

}
