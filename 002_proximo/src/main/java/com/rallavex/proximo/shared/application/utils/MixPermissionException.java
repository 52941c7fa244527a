package com.rallavex.proximo.shared.application.utils;

/**
 * 
 *         {@link MixPermissionException} indicates that user (call in our case) tried to join the mix,
 *         while he not permitted to do so.
 */
public class MixPermissionException extends ConferenceException
{
	/**
	 * A fixed serialVersionUID keeps serialized instances compatible across compatible class
	 * changes.
	 */
	private static final long serialVersionUID = -4743759892897089779L;
}
