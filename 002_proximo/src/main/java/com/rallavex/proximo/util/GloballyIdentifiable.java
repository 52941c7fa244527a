package com.rallavex.proximo.util;

/**
 * An interface indicating that an object
 * has a property that can uniquely identify
 * it across the entire deployed HDX system.
 *
 * Implementers must implement hashCode() and equals()
 * consistent with the identify property.
 */
public interface GloballyIdentifiable
{
    /**
     * Get the unique identifying property for the object.
     * @return The unique identifying property for the object.
     */
    public abstract long getIdentitySequence();

    /**
     * Get the the IP address used to create the identity
     * @return The IP address used to create the identity
     */
    public abstract String getIdentityIpAddress();
}
