/*
 * Receives the audit record of an outgoing message once the stack reports it.
 */
package com.rallavex.proximo.h323stack.audit;

public interface SentMessageAuditor {
	public void auditSentMessage(H323AuditMessage auditMessage);
}
