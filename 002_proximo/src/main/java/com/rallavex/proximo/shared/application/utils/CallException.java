/*
 * Checked exception taking a message, a cause or both; Call declares it for failed plays,
 * collects, records and dial-outs.
 */
package com.rallavex.proximo.shared.application.utils;

public class CallException extends Exception {
	private static final long serialVersionUID = -3749082323326309303L;

	public CallException() {
		super();
	}
	public CallException(String msg) {
		super(msg);
	}
	public CallException(Exception x) {
		super(x);
	}
	public CallException(String message, Throwable ex) {
		super(message, ex);
	}
}
