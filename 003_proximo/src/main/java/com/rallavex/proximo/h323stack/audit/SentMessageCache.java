/*
 * Registry of auditors waiting for outgoing messages, keyed by handle and node id. When the stack
 * reports the sent message, AuditCallbackImpl pops the auditor and calls it. If putAuditor has not
 * run for that key before the callback, the message is not audited.
 */
package com.rallavex.proximo.h323stack.audit;

import com.sun.jna.Pointer;

import java.util.HashMap;
import java.util.Map;

public class SentMessageCache {
	private static final Map messageCache = new HashMap();
	private static final Object syncObj = new Object();
	
	public static void putAuditor(Pointer hVal, int nodeId, SentMessageAuditor auditor) {
		MessageKey key = new MessageKey(hVal, nodeId);
		synchronized (syncObj) {
			// Registering again under the same key replaces the earlier auditor.
			messageCache.put(key, auditor);
		}
	}
	
	public static SentMessageAuditor popAuditor(Pointer hVal, int nodeId) {
		MessageKey key = new MessageKey(hVal, nodeId);
		SentMessageAuditor auditor = null;
		synchronized (syncObj) {
			// Removal makes each auditor fire at most once; null is returned when none is
			// registered. Entries that are never popped remain and are counted by getCacheSize.
			auditor = (SentMessageAuditor)messageCache.remove(key);
		}
		return auditor;
	}
	
	public static int getCacheSize() {
		synchronized (syncObj) {
			return messageCache.size();
		}

	}
}
