/*
 * Immutable capability carrying one code string, set once at construction. Two instances are equal
 * only when they are the same class and hold equal codes, and hashCode and toString both use that
 * code.
 */
package com.rallavex.proximo.shared.capabilities.media;

import com.rallavex.proximo.shared.capabilities.Capability;

import org.apache.commons.lang.Validate;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class ChairpersonCodeCapability extends Capability {
	private static final long serialVersionUID = -6835787964057139487L;

	private final String code;

	public ChairpersonCodeCapability(final String code) {
		// Rejects null with IllegalArgumentException, but an empty string is accepted here.
		Validate.notNull(code);
		this.code = code;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object cap) {
		// Tests null, then identity, then requires the exact same runtime class and an equal code,
		// so a subclass with the same code is never equal.
		if (cap == null) {
			return false;
		} else if (this == cap) {
			return true;
		} else if (cap instanceof Capability
				&& getClass().equals(cap.getClass())
				&& code.equals(((ChairpersonCodeCapability)cap).code)) {
			return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Builds the hash from the inherited hashCode plus code, the one field equals compares.
		return new HashCodeBuilder().appendSuper(super.hashCode()).append(code).toHashCode();
	}

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "ChairpersonCodeCapability[" + code + "]";
    }

	public String getCode() {
		return code;
	}
}
