package com.rallavex.proximo.shared.application.utils;

import com.rallavex.proximo.util.Duration;

import java.io.Serializable;

import org.apache.commons.lang.Validate;

/**
 * Common elements of responses from primitive APIs
 * 
 */
public abstract class PrimitiveResponse implements Serializable {
	
	private static final long serialVersionUID = -4761117782464405644L;
	
	// reasons the play/collect/record ended				
 	public enum TermReason {
		EOF, DIGITS, TERMTONE, TIMEOUT, SILENCE, OK, ERROR, CANCELED 
	}
	
	// Duration of the play/collect/record
	private Duration duration; 
	
	/**
	 * Get the duration
	 * @return Duration
	 */
	public Duration getDuration() {
		// An unset duration reads as zero seconds, not null, and each such call builds a new
		// Duration.
		if( duration == null ) {
			return Duration.newSeconds( 0L );
		}
		return duration;
	}

	/**
	 * @param duration the duration to set
	 */
	public void setDuration(Duration duration) {
		Validate.notNull( duration );
		this.duration = duration;
	}

	@Override
	public String toString() {
		// Prints the raw field, so an unset duration shows as null here even though getDuration
		// returns zero.
		return "duration[" + duration + "]";
	}
}
