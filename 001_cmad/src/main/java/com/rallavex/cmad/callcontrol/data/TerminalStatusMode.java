/*
 * Gives a detailed reason for each terminal status, each with a fixed integer code used for
 * lookup. The codes are unique but not contiguous: 6 is unused, and 15,
 * DISCONNECTED_INCOMPLETE_ADDRESS, sits after the offering codes. Codes can be resolved by number
 * or by exact constant name.
 */
package com.rallavex.cmad.callcontrol.data;

/**
 * Indicating the detail terminal status.
 */
public enum TerminalStatusMode {
	
	DISCONNECTED_BUSY (0),
	
	DISCONNECTED_NORMAL (1),
	
	DISCONNECTED_REJECT (2),
	
	/**
	 * Unreachable host
	 */
	DISCONNECTED_UNREACHABLE (3),
	
	/**
	 * Unknown disconnect reason
	 */
	DISCONNECTED_UNKNOWN (4),
	
	
	DISCONNECTED_LOCAL (5), 
		
	CONNECTED_CALL_SETUP (7),
    
	CONNECTED_CALL (8),	
	
	CONNECTED_CONFERENCE (9),
	
	OFFERING_CREATE (10),  
	
	OFFERING_INVITE (11),
	
	OFFERING_JOIN (12),
	
	OFFERING_CAPABILITY_NEGOTIATION (13),
	
	OFFERING_CALL_INDEPENDENT_SUPPLEMENTARY_SERVICE (14), 

	DISCONNECTED_INCOMPLETE_ADDRESS (15),	
	
	TRANSFERING_FORWARDED (16),
    
    TRANSFERING_ROUTE_TO_MC (17),
    
    TRANSFERING_ROUTE_TO_GATEKEEPER (18),
    
    SETUP_NO_REPLY(19),
    
    SETUP_GOT_RELEASE_COMPLETE(20);
	
    
    private int value;
	
	TerminalStatusMode(int value) {
		this.value = value;
	}

	public int getValue() 
	{
		return value;
	}

	/**
	 * get Terminal status mode from integer
	 */
	public static TerminalStatusMode fromValue(int i) { 
		// This is a linear scan over every constant, and the first match is the only one because
		// the codes are unique. For example, fromValue(9) returns CONNECTED_CONFERENCE, while
		// fromValue(6) finds nothing and throws IllegalArgumentException("6").
		TerminalStatusMode terminalStatusMode = null;
		TerminalStatusMode[] tsArray = TerminalStatusMode.values();
		for (TerminalStatusMode ts : tsArray) {
			if (ts.getValue() == i) {
				terminalStatusMode = ts;
				break;
			}
		}
		if (terminalStatusMode == null) {
			throw new IllegalArgumentException(i+"");
		}
		return terminalStatusMode;
	}
	
	
	/**
	 * get Terminal status mode from name
	 */
	public static TerminalStatusMode fromValue(String name) { 
		// Matching is exact and case-sensitive, so "connected_call" or null throws
		// IllegalArgumentException.
		TerminalStatusMode statusMode = null;
		TerminalStatusMode[] tsmArray = TerminalStatusMode.values();
		for (TerminalStatusMode tsm : tsmArray) {
			if (tsm.name().equals(name)) {
				statusMode = tsm;
				break;
			}
		}
		if (statusMode == null) {
			throw new IllegalArgumentException(name);
		}
		return statusMode;
	}	
	
	
}
