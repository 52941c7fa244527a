/*
 * Checked exception with the four usual constructors; Call declares it on waits, plays, collects
 * and joins that end when the call disconnects.
 */
package com.rallavex.proximo.shared.application.utils;

public class CallDisconnectedException extends Exception {
	private static final long serialVersionUID = 26309303L;

	public CallDisconnectedException() {
		super();
	}
	public CallDisconnectedException(String msg) {
		super(msg);
	}
	public CallDisconnectedException(Exception x) {
		super(x);
	}
	public CallDisconnectedException(String message, Throwable ex) {
		super(message, ex);
	}
}
