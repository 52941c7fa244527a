/*
 * Checked exception that call control throws for invalid ids, an unstarted stack or failed stack
 * operations; its constructors mirror Exception's.
 */
package com.rallavex.cmad.callcontrol;

public class CallException extends Exception{

	private static final long serialVersionUID = 1L;

	public CallException() {
		super();
	}

	/**
	 * @param message
	 */
	public CallException(String message) {
		super(message);
	}

	/**
	 * @param cause
	 */
	public CallException(Throwable cause) {
		super(cause);
	}

	/**
	 * @param message
	 * @param cause
	 */
	public CallException(String message, Throwable cause) {
		super(message, cause);
	}

}
