package com.rallavex.proximo.container.core;

import java.util.Collection;

/**
 * <p>
 * A Factory contains all the information necessary to create an instance of a <code>Binding</code>.
 * A <code>Factory</code> has four main responsibilities:
 * </p>
 * <p>
 * <ol>
 * <li>Know what <code>Binding</code> it produces</li>
 * <li>Determine if it can accept a given call based on supplied criteria</li>
 * <li>Create an instance of the <code>Binding</code> or defer to a <code>Creator</code></li>
 * <li>Deliver the list of <code>Dependency</code> objects that this factory depends on to produce an instance</li>
 * </ol>
 * </p>
 *
 */
public interface Factory extends ObservableLifecycle, Visitable {
    /**
     * @return
     *         The {@link com.rallavex.proximo.container.core.Binding} which this
     *         <code>Factory</code> uses to create an instance.
     */
    Binding getBinding();

    /**
     * Determines if this factory accepts the given criteria as a basis for splitting between potential candidates for
     * implementation classes or whatever other properties a Factory chooses.
     *
     * @param criteria
     *            a List of Objects relevant to the binding of this <code>Factory</code>.
     * @return true if this Factory accepts a call with these parameters. False if this specific Factory will not be
     *         the one to create it.
     */
    boolean accepts(Object... criteria);

    /**
     * Method to create an object and resolve its dependencies.
     *
     * @param resolver
     * 				source of dependencies.
     * @param criteria
     * 				additional specific instance-related properties.
     * @return instance of <code>binding</code> with all dependencies resolved.
     */
    Object getInstance(DependencyResolver resolver, Object... criteria);

    /**
     * @return a Collection of the Dependencies required to produce the implementation defined by this
     *         <code>Binding</code>.
     */
    Collection<Dependency> getDependencies();

    /**
     * Method to carry out verification of a Factory to ensure it can support a given Binding.
     *
     * @throws com.rallavex.proximo.container.core.DependencyException
     */
    void verify() throws DependencyException;
}
