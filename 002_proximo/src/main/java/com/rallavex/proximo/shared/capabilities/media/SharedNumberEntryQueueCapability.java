/*
 * Immutable capability holding one display name for an entry queue. Equality needs the same
 * runtime class and an equal name. That name also feeds hashCode and toString.
 */
package com.rallavex.proximo.shared.capabilities.media;

import com.rallavex.proximo.shared.capabilities.Capability;

import org.apache.commons.lang.builder.HashCodeBuilder;

public class SharedNumberEntryQueueCapability extends Capability {
	private static final long serialVersionUID = -6881579413493904551L;

	private final String displayName;

	/**
	 * No null check is made; a null displayName makes equals throw NullPointerException against
	 * another instance, though hashCode and toString still work.
	 */
	public SharedNumberEntryQueueCapability(final String displayName) {
		this.displayName = displayName;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object cap) {
		// Null and identity are tested first; after that, only an object of exactly this class
		// with an equal name returns true.
		if (cap == null) {
			return false;
		} else if (this == cap) {
			return true;
		} else if (cap instanceof Capability
				&& getClass().equals(cap.getClass())
				&& displayName.equals(((SharedNumberEntryQueueCapability)cap).displayName)) {
			return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Combines the inherited hashCode with displayName via HashCodeBuilder.
		return new HashCodeBuilder().appendSuper(super.hashCode()).append(displayName).toHashCode();
	}

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "SharedNumberEntryQueueCapability[" + displayName + "]";
    }

	/**
	 * Returns the name exactly as given to the constructor.
	 */
	public String getDisplayName() {
		return displayName;
	}
}
