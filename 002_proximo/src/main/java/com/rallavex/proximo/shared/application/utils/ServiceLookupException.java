/*
 * Checked exception signalling a failed service lookup; its constructors pass no detail, a
 * message, a cause, or both to Exception.
 */
package com.rallavex.proximo.shared.application.utils;

/**
 * Exception thrown when a service lookup fails.
 */
public class ServiceLookupException extends Exception {
	
	private static final long serialVersionUID = 1L;

	public ServiceLookupException() {
	}

	public ServiceLookupException(String msg) {
		super(msg);
	}
	
	public ServiceLookupException(Exception x) {
		super(x);
	}

	public ServiceLookupException(String message, Throwable ex) {
		super(message, ex);
	}
}
