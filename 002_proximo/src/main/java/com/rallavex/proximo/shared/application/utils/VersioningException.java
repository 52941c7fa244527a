/*
 * Checked exception signalling a versioning failure; its constructors pass no detail, a message, a
 * cause, or both to Exception.
 */
package com.rallavex.proximo.shared.application.utils;

/**
 * Exception thrown when a versioning failure occurs.
 */
public class VersioningException extends Exception {

	private static final long serialVersionUID = -1994386098224090903L;

	public VersioningException() {
	}

	public VersioningException(String msg) {
		super(msg);
	}
	
	public VersioningException(Exception x) {
		super(x);
	}

	public VersioningException(String message, Throwable ex) {
		super(message, ex);
	}
}
