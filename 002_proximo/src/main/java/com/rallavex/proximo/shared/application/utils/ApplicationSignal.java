/*
 * A checked exception used as a signal, optionally tied to the Message that caused it; each
 * constructor mirrors an Exception constructor, with or without that message.
 */
package com.rallavex.proximo.shared.application.utils;

import com.rallavex.proximo.shared.message.Message;

public class ApplicationSignal extends Exception
{

	private static final long serialVersionUID = -4005700273438498884L;

	/**
	 * Stays null when one of the first four constructors is used, so getCausedMessage callers must
	 * allow for null.
	 */
	private Message causedMessage = null;

	/**
	 * This is the default constructor.
	 */
	public ApplicationSignal()
	{
		super();
	}

	public ApplicationSignal(String msg)
	{
		super(msg);
	}

	public ApplicationSignal(Exception x)
	{
		super(x);
	}

	public ApplicationSignal(String message, Throwable ex)
	{
		super(message, ex);
	}

	public ApplicationSignal(Message causedMessage)
	{
		super();
		this.causedMessage = causedMessage;
	}

	public ApplicationSignal(Message causedMessage, String msg)
	{
		super(msg);
		this.causedMessage = causedMessage;
	}

	public ApplicationSignal(Message causedMessage, Exception x)
	{
		super(x);
		this.causedMessage = causedMessage;
	}

	public ApplicationSignal(Message causedMessage, String message, Throwable ex)
	{
		super(message, ex);
		this.causedMessage = causedMessage;
	}

	/**
	 * Returns the detail text unchanged; with the Exception-only constructors this is the cause's
	 * toString.
	 */
	public String getMessage()
	{
		return super.getMessage();
	}

	public Message getCausedMessage()
	{
		return this.causedMessage;
	}

}
