/*
 * Reasons a terminal's connection ended. fromValue matches exact constant names, and any unmatched
 * or null name throws IllegalArgumentException carrying that name as its message.
 */
package com.rallavex.cmad.callcontrol.data;

/**
 * Disconnect reason
 * @see Terminal
 */
public enum DisconnectCause {
	NOANSWER, 
	BUSY,
	UNREACHABLE,
	HANGUP,
	ABORTED, 
	DEFLECTION, 
	SECURITYDENIED, 
	LOSTCONNECTION, 
	UNKNOWN;
	
	
	public static DisconnectCause fromValue(String name) { 
		DisconnectCause disconnectCause = null;

		for (DisconnectCause dc : DisconnectCause.values()) {
			if (dc.name().equals(name)) {
				disconnectCause = dc;
				break;
			}
		}
		if (disconnectCause == null) {
			throw new IllegalArgumentException(name);
		} 
		return disconnectCause;
	}
}
