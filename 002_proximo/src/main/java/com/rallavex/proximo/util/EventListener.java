package com.rallavex.proximo.util;

/**
 * Interface for callbacks to handle an event that has been fired.
 * 
 * @see EventRegistration
 * 
 */

public interface EventListener<E> extends java.util.EventListener {

	/**
	 * When handleEvent returns REMOVE_LISTENER, EventRegistrationSupport.dispatchEvent calls
	 * removeEventListener for that listener. The next event fired no longer reaches it.
	 */
	public enum Action {
		/** Don't call this EventListener again. */
		REMOVE_LISTENER,
		
		/** Keep calling this EventListener as indicated. */
		LEAVE_LISTENER
	}
	
	/**
     * Called when an event registered with {@link EventRegistration} is fired.
     * 
     * In asynchronous mode this method is called on a dispatcher thread, so an
     * event taking a long time can delay subsequent notification.
     * 
     * If a ProximoRemoteException or StaleObjectException is thrown, the
     * EventRegistration class removes the current event listener; other
     * exceptions are logged.
     * 
     * @param e The event that {@link EventRegistration} has fired.
     * @return the desired action (REMOVE_LISTENER/LEAVE_LISTENER).
     *        Unless REMOVE_LISTENER is returned, {@link EventRegistration} will
     *        continue to deliver events.
     * @see EventRegistration
     */
	public Action handleEvent(E e);
}
