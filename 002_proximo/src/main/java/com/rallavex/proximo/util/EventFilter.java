package com.rallavex.proximo.util;

import java.io.Serializable;

/**
 * Interface for callbacks to determine on a per-event basis whether an event
 * should be delivered to a listener.
 * 
 * @see EventRegistration
 * 
 */
public interface EventFilter<E> extends Serializable {

    /**
     * Called before firing an event to determine if it should be fired.
     * 
     * @param e The event that {@link EventRegistration} is firing.
     * @return True if the event should be fired.
     * @see EventRegistration
     */
	public boolean allowSend(E e);
}
