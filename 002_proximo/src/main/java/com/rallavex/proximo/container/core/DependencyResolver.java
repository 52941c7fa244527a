/*
 * Turns a binding, or a type with an optional key, plus criteria, into an instance.
 */
package com.rallavex.proximo.container.core;

/**
 * Typically a container.
 *
 */
public interface DependencyResolver {
	Object getInstance(Binding binding, Object... criteria);

	<T> T getInstance(Class<T> pojoType, String key,
			Object... criteria);

	<T> T getInstance(Class<T> pojoType, Object... criteria);
}
