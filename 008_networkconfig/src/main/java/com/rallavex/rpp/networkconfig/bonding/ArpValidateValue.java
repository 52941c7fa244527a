package com.rallavex.rpp.networkconfig.bonding;

/**
 * Valid ARP validation methods. (From kernel doc:)
 * <ul>
 * <li> none: No validation or filtering is performed.</li>
 * <li> active: Validation is performed only for the active slave.</li>
 * <li> backup: Validation is performed only for backup slaves.</li>
 * <li> all: Validation is performed for all slaves.</li>
 * </ul>
 */
public enum ArpValidateValue {

    NONE, ACTIVE, BACKUP, ALL;

    /**
     * Lower-case output such as "backup"; fromString upper-cases input before valueOf, so any case
     * parses.
     */
    @Override
    public String toString() {
        return this.name().toLowerCase();
    }
}
