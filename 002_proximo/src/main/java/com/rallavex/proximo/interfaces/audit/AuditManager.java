/*
 * Declares the audit service, which takes in notifications, reports storage and registration
 * statistics, purges data for terminated calls and manages a cache keyed by call signal UUIDs.
 * Extending StartupSubordinate ties it into startup coordination.
 */
package com.rallavex.proximo.interfaces.audit;

import com.rallavex.proximo.interfaces.audit.notification.ProximoNotification;
import com.rallavex.proximo.interfaces.startupcoordination.StartupSubordinate;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 *
 * AuditManager is an interface which records call activities and endpoint registration activities
 *
 */
public interface AuditManager extends StartupSubordinate
{
    /**
     * Constant service name string; as an interface field it is implicitly public, static and
     * final.
     */
    public final static String serviceName = "rallavex.proximo:service=Audit";

    void auditNotification(ProximoNotification notification);

    String showSinksAndFilters();

    boolean isAuditStorageStarted();

    int idsToDeleteSize();

    void cleanupTerminatedCalls(List<UUID> terminatedCompletedCallIds);
    
    int getFailedRegistrationsLast24HoursCount();
    
    int getFailedEndpointsLast24HoursCount();
    
    Date getOldestRegistrationDate();

    void removeCallSignalFilterCacheItem(UUID callSignalIdToRemove);

    void clearCallSignalFilterCache();

    long getCallSignalFilterCacheSize();

    // called when audit db maintenance complete
    void onDbMaintenanceComplete();
    
    void killActiveRegistrations();
}
