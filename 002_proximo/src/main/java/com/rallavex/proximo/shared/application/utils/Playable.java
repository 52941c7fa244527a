package com.rallavex.proximo.shared.application.utils;

import java.io.Serializable;
import java.util.List;

/**
 * A Playable is a collection of AtomicPlayable media 
 * that can be played by Media Services
 */
public interface Playable extends Serializable {
	
	/**
	 * Get the list of AtomicPlayable media that 
	 * make up the Playable. Every Playable is made from
	 * at least one AtomicPlayable
	 * @return List<AtomicPlayable>
	 */
    List<? extends AtomicPlayable> getAtomicPlayables();
	
	
	/**
	 * Used for logging
	 * 
	 * @return A string that identifies this playable.
	 */
	String getLogicalName();
}
