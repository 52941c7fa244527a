package com.rallavex.proximo.interfaces.audit.notification;

import com.rallavex.proximo.interfaces.audit.AuditManager;
import com.rallavex.proximo.interfaces.audit.SystemFacet;

import java.util.UUID;

/**
 * CDR Service Event Auditor is a class than defines some methods to manage audit events.
 */
public class CdrServiceEventAuditor {

    private final AuditManager auditManager;
    
    public CdrServiceEventAuditor(AuditManager auditManager) {
        // This is not null-checked; a null manager fails on the first audit call.
        this.auditManager = auditManager;
    }

    /**
     * Define the correlation id generated from this CDR. 
     * 
     * @param correlationId The Correlation Id of this CDR.
     * @param otherCorrelationId The CDR other correlation id.
     * @param entityType The CDR type (call, conference, alert, etc).      
     */
    public void auditDefineCorrelationEvent(UUID correlationId, String otherCorrelationId, String entityType) {
        // The source UUID is correlationId, with sequence 0. Attribute 0 is the other correlation
        // id and attribute 1 is the entity type, e.g. ENTITY_TYPE_CALL.
        auditManager.auditNotification(
                new CdrServiceEventNotification(
                        correlationId
                        , SystemFacet.ProximoEvent.CDR_SERVICE_DEFINE_CORRELATION
                        , otherCorrelationId
                        , entityType)
                        );
    }
}
