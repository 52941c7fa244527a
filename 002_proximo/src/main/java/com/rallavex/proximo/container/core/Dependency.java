package com.rallavex.proximo.container.core;

import com.rallavex.proximo.container.dependency.Managed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * <p>
 * Represents a dependency within a service.
 * </p>
 *
 */
public interface Dependency {
	/**
	 * An empty, unmodifiable collection of dependencies.
	 */
	public static final Collection<Dependency> EMPTY_DEPENDENCIES = Collections
			.unmodifiableCollection(new ArrayList<Dependency>());

	/**
	 * Source for this Dependency.
	 *
	 * @return the source Binding of this Dependency.
	 */
	Binding getSourceBinding();

	/**
	 * Since a dependency is associated by type, this provides that type.
	 *
	 * @return the Class type for this Dependency.
	 */
	Class<?> getTargetType();

	  /**
     * An expression which serves to filter out that which is not needed to be injected.
     *
     * @return an expression which serves to filter out that which is not needed to be injected.
     *         Must not returns nulls.
     */
    String getExpression();

	/**
	 * Gives requirement from manager.
	 *
	 * @return Managed of the Dependency.
	 */
	Managed getManagementHint();

}
