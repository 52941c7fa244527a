package com.rallavex.proximo.util;

/**
 * Raised when an object is used after it was stopped.
 */
public class StaleObjectException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public StaleObjectException(String message) {
		super(message);
	}
}
