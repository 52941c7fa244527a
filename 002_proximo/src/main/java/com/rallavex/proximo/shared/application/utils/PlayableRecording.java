package com.rallavex.proximo.shared.application.utils;

import com.rallavex.proximo.util.Duration;

/**
 * Recording is AtomicPlayable with more detail
 */
public interface PlayableRecording extends AtomicPlayable {

	/**
	 * Get path name if there is one
	 * @return usually a URI, not guaranteed
	 */
	String getFilePath();

	/**
	 * Get size of recording. If > 0, this is the size
	 * of the recording in bytes
	 * @return int
	 */
	int getBytes();

	/**
	 * Get duration if known. 
	 * @return Duration
	 */
	Duration getDuration();
}
