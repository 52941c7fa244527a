package com.rallavex.proximo.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Java implementation of timed-key-hash escrow.
 * 
 */
public final class TimedIdentifierEscrow {
    private static final LogTracer log = LogTracer.getLog(TimedIdentifierEscrow.class);
    private final long holdTimeMillis;
    private final Map<String, Long> vault;

    /**
     * @param holdTime length of time to hold.
     * @param timeUnit unit of time.
     */
    public TimedIdentifierEscrow(final long holdTime, final TimeUnit timeUnit) {
        if (holdTime <= 0 || null == timeUnit) {
            holdTimeMillis = 0;
        } else {
            holdTimeMillis = TimeUnit.MILLISECONDS.convert(holdTime, timeUnit);
        }
        vault = new HashMap<>();
        if (log.isTraceEnabled()) {
            log.trace("Items will be held in the vault for " + Long.toString(holdTimeMillis) + " ms.");
        }
    }

    /**
     * Method to check whether a string is currently held in the escrow vault.
     * 
     * @param value The string to be searched
     * @return value is held in the vault
     */
    public synchronized boolean isInEscrow(final String value) {
        if (log.isTraceEnabled()) {
            log.trace("isInEscrow: Searching for value [" + value + "].");
        }
        cleanVault();
        if (null == value || value.isEmpty()) {
            log.warn("isInEscrow: Inappropriate empty value.");
            return false; // empty string not a supported value
        }

        Long admissionTime = findInVault(value);
        return null != admissionTime;
    }

    /**
     * Method to place a vmr number in the escrow vault if it is not already present.
     * 
     * @param value The string to be held
     * @return value was place successfully
     */
    public synchronized boolean placeInEscrow(final String value) {
        if (log.isTraceEnabled()) {
            log.trace("placeInEscrow: Storing value [" + value + "].");
        }
        cleanVault();

        if (null == value || value.isEmpty()) {
            log.warn("placeInEscrow: Inappropriate empty value.");
            return false; // empty string not a supported value
        }

        Long admissionTime = findInVault(value);
        if (null != admissionTime) {
            if (log.isTraceEnabled()) {
                log.trace("placeInEscrow: Value [" + value + "] is already stored in the vault.");
            }
            return false; // already in the vault
        }

        admissionTime = System.currentTimeMillis();
        try {
            vault.put(value, admissionTime);
            return true; // successfully added
        } catch (Exception e) {
            log.error("placeInEscrow: Coult not store the value [" + value + "] in the vault.", e);
            return false;
        }
    }

    /**
     * @return count of items in vault
     */
    public synchronized int getVaultSize() {
        cleanVault();
        return vault.size();
    }

    /**
     * Removes all expired values from the vault.
     */
    private void cleanVault() {
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<String, Long>> iter = vault.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Long> entry = iter.next();
            long admissionTime = entry.getValue();
            long releaseTime = admissionTime + holdTimeMillis;

            // Remove it if released
            if (!(now < releaseTime && now >= admissionTime)) {
                if (log.isTraceEnabled()) {
                    log.trace("Removing value [" + entry.getKey() + "] from vault; its time has come.");
                }
                iter.remove();
            }
        }
    }

    /**
     * Gets the time the value was stored and whether it exists.
     * 
     * @param value to be searched in the vault.
     * @return time the value was stored; null if the value does not exist.
     */
    private Long findInVault(final String value) {
        return vault.get(value);
    }
    
    /**
     * Removes the given value from the vault before its hold time has passed.
     * 
     * @param value to be removed from the vault.
     */
    public synchronized void removeFromVault(final String value) {
        cleanVault();
        if (null == findInVault(value)) {
            return;
        }
        
        Iterator<Map.Entry<String, Long>> iter = vault.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Long> entry = iter.next();
            if (entry.getKey().equals(value)) {
                if (log.isTraceEnabled()) {
                    log.trace("Removing value [" + entry.getKey() + "] from vault; Used by persisted vmr.");
                }
                iter.remove();
            }
        }    
    }
    
}
