/*
 * Describes one property by name, title, description and PropertyScope, with a link back to the
 * FacetMetadata that owns it; every field starts null and each setter stores the given value as
 * is.
 */
package com.rallavex.proximo.shared.metadata.utils;

import com.rallavex.proximo.interfaces.audit.metadata.PropertyScope;

import java.io.Serializable;

/**
 * Contains metadata for a particular <code>Property</code>, part of
 * MetadataCatalog.
 */
public final class PropertyMetadata implements Serializable {
	private static final long serialVersionUID = 1L;

    private String name = null;

    private String title = null;

    private String description = null;

    /**
     * Only a reference is kept; setting it does not add this property to the facet's properties
     * map.
     */
    private FacetMetadata facetMetadata = null;

    private PropertyScope scope = null;

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public FacetMetadata getFacetMetadata() { return facetMetadata; }

    public void setFacetMetadata(FacetMetadata facetMetadata) { this.facetMetadata = facetMetadata; }

    public String getName() {  return name; }

    public void setName(String name) {  this.name = name; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public PropertyScope getScope() {  return scope; }

    public void setScope(PropertyScope scope) {  this.scope = scope;}

}
