/*
 * Checked exception with message and cause constructors, declared by Call's joinCall and
 * dialAndJoinCall next to CallException.
 */
package com.rallavex.proximo.shared.application.utils;

public class CallExternalException extends Exception {

    private static final long serialVersionUID = 1L;

	public CallExternalException() {
		super();
	}
	public CallExternalException(String msg) {
		super(msg);
	}
	public CallExternalException(Exception x) {
		super(x);
	}
	public CallExternalException(String message, Throwable ex) {
		super(message, ex);
	}
}
