/*
 * Copies the bytes of a message the stack could not classify into an H323AuditMessage with a fixed
 * description and logs it at debug level; it stores nothing.
 */
package com.rallavex.proximo.h323stack.audit;

import com.rallavex.proximo.h323stack.impl.AuditUnknownMessageFuncP;
import com.rallavex.proximo.h323stack.impl.CmProtocol;
import com.sun.jna.Pointer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AuditUnknownMessageImpl implements AuditUnknownMessageFuncP {
	/**
	 * The logger is taken under AuditCallbackImpl's class, so this output appears in that logger's
	 * category.
	 */
	static final Log						log							= LogFactory
			.getLog(AuditCallbackImpl.class);

	private static byte[]					empty						= new byte[0];

	private static final String				UNKNOWN_MESSAGE_DESCRIPTION	= "Unknown Message";

	@Override
	public void callback(CmProtocol protocol, String sFromAddr, int port,
			Pointer msgBuffer, int bufferSize) {
		try {
			final byte[] encodedMessage = bufferSize > 0 ? msgBuffer
				.getByteArray(0, bufferSize) : empty;
			final H323AuditMessage message = new H323AuditMessage(
					protocol.val, UNKNOWN_MESSAGE_DESCRIPTION, sFromAddr, port, encodedMessage,
					true);
			if (log.isDebugEnabled()) {
				log.debug(message.toString());
			}
		} catch (Throwable t) {
			log.error("Exception in AuditUnknownMessageImpl.callback", t);
		}
	}
}
