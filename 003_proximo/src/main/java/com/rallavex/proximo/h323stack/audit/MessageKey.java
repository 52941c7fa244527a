/*
 * Map key used by both message caches, pairing a native handle with a message node id. Two keys
 * are equal only when the node ids match and the handles are equal.
 */
package com.rallavex.proximo.h323stack.audit;

import com.sun.jna.Pointer;

class MessageKey {
	private final Pointer	hVal;
	private final int		messageNodeId;
	
	public MessageKey(Pointer hVal, int messageNodeId) {
		// Rejecting null lets equals call hVal.equals without a null check.
		if (null == hVal) {
			throw new IllegalArgumentException("MessageKey.hVal can not be null");
		}
		this.hVal = hVal;
		this.messageNodeId = messageNodeId;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof MessageKey) {
			MessageKey mKey = (MessageKey)obj;
			return mKey.messageNodeId == messageNodeId && mKey.hVal.equals(hVal);
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// Only the node id is hashed. Keys with the same id but different handles share a bucket
		// and are told apart by equals, which stays consistent with the hash.
		return new Integer(messageNodeId).hashCode();
	}
}
