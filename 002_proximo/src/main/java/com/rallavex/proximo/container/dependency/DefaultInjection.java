package com.rallavex.proximo.container.dependency;

/**
 * Marker type meaning "no explicit type": a Managed hint whose type is this class is bound to the dependency's
 * target type instead.
 *
 */
public final class DefaultInjection {
  /**
   * Private so it can only serve as a class literal, never as an instance.
   */
  private DefaultInjection() {}
}
