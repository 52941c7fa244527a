/*
 * Writes each audit event's message at info level to a logger whose category is "command_audit_"
 * followed by the event's facility. One lazily created instance is handed out through the
 * synchronized getInstance.
 */
package com.rallavex.proximo.shared.audit;

import com.rallavex.proximo.shared.metadata.utils.Facility;
import com.rallavex.proximo.util.LogTracer;

public class SecurityAuditLogger {
	private SecurityAuditLogger() {
		super();
	}
	
	private static SecurityAuditLogger instance;
	
	public static synchronized SecurityAuditLogger getInstance() {
		if(instance == null) {
			instance = new SecurityAuditLogger();
		}
		return instance;
	}
	
	private static void log(Facility facility, String content) {
		// The logger is looked up on every call, so each facility's messages land in that
		// facility's own category.
		LogTracer logger = LogTracer.getLog(LOGGER_CATEGORY_PREFIX + facility.toString());
		logger.info(content);
	}
	
	private static String LOGGER_CATEGORY_PREFIX="command_audit_";
	public void log(SecurityAuditEvent event) {
		log(event.getFacility(), event.getAuditMessage());
	}
}
