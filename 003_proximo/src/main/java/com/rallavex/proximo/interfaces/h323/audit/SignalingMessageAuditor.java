package com.rallavex.proximo.interfaces.h323.audit;

/**
 * Callback that receives each audited signaling message as one AuditMessageInfo.
 */
public interface SignalingMessageAuditor {
    /**
     * Receives an audited signaling message.
     *
     * @param messageInfo AuditMessageInfo instance
     */
    public void auditMessage(AuditMessageInfo messageInfo);
}
