package com.rallavex.proximo.container.core;

/**
 * 
 * ObservableLifecycle represents a Lifecycle which is observable. Listeners can wait for Events related to lifecycle
 * state to be published, and subscribe to receive these Events when they occur.
 * 
 */
public interface ObservableLifecycle extends Lifecycle {

  /**
   * @return true if Lifecycle is in STOPPED state.
   */
  boolean isStopped();

  /**
   * @return true if Lifecycle is in INITIALIZED state.
   */
  boolean isInitialized();

  /**
   * @return true if Lifecycle is in STARTED state.
   */
  boolean isStarted();

  /**
   * @return true if Lifecycle is in DISPOSED state.
   */
  boolean isDisposed();

  /**
   * Listeners are called on the thread making the state change, so a slow listener delays that
   * lifecycle call.
   */
  void addLifecycleListener(LifecycleListener listener);

  void removeLifecycleListener(LifecycleListener listener);
}
