/*
 * Turns each message that the native stack reports into an H323AuditMessage and routes it by
 * direction. Incoming messages are stored in ReceivedMessageCache under the handle and a node id.
 * For an outgoing message, the auditor registered earlier in SentMessageCache under the same
 * handle and node id is removed and called. Every Throwable is caught and logged, so no exception
 * leaves the callback.
 */
package com.rallavex.proximo.h323stack.audit;

import com.rallavex.proximo.h323stack.impl.AuditCallbackFuncP;
import com.rallavex.proximo.h323stack.impl.CmProtocol;
import com.rallavex.proximo.h323stack.impl.RvCommands;
import com.rallavex.proximo.h323stack.impl.RvCommandsFactory;
import com.sun.jna.Pointer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AuditCallbackImpl implements AuditCallbackFuncP {
	static final Log						log			= LogFactory
			.getLog(AuditCallbackImpl.class);

	private static byte[]					empty		= new byte[0];

	@Override
	public void callback(CmProtocol protocol, String msgDesc,
			String sFromAddr, int port, Pointer hvalParam,
			int messageNodeId, Pointer msgBuffer, int bufferSize,
			boolean isIncoming) {
		try {
			// A bufferSize of zero or less uses the shared empty array, and msgBuffer is not read
			// at all.
			final byte[] encodedMessage = bufferSize > 0 ? msgBuffer
					.getByteArray(0, bufferSize) : empty;
			final H323AuditMessage message = new H323AuditMessage(
					protocol.val, msgDesc, sFromAddr, port, encodedMessage,
					isIncoming);

			if (isIncoming) {
				int auditNodeId = messageNodeId;
				// For RAS the cache key is the first child of messageNodeId, not messageNodeId
				// itself, so a later popMessage must look up that child id.
				if (CmProtocol.ProtocolRAS == protocol) {
					RvCommands rvCommandsInstance = RvCommandsFactory
							.getInstance();
					auditNodeId = rvCommandsInstance
							.pvtChild(new RvCommands.HPVT(hvalParam), messageNodeId);
				}
				ReceivedMessageCache
						.putMessage(hvalParam, auditNodeId, message);
			} else {
				SentMessageAuditor auditor = SentMessageCache.popAuditor(
						hvalParam, messageNodeId);
				if (null != auditor) {
					auditor.auditSentMessage(message);
				} else {
					// A missing auditor is only warned about for protocols other than RAS.
					if (!protocol.toString().equals("RAS")) {
						log.warn("No auditor has been cached for message protocol = "
								+ protocol + " messageNodeId = " + messageNodeId);
					}
				}
			}

			// The guard skips building the full hex dump in toString when debug output is off.
			if (log.isDebugEnabled()) {
				log.debug(message.toString());
			}

		} catch (Throwable t) {
			log.error("Exception in AuditCallbackImpl.callback", t);
		}
	}
}
