/*
 * Returns the value stored under a key; filters read properties through it.
 */
package com.rallavex.proximo.shared.objectfilter.utils;

public interface PropertyLookup<K, V> {

	public V get(K key);
}
