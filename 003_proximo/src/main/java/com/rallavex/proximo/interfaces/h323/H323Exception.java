package com.rallavex.proximo.interfaces.h323;

/**
 * This is the exception thrown by the H.323 stack.
 * 
 */
public class H323Exception extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Keeps the underlying cause so the original failure stays in the stack trace.
	 */
	public H323Exception(String message, Throwable cause) {
		super(message, cause);
	}

	public H323Exception(String message) {
		super(message);
	}

}
