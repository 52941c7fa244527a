package com.rallavex.proximo.container.core;

import java.util.Collection;

/**
 * A Creator provides all the necessary data to created an instance of a Class.
 * This includes the List of other Bindings it depends on as well as the
 * mechanism to instantiate that Class including all references to other
 * bindings. Creators may be Prototyped or Singletons, or in the case of scoped
 * containers, can take on any scope including Session, Transaction, Request,
 * and the like.
 *
 */
public interface Creator extends Lifecycle, Visitable {
	/**
	 * Provides the mechanism (be it constructor or other) to instantiate the
	 * class referenced by this Creator
	 *
	 * @param resolver
	 *            supplies dependencies.
	 * @param criteria
	 *            select specific instance
	 * @return a new instance of the Class this Creator creates.
	 */
	Object getInstance(DependencyResolver resolver, Object... criteria);

	/**
	 * @return immutable collection of the Dependencies this Creator's Class
	 *         depends on.
	 */
	Collection<Dependency> getDependencies();

	/**
	 * The Class referenced by this Creator.
	 * {@link #getInstance(DependencyResolver, Object...)} must return an
	 * instance of this class.
	 *
	 * @return the Class of objects this Creator will create.
	 */
	Class<?> getType();

	/**
	 * Verify that the Creator is valid. That is, that all data is present and
	 * that the Dependencies Collection is complete.
	 */
	void verify();
}
