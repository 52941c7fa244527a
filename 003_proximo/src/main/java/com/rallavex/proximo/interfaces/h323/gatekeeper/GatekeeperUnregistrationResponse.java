package com.rallavex.proximo.interfaces.h323.gatekeeper;

import com.rallavex.proximo.interfaces.h323.audit.SignalingMessageAuditor;

/**
 * GatekeeperUnregistrationResponse
 * 
 * A GatekeeperUnregistrationResponse is a response object to be returned by
 * an instance of GatekeeperRegistrationPolicy in a RegistrationPolicy class
 * to indicate whether a given unregistration request was accepted by the policy or not, and
 * if not, for what reason the unregistration was rejected. The Gatekeeper Endpoint management
 * service will send a message to the calling endpoint to indicate whether the unregistration
 * was accepted by the gatekeeper or not, and if not, for what reason it was not accepted.
 *
 */
public class GatekeeperUnregistrationResponse {

	public enum GatekeeperUnregistrationResponseType
	{
		ACCEPT,
		REJECT_NOT_CURRENTLY_REGISTERED,
		REJECT_CALL_IN_PROGRESS,
		REJECT_UNDEFINED_REASON,
		REJECT_PERMISSION_DENIED,
		REJECT_SECURITY_DENIAL
	};
	/**
	 * There is no default: a policy that leaves responseType unset hands back null instead of an
	 * accept or reject outcome.
	 */
	public GatekeeperUnregistrationResponseType responseType;
	/**
	 * Starts null and stays that way unless the policy attaches an auditor.
	 */
	public SignalingMessageAuditor auditor;
}
