package com.rallavex.proximo.container.core;

/**
 * Raised when the dependencies of the factories form a cycle.
 *
 */
public class CyclicDependencyException extends DependencyException {

  private static final long serialVersionUID = 1L;

  public CyclicDependencyException(final String message) {
    super(message);
  }
}
