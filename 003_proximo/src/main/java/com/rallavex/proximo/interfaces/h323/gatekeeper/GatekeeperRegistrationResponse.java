package com.rallavex.proximo.interfaces.h323.gatekeeper;

import com.rallavex.proximo.interfaces.h323.audit.SignalingMessageAuditor;
import com.rallavex.proximo.interfaces.h323.data.AliasAddress;

import java.net.InetSocketAddress;

/**
 * GatekeeperRegistrationResponse
 * A GatekeeperRegistrationResponse is a response object to be returned by
 * an instance of GatekeeperRegistrationPolicy in a RegistrationPolicy class
 * to indicate whether a given registrations was accepted, and if not, for what
 * reason the registration was rejected. The response can also contain any
 * number of backup gatekeepers if the user wishes to use the gatekeeper features.
 * The Gatekeeper Endpoint management service will make use of this object's
 * contents to alert the endpoint in question. 
 */
public class GatekeeperRegistrationResponse {
	
	public enum GatekeeperRegistrationResponseType
	{
		ACCEPT,
		REJECT_INVALID_CALL_SIGNAL_ADDRESS,
		REJECT_DUPLICATE_ALIAS,
		REJECT_UNDEFINED_REASON,
		REJECT_RESOURCE_UNAVAILABLE,
		REJECT_INVALID_ALIAS,
		REJECT_SECURITY_DENIAL,
		REJECT_INVALID_TERMINAL_ALIASES,
		REJECT_REGISTER_WITH_ASSIGNED_GATEKEEPER,
		REJECT_FULL_REGISTRATION_REQUIRED;
	};

	/**
	 * There is no default: the policy must set this, or the response carries null.
	 */
	public GatekeeperRegistrationResponseType responseType;

	public SignalingMessageAuditor auditor;
	
	public InetSocketAddress callSignalAddress;
        /**
         * Defaults to 0 when the policy does not set it.
         */
        public int timeToLive;
	public String endpointIdentifier;
	public String territory;
	/**
	 * alternateGatekeeper starts null while endpointAlias starts empty, so check the alternates
	 * for null before iterating them.
	 */
	public GatekeeperInfo [] alternateGatekeeper;
	public GatekeeperInfo assignedGatekeeper;
	public AliasAddress[] endpointAlias = new AliasAddress [0];

}
