/*
 * Turns a pair of old and new list values into calls to the removed and added callbacks, treating
 * a null list as empty. Only the items that differ between the two lists are reported, and
 * removals are always sent before additions.
 */
package com.rallavex.proximo.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public abstract class ListChangeListener<T> implements ChangeListener<List<T>> {

	@Override
	public final void changed(final List<T> oldList, final List<T> newList) {
		// Trivial cases
		if (null == oldList && null == newList) {
			return;
		} else if (null == oldList) {
			if (!newList.isEmpty()) {
				added(newList);
			}

			return;
		} else if (null == newList) {
			if (!oldList.isEmpty()) {
				removed(oldList);
			}

			return;
		}

		// Treat both lists as sets (and ignore ordering).
		final HashSet<T> delSet = new HashSet<>(oldList);
		delSet.removeAll(newList);

		final HashSet<T> addSet = new HashSet<>(newList);
		addSet.removeAll(oldList);

		// Possibly add/remove some items.
		if (!delSet.isEmpty()) {
			removed(new ArrayList<>(delSet));
		}

		if (!addSet.isEmpty()) {
			added(new ArrayList<>(addSet));
		}
	}
}
