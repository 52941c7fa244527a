package com.rallavex.proximo.util;

/**
 * An EventListener holding src, a reference to the object that registered
 * this EventListener, which is passed along with each event.
 * 
 * @param <T> src reference type
 * @param <E> event type
 */
public abstract class EventListenerSrc<T,E> implements EventListener<E> {

	private final T src;
	
	public EventListenerSrc(T src) {
		this.src = src;
	}
	
	@Override
	public final Action handleEvent(E e) {
		// This is final so every call receives the src fixed at construction. Subclasses implement
		// the two-argument form.
		return handleEvent(e,src);
	}
	
	protected abstract Action handleEvent(E e, T src);
}
