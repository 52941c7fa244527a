/*
 * Unchecked exception whose constructors forward an optional message and cause unchanged to
 * RuntimeException, so throwing it needs no throws clause.
 */
package com.rallavex.proximo;

public class ProximoRemoteException extends RuntimeException {

	private static final long serialVersionUID = 1655474593102015069L;

	public ProximoRemoteException() {
		super();
	}

	public ProximoRemoteException(final String message) {
		super(message);
	}

	public ProximoRemoteException(final String message, final Throwable cause) {
		super(message, cause);
	}

}
