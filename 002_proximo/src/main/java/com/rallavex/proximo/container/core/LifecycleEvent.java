/*
 * Immutable pairing of the lifecycle that changed and the state it reached, handed to listeners; a
 * null sender or state fails with IllegalArgumentException before either field is set.
 */
package com.rallavex.proximo.container.core;

import org.apache.commons.lang.Validate;

/**
 * 
 * Event object for containing events from lifecycle activity in the Container.
 * 
 */
public class LifecycleEvent {
  private final ObservableLifecycle sender;
  private final LifecycleState state;

  public LifecycleEvent(final ObservableLifecycle sender, final LifecycleState state) {
    Validate.notNull(sender, "sender");
    Validate.notNull(state, "state");
    this.sender = sender;
    this.state = state;
  }

  public ObservableLifecycle getSender() {
    return sender;
  }
  
  public LifecycleState getState() {
    return state;
  }
}
