/*
 * Checked exception with a message and an optional cause, so callers must catch or declare it.
 */
package com.rallavex.proximo.shared.application.utils;

public class InvalidLocalUriException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidLocalUriException(String msg)
	{
		super(msg);
	}
	public InvalidLocalUriException(String message, Throwable ex){
		super(message, ex);
	}	
}
