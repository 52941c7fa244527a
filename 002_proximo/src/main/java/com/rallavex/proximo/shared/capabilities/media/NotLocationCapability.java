/*
 * Exclusion capability: it scores a capability set 0 when that set holds a LocationCapability for
 * this same ObjectName, and 1 otherwise. Equality and hashing depend only on the stored location.
 * That location must be non-null, because equals, hashCode and calcScore all dereference it.
 */
package com.rallavex.proximo.shared.capabilities.media;

import com.rallavex.proximo.shared.capabilities.Capability;
import com.rallavex.proximo.shared.capabilities.CapabilitySet;

import javax.management.ObjectName;

public class NotLocationCapability extends Capability {
	private static final long serialVersionUID = -7292356530073631769L;

	private final ObjectName location;

	/**
	 * No null check is made; a null location makes equals, hashCode and calcScore throw
	 * NullPointerException.
	 */
	public NotLocationCapability(final ObjectName location) {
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
				&& location.equals(((NotLocationCapability)cap).location)) {
			return true;
		}
		return false;
	}

    /* (non-Javadoc)
     * @see com.rallavex.proximo.shared.capabilities.Capability#calcScore(com.rallavex.proximo.shared.capabilities.CapabilitySet)
     */
    @Override
    public float calcScore(CapabilitySet check)
    {
        // Scans every entry and returns at the first LocationCapability whose location equals this
        // one; other capability types are skipped, so their order does not matter.
        for (Capability cap : check)
        {
            if (cap instanceof LocationCapability)
            {
            	final ObjectName checkLocation = ((LocationCapability)cap).getLocation();
                if (location.equals(checkLocation))
                {
                    return 0.0f;
                }
            }
        }
        // Reached when nothing matches, including for an empty set. Location A against a set
        // holding only LocationCapability(B) gives 1.0, while adding LocationCapability(A) gives
        // 0.0.
        return 1.0f;
    }

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Uses only location, without the inherited hash, matching the one field equals compares.
		return location.hashCode();
	}

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "NotLocationCapability[" + location + "]";
    }
}
