package com.rallavex.proximo.container.core;

/**
 * Raised when a dependency is declared wrongly or cannot be satisfied.
 *
 */
public class DependencyException extends ContainerException {

  private static final long serialVersionUID = 1L;

  public DependencyException(final String message) {
    super(message);
  }
}
