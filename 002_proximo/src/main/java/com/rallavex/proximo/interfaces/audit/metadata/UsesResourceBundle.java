package com.rallavex.proximo.interfaces.audit.metadata;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * UsesResourceBundle identifies the resource bundle that should be used to look-up
 * auxiliary metadata that a developer may attach to audit constants. For example,
 * the Proximo interoperability events that appear in Proximo listing in the Administration
 * portal can occur in first-party or third-party calls. Proximo localizes the description,
 * title, and filtering for the events in the Administration portal and harnesses
 * resource bundle storage to store and retrieve the metadata. UsesResourceBundle
 * identifies the resource bundle that should be utilized when retrieving metadata
 * for the events in a certain facet.
 *
 */

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface UsesResourceBundle {
	// This is the base name passed to ResourceBundle.getBundle with the annotated class's loader.
	// It also covers nested types that carry no annotation of their own.
	String value();
}
