package com.rallavex.proximo.interfaces.audit.notification;

import java.util.UUID;

/**
 * An object that is capable of receiving an audited ProximoNotification.  
 */
public interface NotificationAuditor {

    /**
     * Returns the UUID for the current system.
     */
    public UUID getUuid();

    /**
     * Returns a sequence number for the next {@link ProximoNotification}.
     */
    public abstract long nextSeqNo();

    /**
     * Audits a {@link ProximoNotification}.
     */
    public void auditNotification(ProximoNotification note);

    /** Releases any resources held by the NotificationAuditor. */
    public void release();
}
