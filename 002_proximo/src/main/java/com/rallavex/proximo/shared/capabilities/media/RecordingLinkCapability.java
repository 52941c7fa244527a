/*
 * Immutable capability holding one recording link string. Equality needs the same runtime class
 * and an equal link. That link also feeds hashCode and toString.
 */
package com.rallavex.proximo.shared.capabilities.media;

import com.rallavex.proximo.shared.capabilities.Capability;

import org.apache.commons.lang.builder.HashCodeBuilder;

public class RecordingLinkCapability extends Capability {
	private static final long serialVersionUID = -6978198233849271390L;

	private final String recordingLink;

	/**
	 * No null check is made; a null link makes equals throw NullPointerException against another
	 * instance of this class, while hashCode and toString still work.
	 */
	public RecordingLinkCapability(final String recordingLink) {
		this.recordingLink = recordingLink;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object cap) {
		// Null and identity are tested before the cast, so a different class returns false without
		// casting.
		if (cap == null) {
			return false;
		} else if (this == cap) {
			return true;
		} else if (cap instanceof Capability
				&& getClass().equals(cap.getClass())
				&& recordingLink.equals(((RecordingLinkCapability)cap).recordingLink)) {
			return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Adds the link to the inherited hash, the one field equals compares.
		return new HashCodeBuilder().appendSuper(super.hashCode()).append(recordingLink).toHashCode();
	}

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "RecordingLinkCapability[" + recordingLink + "]";
    }

	/**
	 * Returns the link exactly as passed to the constructor.
	 */
	public String getRecordlingLink() {
		return recordingLink;
	}
}
