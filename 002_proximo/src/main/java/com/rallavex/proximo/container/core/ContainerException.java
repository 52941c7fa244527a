package com.rallavex.proximo.container.core;

/**
 * Unchecked exception raised by the container when a binding, factory or instance cannot be set up.
 *
 */
public class ContainerException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public ContainerException(final String message) {
    super(message);
  }

  public ContainerException(final String message, final Throwable cause) {
    super(message, cause);
  }
}
