package com.rallavex.proximo.container.core;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Interface describing the methods needed for a Container instance to store,
 * retrieve, and traverse Factory instances. Containers are organized in a
 * hierarchy so that there is a root container and a potential tree of
 * descendent containers. The API allows the user to traverse the hierarchy in
 * both directions.
 *
 */
public interface Container extends ObservableLifecycle, Visitable {
	/**
	 * @return the name of this container.
	 */
	String getName();

	/**
	 * @return the parent of this child Container
	 */
	Container getParent();

	/**
	 * @return an immutable collection of the children of this Container.
	 *
	 */
	Collection<? extends Container> getChildContainers();

	/**
	 * Returned Map is intended to be immutable. Defensive copying may occur in
	 * derived implementations
	 *
	 * @return Bindings referenced by their binding key and the Factories that
	 *         the Binding maps to.
	 */
	Map<Binding, ? extends Set<Factory>> getBindings();

	/**
	 * Returned Collection is intended to be immutable. Defensive copying may
	 * occur in derived implementations.
	 *
	 * @return An unordered Collection of Factories held by this Container.
	 */
	Collection<Factory> getFactories();

	/**
	 * Retrieves the first Factory whose <code>accept(criteria)</code> method
	 * returns <code>true</code> for the supplied criteria for the given Binding
	 *
	 * @param binding
	 *            The {@link Binding}
	 * @param criteria
	 *            optional criteria
	 * @return Factory for the given criteria
	 */
	Factory getFactory(Binding binding, Object... criteria);

	/**
	 * Determines if the supplied binding has an accepting Factory or not.
	 *
	 * @param binding
	 *            the Binding to check.
	 * @param criteria
	 *            optional criteria. If not supplied, the match is based solely
	 *            on the Binding type and key.
	 * @return true if an accepting Factory was found. False if no acceptable
	 *         Factory was found.
	 */
	boolean provides(Binding binding, Object... criteria);

	/**
	 * This is the traditional call to retrieve a POJO based solely on its
	 * runtime type compared to the binding set and its default key.
	 *
	 * @param pojoType
	 *            the runtime type of the dependency to be retrieved.
	 * @param criteria
	 *            array to get specific instance
	 * @return an instance of the pojo type referenced by the Factory matching
	 *         the given criteria. The retrieved pojo must be either be a pojo of
	 *         the given type or be a type assignable to it (superclass or
	 *         interface).
	 */
	<T> T getInstance(Class<T> pojoType, Object... criteria);

	/**
	 * Similar to <code>getInstance(Class<T> pojoType)</code> except that this
	 * allows the caller to designate pojoType as a parent type or interface
	 *
	 * @param pojoType
	 *            The actual type of the instance needed.
	 * @param key
	 *            The string key specifying a sub type of the given pojoType
	 * @param criteria
	 *            The array to fetch the instance from a map
	 * @return an instance of pojoType matching the binding.
	 */
	<T> T getInstance(Class<T> pojoType, String key, Object... criteria);

	/**
	 * Retrieves the instance referenced by the supplied binding.
	 *
	 * @param binding
	 *            the binding to match.
	 * @param criteria
	 *            optional criteria. If not supplied, the match is based solely
	 *            on the Binding type and key.
	 * @return the instance that the binding references. Will be an instance of
	 *         {@link Binding#getType()}
	 */
	Object getInstance(Binding binding, Object... criteria);

	/**
	 * This method determines if the Factory tree is properly formed, where a
	 * properly formed tree has no circular dependencies.
	 */
	void verify();
}
