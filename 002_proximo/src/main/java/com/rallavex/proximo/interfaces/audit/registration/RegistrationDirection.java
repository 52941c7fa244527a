/*
 * Marks a registration as incoming or outgoing; only two values exist.
 */
package com.rallavex.proximo.interfaces.audit.registration;

public enum RegistrationDirection {
    INCOMING,
    OUTGOING
}
