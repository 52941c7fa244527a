/*
 * Immutable capability carrying one non-empty code string. Equality needs the same runtime class
 * and an equal code, and that code also feeds hashCode and toString.
 */
package com.rallavex.proximo.shared.capabilities.media;

import com.rallavex.proximo.shared.capabilities.Capability;

import org.apache.commons.lang.Validate;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class ConferenceCodeCapability extends Capability {
	private static final long serialVersionUID = -6835787964057139487L;

	private final String code;

	public ConferenceCodeCapability(final String code) {
		// Rejects both null and the empty string with IllegalArgumentException, so code is always
		// non-empty afterwards.
		Validate.notEmpty(code);
		this.code = code;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object cap) {
		// Null and identity are checked before the cast, so the cast only runs once getClass has
		// matched exactly.
		if (cap == null) {
			return false;
		} else if (this == cap) {
			return true;
		} else if (cap instanceof Capability
				&& getClass().equals(cap.getClass())
				&& code.equals(((ConferenceCodeCapability)cap).code)) {
			return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Combines the inherited hashCode with code via HashCodeBuilder.
		return new HashCodeBuilder().appendSuper(super.hashCode()).append(code).toHashCode();
	}

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "ConferenceCodeCapability[" + code + "]";
    }

	public String getCode() {
		return code;
	}
}
