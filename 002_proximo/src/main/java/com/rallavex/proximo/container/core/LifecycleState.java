package com.rallavex.proximo.container.core;

/**
 * 
 * The set of states intended to be used by all ObservableLifecycles when providing
 * information to listeners.
 * 
 *
 */
public enum LifecycleState {
  /**
   * Listed in lifecycle order, with each phase having an in-progress and a completed state.
   */
  INITIALIZING,
  INITIALIZED,
  STARTING,
  STARTED,
  STOPPING,
  STOPPED,
  DISPOSING,
  DISPOSED
}
