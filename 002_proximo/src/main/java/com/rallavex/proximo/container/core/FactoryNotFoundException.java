/*
 * Builds a readable message for a failed factory lookup from the container, the binding sought,
 * any criteria and the optional consuming binding, and hands it to ContainerException.
 */
package com.rallavex.proximo.container.core;

import org.apache.commons.lang.Validate;

/**
 * Exception thrown when a <code>Factory</code> cannot be found for a given <code>Binding</code>.
 *
 */
public class FactoryNotFoundException extends ContainerException {

  private static final long serialVersionUID = 3258133544223257399L;

  public FactoryNotFoundException(final Container container,
                                  final Binding binding,
                                  final Binding consumer,
                                  final Object... criteria) {
    super(makeMessage(container, binding, consumer, criteria));
  }
  
  /**
   * Static so it can run inside the super constructor call; container and binding must be
   * non-null, consumer may be null, and the criteria array itself must not be null since its
   * length is read.
   */
  private static String makeMessage(final Container container,
                                    final Binding binding,
                                    final Binding consumer,
                                    final Object... criteria) {
    Validate.notNull(container, "container");
    Validate.notNull(binding, "binding");
    
    final StringBuilder builder = new StringBuilder();
    builder.append(container);
    builder.append(" does not provide a factory for ");
    builder.append(binding);
    // With no criteria the bracketed list is left out entirely.
    if (0 != criteria.length) {
      builder.append(" with criteria: [");
      for (int i = 0; i < criteria.length; i++) {
        builder.append(criteria[i]);
        // A separator follows every element but the last, so criteria {a, b} give " with criteria:
        // [a, b]".
        if (criteria.length != i+1) builder.append(", ");
      }
      builder.append("]");
    }
    if (consumer != null) {
      builder.append(" which is required to resolve the binding " + consumer);
    }    
    return builder.toString();
  }
}
