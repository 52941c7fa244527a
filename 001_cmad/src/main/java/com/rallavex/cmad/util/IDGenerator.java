package com.rallavex.cmad.util;

/**
 * @Description This class for generating an unique ID between CallControl and
 *              MediaProcessor
 * 
 */
public class IDGenerator {

	private static int id = 0;

	/**
	 * Synchronized so concurrent callers each get a distinct increment; the first call returns 0.
	 */
	public synchronized static int nextId() {
		return id++ % Integer.MAX_VALUE;
	}

}
