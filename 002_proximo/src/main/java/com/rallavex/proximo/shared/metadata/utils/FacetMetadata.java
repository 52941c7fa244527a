/*
 * Describes one facet: its name, title, owning ApplicationMetadata, flags marking it as a call
 * facet or a conference facet, and its events and properties in TreeMaps sorted by name. The maps
 * are final and handed out live, so callers populate them through getEvents and getProperties.
 */
package com.rallavex.proximo.shared.metadata.utils;

import java.io.Serializable;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Contains metadata for a facet, part of
 * MetadataCatalog.
 */
public final class FacetMetadata implements Serializable {
	private static final long serialVersionUID = 1L;

    private String name = null;

    private String title = null;

    /**
     * Only a back reference is stored; setting it does not add this facet to that application's
     * facets map.
     */
    private ApplicationMetadata application = null;

    /**
     * Both flags default to false and are set independently, so a facet can be marked as both or
     * as neither.
     */
    private boolean callFacet = false;

    private boolean confFacet = false;

    private final SortedMap<String, EventMetadata> events = new TreeMap<String, EventMetadata>();

    private final SortedMap<String, PropertyMetadata> properties = new TreeMap<String, PropertyMetadata>();

    public boolean isCallFacet() { return callFacet; }

    public void setCallFacet(boolean callFacet) { this.callFacet = callFacet; }

    public boolean isConfFacet() { return confFacet; }

    public void setConfFacet(boolean confFacet) { this.confFacet = confFacet; }

    public SortedMap<String, EventMetadata> getEvents() {
        return events;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) { this.title = title; }

    public ApplicationMetadata getApplication() {
        return application;
    }

    public void setApplication(ApplicationMetadata application) {
        this.application = application;
    }

    public SortedMap<String, PropertyMetadata> getProperties() {
        return properties;
    }
}
