package com.rallavex.proximo.container.core;

/**
 * 
 * Lifecycle defines the basic lifecycle operations necessary to create, activate, de-activate, and dispose a
 * container or component of a container.
 * 
 */
public interface Lifecycle {
  /**
   * Initialize the component prior to dependency map creation.
   */
  void initialize();

  /**
   * Start the component as part of the whole dependency graph being started.
   */
  void start();

  /**
   * Stop the component so that it is no longer operational during dependency desolution and graph breakdown.
   */
  void stop();

  /**
   * Dispose of all data/services contained by the container.
   */
  void dispose();
}
