package com.rallavex.cmad.callcontrol.interfaces;

import com.rallavex.cmad.callcontrol.data.Call;
import com.rallavex.cmad.callcontrol.data.Terminal;
import com.rallavex.cmad.callcontrol.data.TerminalStatus;
import com.rallavex.cmad.callcontrol.data.TerminalStatusMode;
import com.rallavex.cmad.callcontrol.h323.H323Terminal;
import com.rallavex.proximo.h323stack.impl.RvCommands;
import com.rallavex.proximo.interfaces.h323.H323Call;

/**
 * Stack event handler interface.
 */
public interface StackEventHandler {

	/**
	 * Handle an incoming call
	 * @param call
	 * @param terminal
	 */
	public void handleIncomingCall(Call call, Terminal terminal);

	/**
	 * Handle a change in the CallState value
	 * @param terminal
	 * @param terminalStatus
	 * @param statusMode
	 * @param disconnectCause
	 */
	public void handleTerminalCallStatusChange(Terminal terminal,
			TerminalStatus terminalStatus, TerminalStatusMode statusMode,
			H323Call.CmDropCallReason disconnectCause);
	
	
	/**
	 * Handle a change in the channel status 
	 * @param terminal
	 * @param channelState
	 * @param theChannelHandle
	 * @param statusMode
	 */
	public void handleTerminalChannelStatusChange(H323Terminal terminal, H323Call.ChannelState channelState, 
			RvCommands.HCHAN theChannelHandle, H323Call.ChannelStateMode statusMode);
}
