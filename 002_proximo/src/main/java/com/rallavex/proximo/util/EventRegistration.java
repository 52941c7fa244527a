package com.rallavex.proximo.util;

/**
 * Interface for adding and removing listeners for event callbacks.
 * 
 * @see EventRegistrationSupport
 * 
 */
public interface EventRegistration<E> {
	
    /**
     * Adds a listener to be notified of events.  Equivalent to calling 
     * {@link #addEventListener(EventListener, EventFilter) addEventListener(listener, null)}.
     * 
     * @param listener a caller-defined class to process the event.
     * @throws IllegalArgumentException if the listener has already been registered
     * @see EventListener
     * @see #removeEventListener(EventListener)
     */
	public void addEventListener(EventListener<? super E> listener);

    /**
     * Adds a listener to be notified of events.  Equivalent to calling 
     * {@link #addEventListener(EventListener, EventFilter, double) addEventListener(listener, filter, EventRegistrationSupport.DEFAULT_PRIORITY) }.
     * 
     * @param listener a caller-defined class to process the event.
     * @param filter a caller-defined class to decide whether a particular 
     * event triggers an event.
     * @throws IllegalArgumentException if the listener has already been registered
     * @see EventListener
     * @see #removeEventListener(EventListener)
     */
	public void addEventListener(EventListener<? super E> listener, EventFilter<? super E> filter);

    /**
     * Adds a listener to be notified of events.  An event may be
     * filtered on a per-event basis by the passed {@link EventFilter}.
     * The passed EventListener will be notified based on the specified
     * priority, which is any floating-point number.  Greater priority
     * values are selected first for event processing.  Event listeners 
     * with equal priorities are selected in order of registration.
     * 
     * @param listener a caller-defined class to process the event.
     * @param filter a caller-defined class to decide whether a particular 
     * event triggers an event.
     * @param priority the floating-point priority value.  Greater 
     * priorities are notified first. 
     * @see EventListener
     * @see #removeEventListener(EventListener)
     */
	public void addEventListener(EventListener<? super E> listener,
			EventFilter<? super E> filter, double priority);

	/**
	 * Removes a listener from being signalled upon an event change.
	 * 
	 * @param listener to remove
	 * @see EventListener
	 * @see #addEventListener(EventListener)
	 * @see #addEventListener(EventListener, EventFilter)
	 * @see #addEventListener(EventListener, EventFilter, double)
	 */
	public void removeEventListener(EventListener<? super E> listener);

}
