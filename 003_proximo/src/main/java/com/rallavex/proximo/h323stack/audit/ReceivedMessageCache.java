/*
 * Process-wide store of incoming audit messages keyed by handle and node id. AuditCallbackImpl
 * fills it, and popMessage drains it; every access locks syncObj.
 */
package com.rallavex.proximo.h323stack.audit;

import com.sun.jna.Pointer;

import java.util.HashMap;
import java.util.Map;

public class ReceivedMessageCache {
	private static final Map messageCache = new HashMap();
	private static final Object syncObj = new Object();
	
	public static void putMessage(Pointer hVal, int nodeId, H323AuditMessage message) {
		MessageKey key = new MessageKey(hVal, nodeId);
		synchronized (syncObj) {
			// Putting a second message under the same key replaces the first.
			messageCache.put(key, message);
		}
	}
	
	public static H323AuditMessage popMessage(Pointer hVal, int nodeId) {
		MessageKey key = new MessageKey(hVal, nodeId);
		H323AuditMessage message = null;
		synchronized (syncObj) {
			// Removing on read means each message can be fetched once; null is returned when
			// nothing is stored. Entries that are never popped remain and are counted by
			// getCacheSize.
			message = (H323AuditMessage)messageCache.remove(key);
		}
		return message;
	}
	
	public static int getCacheSize() {
		synchronized (syncObj) {
			return messageCache.size();
		}

	}
}
