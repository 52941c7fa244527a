/*
 * Contract for a security audit event that exposes its facility, its log level and its rendered
 * message text.
 */
package com.rallavex.proximo.shared.audit;

import com.rallavex.proximo.shared.metadata.utils.Facility;
import com.rallavex.proximo.shared.metadata.utils.LogLevel;

public interface SecurityAuditEvent {
	public Facility getFacility();
    public LogLevel getLoglevel();
	public String getAuditMessage();
}
