package com.rallavex.proximo.container.dependency;

/**
 * InjectionStrategy is an indication of how to proceed when unable to assign a value for a dependency. This may
 * result due to tapping into a resource through an incompletely-registered Factory, such as one capable of
 * instantiating heterogeneous objects where no information about a specific passthrough parameter value may be
 * available except that from a dispatch call. In this case, no parameter is available on which to hint the Factory
 * for instantiation of the appropriate object requested by the most ancestral consumer. This circumstance may arise
 * in any scope where there is no solid proof of guaranteed assignability during the verify phase. The Dependency may
 * be fed a <code>null</code> value or may simply pass through an attempt to assign the parameter at runtime. Possibly
 * an exception may be thrown for the dependency to be properly assigned as defined by the Dependency itself.
 * 
 */
public enum InjectionStrategy {
  /**
   * Always retrieve a resource to inject and throw an exception if none can be found at runtime. A failed fetch will
   * not result in a <code>null</code> assignment, but in a container-level exception from the point of origin: that
   * of the Factory's Injector which actually attempted the assignment.
   */
  ALWAYS,
  /**
   * Always assign value to null.
   */
  NULL,
  /**
   * Attempt to find a resource matching one or more parameters passed to the resolver, otherwise pass through the
   * resolver call as-is.
   */
  PASSTHROUGH_CRITERION;
}
