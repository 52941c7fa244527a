/*
 * Checked exception carrying a message and, in the second constructor, the underlying cause that
 * led to it.
 */
package com.rallavex.proximo.shared.application.utils;

public class OutOfResourcesException extends Exception {

	private static final long serialVersionUID = 1L;

	public OutOfResourcesException(String msg)
	{
		super(msg);
	}
	public OutOfResourcesException(String message, Throwable ex){
		super(message, ex);
	}
		
}
