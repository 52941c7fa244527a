/*
 * Named list of AtomicPlayable items; add appends and keeps duplicates, so play order is insertion
 * order.
 */
package com.rallavex.proximo.shared.application.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A named list of AtomicPlayable media, played in order.
 */
public class PlayList implements Playable {

	private static final long serialVersionUID = 1L;

	private final String logicalName;
	private final List<AtomicPlayable> atomicPlayables = new ArrayList<AtomicPlayable>();

	public PlayList(String logicalName) {
		this.logicalName = logicalName;
	}

	public void add(AtomicPlayable atomicPlayable) {
		atomicPlayables.add(atomicPlayable);
	}

	public List<? extends AtomicPlayable> getAtomicPlayables() {
		// Returns the backing list itself, so later calls to add show up in a list already handed
		// out.
		return atomicPlayables;
	}

	public String getLogicalName() {
		return logicalName;
	}
}
