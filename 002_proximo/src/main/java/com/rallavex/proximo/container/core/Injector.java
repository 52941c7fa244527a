package com.rallavex.proximo.container.core;

import java.util.Collection;

/**
 * Performs Dependency Injection on a given object according to its declared dependencies, resolved against typed
 * Bindings. An Injector can check if an instance of an object does not have the means to achieve correct injection and
 * throw an exception to indicate this.
 * 
 */
public interface Injector extends Lifecycle, Visitable {

  /**
   * @param object
   *          instance to process for injection. Whether partial or complete is up to the Injector implementation.
   */
  void inject(DependencyResolver resolver, Object object);

  /**
   * @return a List of the Dependencies that this Injector needs to inject objects.
   */
  Collection<? extends Dependency> getDependencies();

  /**
   * Verify that the Injector is valid. That is, that all data is present and that any Dependencies Collection is
   * complete.
   */
  void verify();
}
