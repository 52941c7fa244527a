package com.rallavex.proximo.shared.metadata.utils;

import com.rallavex.proximo.interfaces.audit.metadata.Facet;
import com.rallavex.proximo.shared.application.utils.ApplicationId;
import com.rallavex.proximo.util.LogTracer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Encapsulates the facets, commands and record factories registered for
 * an application.
 */
public final class MetadataBundle {
    private static final LogTracer log = LogTracer.getLog(MetadataBundle.class);

	private ApplicationId appId;

	// a bag of class-level facets found for the service.
	private List<Class<? extends Facet>> facets = new ArrayList<Class<? extends Facet>>();
	
	//a bag of commands registered for this service
	private List<Method> commands = new ArrayList<Method>();

	// a bag of RecordFactory instances registered for this service
    private List<RecordFactory<?>> recordFactories = new ArrayList<RecordFactory<?>>();
    
	/**
	 * Getters return the live lists. The setters replace the list object itself, so a list taken
	 * from an earlier getter no longer belongs to the bundle.
	 */
	public List<Class<? extends Facet>> getFacets() {
		return facets;
	}

	public void setFacets(List<Class<? extends Facet>> facets) {
		this.facets = facets;
	}

	public List<Method> getCommands() {
		return commands;
	}

	public void setCommands(List<Method> commands) {
		this.commands = commands;
	}

	public List<RecordFactory<?>> getRecordFactories() {
		return recordFactories;
	}

	public void setRecordFactories(List<RecordFactory<?>> recordFactories) {
		this.recordFactories = recordFactories;
	}

	/**
	 * Set the application id from the module.
	 * @param appId the ApplicationId
     */
	public void setApplicationId(ApplicationId appId) {
		this.appId = appId;
	}

	public ApplicationId getApplicationId() {
		return appId;
	}

    /**
     * Register a class encountered during scanning; it is added to the facets if it is a Facet.
     *
     * @param clazz the scanned class
     */
    public void addClass(Class clazz) {
        // Classes that are not Facets are ignored. isAssignableFrom also matches Facet itself and
        // its subinterfaces, not only implementing classes.
        if (Facet.class.isAssignableFrom(clazz)) {
            // The check above guarantees the cast holds; the annotation only silences the generic
            // warning.
            @SuppressWarnings("unchecked") Class<? extends Facet> facetClass = (Class<? extends Facet>) clazz;
            getFacets().add(facetClass);
        }
    }

}
