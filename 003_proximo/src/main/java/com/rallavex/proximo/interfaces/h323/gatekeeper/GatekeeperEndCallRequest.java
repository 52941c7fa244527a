/*
 * Request passed to handleGatekeeperEndCallRequest, identifying the call by conference and call
 * id.
 */
package com.rallavex.proximo.interfaces.h323.gatekeeper;

import com.rallavex.proximo.interfaces.h323.data.Guid;

public class GatekeeperEndCallRequest {
	// Request associated details
	public Guid conferenceId;
	public Guid callId;
}
