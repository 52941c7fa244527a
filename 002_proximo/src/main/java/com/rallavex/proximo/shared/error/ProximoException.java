package com.rallavex.proximo.shared.error;

/**
 * Class ProximoException is a generic exception for many errors in the system,
 * where the system is expected to recover.
 * 
 */
public class ProximoException extends Exception
{
	private static final long serialVersionUID = -5912448640017171534L;

	public ProximoException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public ProximoException(String message)
	{
		super(message);
	}

	/**
	 * Throwable sets the message to cause.toString(), or null when the cause is null.
	 */
	public ProximoException(Throwable cause)
	{
		super(cause);
	}

	/**
	 * Leaves the message null.
	 */
	public ProximoException()
	{
		super();
	}
	
}
