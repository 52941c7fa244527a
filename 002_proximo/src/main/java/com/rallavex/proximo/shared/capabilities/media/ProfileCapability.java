/*
 * Immutable capability naming one profile string. equals requires the exact same class and an
 * equal profile. The hash combines the inherited hashCode with profile.
 */
package com.rallavex.proximo.shared.capabilities.media;

import com.rallavex.proximo.shared.capabilities.Capability;

import org.apache.commons.lang.builder.HashCodeBuilder;

public class ProfileCapability extends Capability {
	private static final long serialVersionUID = 1589697761334111377L;

	private final String profile;

	/**
	 * No null check is made; a null profile makes equals throw NullPointerException when compared
	 * with a different ProfileCapability instance.
	 */
	public ProfileCapability(final String profile) {
		this.profile = profile;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object cap) {
		// Null and identity are tested first, so the cast below only runs after getClass has
		// matched exactly.
		if (cap == null) {
			return false;
		} else if (this == cap) {
			return true;
		} else if (cap instanceof Capability
				&& getClass().equals(cap.getClass())
				&& profile.equals(((ProfileCapability)cap).profile)) {
			return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// HashCodeBuilder accepts a null profile, so hashing alone does not fail on null.
		return new HashCodeBuilder().appendSuper(super.hashCode()).append(profile).toHashCode();
	}

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "ProfileCapability[" + profile + "]";
    }

	public String getProfile() {
		return profile;
	}
}
