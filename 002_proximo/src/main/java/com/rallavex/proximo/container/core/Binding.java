package com.rallavex.proximo.container.core;

import java.io.Serializable;

/**
 * A Binding is a rule for matching an object at runtime. These rules are what the Container relies upon to associate
 * dependencies with implementations of those dependencies when autowiring.
 *
 */
public interface Binding extends Serializable {
    /**
     * In the absence of a key, a Binding should be bound to this value.
     */
    public static final String DEFAULT_KEY = "";

    /**
     * Since justification for a Binding is to facilitate autowiring of dependencies, the type exposed by this Binding
     * is the class of the instance to resolve.
     *
     * @return the class of objects that the Binding is associated with.
     */
    Class<?> getType();

    /**
     * Each Binding must have a key value through which each dependency on that class can be resolved.
     *
     * @return the key for this Binding
     */
    String getKey();
}
