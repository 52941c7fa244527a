/*
 * Immutable capability tied to one JMX ObjectName location. Equality and hashing depend only on
 * that name. NotLocationCapability.calcScore reads it through getLocation when deciding an
 * exclusion.
 */
package com.rallavex.proximo.shared.capabilities.media;

import com.rallavex.proximo.shared.capabilities.Capability;

import javax.management.ObjectName;

public class LocationCapability extends Capability {
	private static final long serialVersionUID = -4065133093456667595L;

	private final ObjectName location;

	/**
	 * No null check is made, but equals and hashCode dereference location, so it must be non-null
	 * for them to work.
	 */
	public LocationCapability(final ObjectName location) {
		this.location = location;
	}

	public ObjectName getLocation() {
		return location;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object cap) {
		if (cap == null) {
			return false;
		} else if (this == cap) {
			return true;
		} else if (cap instanceof Capability
				&& getClass().equals(cap.getClass())
				&& location.equals(((LocationCapability)cap).location)) {
			return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Uses only location, without the inherited hash.
		return location.hashCode();
	}

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "LocationCapability[" + location + "]";
    }
}
