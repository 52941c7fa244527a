package com.rallavex.cmad.callcontrol.data;

/**
 * Terminal status<br>
 * INIT: Initial<br>
 * DIALTONE: Dial tone<br>
 * PROCEEDING: Proceeding<br>
 * RINGBACK: Ring back<br>
 * CONNECTED: Connected terminal<br>
 * DISCONNECTED: Disconnected terminal<br>
 * IDLE: Idle<br>
 * OFFERING: Offering<br>
 * TRANSFERING: Transferring<br>
 * WAITADDRESSACK: Waiting for address acknowledgement<br>
 * CLOSED : Terminal closed
 * @see Terminal
 */
public enum TerminalStatus 
{
	/**
	 * Initial Status
	 */
	INIT (-1),
	/**
	 * Codes are not ordinals. INIT is -1, 8 to 10 are unused, WAITADDRESSACK is 11 and CLOSED is
	 * 999, so use getValue() rather than ordinal().
	 */
	DIALTONE (0),
	PROCEEDING (1),
	RINGBACK (2),
	CONNECTED (3),
	/**
	 * Indicating that terminal has disconnected.
	 * If terminal status is disconnect, user need check DisconnectCause attribute
	 */
	DISCONNECTED (4),
	IDLE (5),
	OFFERING (6),
	TRANSFERING (7),
	WAITADDRESSACK (11),
	/**
	 * Terminal is close
	 */
	CLOSED (999);

	private int value;

	TerminalStatus(int value) {
		this.value = value;
	}

	public int getValue() 
	{
		return value;
	}

	
	/**
	 * get Terminal status from integer
	 */
	public static TerminalStatus fromValue(int i) { 
		TerminalStatus terminalStatus = null;
		TerminalStatus[] tsArray = TerminalStatus.values();
		for (TerminalStatus ts : tsArray) {
			if (ts.getValue() == i) {
				terminalStatus = ts;
				break;
			}
		}
		if (terminalStatus == null) {
			throw new IllegalArgumentException(i+"");
		}
		return terminalStatus;
	}
	
	/**
	 * get Terminal status from name
	 */
	public static TerminalStatus fromValue(String name) { 
		TerminalStatus terminalStatus = null;
		TerminalStatus[] tsArray = TerminalStatus.values();
		for (TerminalStatus ts : tsArray) {
			if (ts.name().equals(name)) {
				terminalStatus = ts;
				break;
			}
		}
		if (terminalStatus == null) {
			throw new IllegalArgumentException(name);
		}
		return terminalStatus;
	}	
	
}
