/*
 * Holds one application's identifier plus its events, facets, properties and commands, each kept
 * in a TreeMap keyed by name so iteration runs in ascending key order. The getters hand out the
 * live final maps, so callers fill and read this metadata by changing those maps directly rather
 * than through setters.
 */
package com.rallavex.proximo.shared.metadata.utils;

import java.io.Serializable;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Contains metadata for a particular application. Part of
 * MetadataCatalog.
 */
public class ApplicationMetadata implements Serializable
{    
	private static final long serialVersionUID = 1L;

	private String name = null;

    private final SortedMap<String, EventMetadata> events = new TreeMap<String, EventMetadata>();

    private final SortedMap<String, FacetMetadata> facets = new TreeMap<String, FacetMetadata>();

    private final SortedMap<String, PropertyMetadata> properties = new TreeMap<String, PropertyMetadata>();

    private final SortedMap<String, CommandMetadata> commands = new TreeMap<String, CommandMetadata>();

    /**
     * The identifier is stored in the name field, and both identifier accessors read and write
     * that field.
     */
    public String getIdentifier() {
        return name;
    }

    public void setIdentifier(String name) {
        this.name = name;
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

    public SortedMap<String, CommandMetadata> getCommands() {
        return commands;
    }
}
