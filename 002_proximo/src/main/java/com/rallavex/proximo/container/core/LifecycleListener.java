package com.rallavex.proximo.container.core;

/**
 * This class is intended to be used as a callback object from Factory or Container implementations. The
 * <code>lifecycleChanged</code> method will be called in the same thread as the caller.
 *
 */
public interface LifecycleListener {
  /**
   * This method should be implemented by all LifecycleListeners.
   * @param event LifecycleEvent object containing the event details for the lifecycle change.
   */
  void lifecycleChanged(LifecycleEvent event);
}
