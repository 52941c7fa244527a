/*
 * Call admission verdict returned by GatekeeperCallPolicy, carrying ACCEPT or one of three reject
 * reasons together with a SignalingMessageAuditor.
 */
package com.rallavex.proximo.interfaces.h323.gatekeeper;

import com.rallavex.proximo.interfaces.h323.audit.SignalingMessageAuditor;

public class GatekeeperCallAdmissionResponse {
	// Response Type
	public GatekeeperCallAdmissionResponseType responseType;
	
	public static enum GatekeeperCallAdmissionResponseType {ACCEPT, REJECT_INVALID_ENDPOINTID, REJECT_SECURITY_DENIAL, REJECT_UNDEFINED_REASON};
	
	// Audit message (if any)
	public SignalingMessageAuditor auditor;

}
