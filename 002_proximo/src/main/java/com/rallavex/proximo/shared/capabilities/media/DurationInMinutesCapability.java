/*
 * Immutable capability holding a duration in minutes and an override-disconnect flag. Both fields
 * take part in equals, hashCode and toString, so two instances match only when the minutes and the
 * flag both agree.
 */
package com.rallavex.proximo.shared.capabilities.media;

import com.rallavex.proximo.shared.capabilities.Capability;

import org.apache.commons.lang.builder.HashCodeBuilder;

public class DurationInMinutesCapability extends Capability {
	private static final long serialVersionUID = -3127922971696697167L;

	/**
	 * No range check is made, so zero or negative minutes are stored as given.
	 */
	private final int durationInMinutes;

	private final boolean overrideDisconnect;
	/**
	 * Defaults overrideDisconnect to false, so new DurationInMinutesCapability(30) equals new
	 * DurationInMinutesCapability(30, false) but not (30, true).
	 */
	public DurationInMinutesCapability(int duration) {
		this.durationInMinutes = duration;
		this.overrideDisconnect = false;
	}
	public DurationInMinutesCapability(int duration, boolean overrideDisconnect) {
		this.durationInMinutes = duration;
		this.overrideDisconnect = overrideDisconnect;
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
				&& durationInMinutes == ((DurationInMinutesCapability)cap).durationInMinutes
				&& overrideDisconnect == ((DurationInMinutesCapability)cap).overrideDisconnect) {
			return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Appends both fields after the inherited hash, mirroring the two fields equals compares.
		return new HashCodeBuilder().appendSuper(super.hashCode()).append(durationInMinutes).append(overrideDisconnect).toHashCode();
	}

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // For 30 minutes with the flag set this yields DurationInMinutesCapability[30,
        // OverrideDisconnecttrue], with no space before the flag value.
        return "DurationInMinutesCapability[" + durationInMinutes + ", OverrideDisconnect" + overrideDisconnect + "]";
    }

	public int getDurationInMinutes() {
		return durationInMinutes;
	}

	public boolean getOverrideDisconnect() {
		return overrideDisconnect;
	}

}
