/*
 * Immutable pair with public final fields; equals compares both sides and treats two nulls as
 * equal.
 */
package com.rallavex.proximo.util;

/**
 * Two values held together; equal when both sides are equal (null-safe).
 */
public final class Pair<L, R> {

	public final L left;
	public final R right;

	public Pair(L left, R right) {
		this.left = left;
		this.right = right;
	}

	public L getLeft() {
		return left;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Pair)) {
			return false;
		}
		Pair<?, ?> other = (Pair<?, ?>) o;
		return (left == null ? other.left == null : left.equals(other.left))
				&& (right == null ? other.right == null : right.equals(other.right));
	}

	@Override
	public int hashCode() {
		// Example: left "a" (hash 97) and right null give 31 * 97 + 0 = 3007, so equal pairs
		// always share a hash.
		return 31 * (left == null ? 0 : left.hashCode()) + (right == null ? 0 : right.hashCode());
	}
}
