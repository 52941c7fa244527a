/*
 * Checked exception with message and cause constructors, declared by Call's joinCall and
 * dialAndJoinCall next to CallDisconnectedException.
 */
package com.rallavex.proximo.shared.application.utils;

public class CallExternalDisconnectedException extends Exception {

    private static final long serialVersionUID = 1L;

	public CallExternalDisconnectedException() {
		super();
	}
	public CallExternalDisconnectedException(String msg) {
		super(msg);
	}
	public CallExternalDisconnectedException(Exception x) {
		super(x);
	}
	public CallExternalDisconnectedException(String message, Throwable ex) {
		super(message, ex);
	}
}
