/*
 * Returns one fixed object, supplied when the creator is built, from every getInstance call,
 * whatever resolver or criteria are passed.
 */
package com.rallavex.proximo.container.util.creators;

import com.rallavex.proximo.container.core.DependencyResolver;
import com.rallavex.proximo.container.core.LifecycleState;

import org.apache.commons.lang.Validate;

/**
 * An object creator that returns a single previously constructed instance when asked.
 * 
 * 
 */
public class StaticInstanceCreator extends CreatorBase
{
    private final Object instance;

    public StaticInstanceCreator(Object instance)
    {
        Validate.notNull(instance, "instance");
        this.instance = instance;
    }

    @Override
    public Object getInstance(DependencyResolver resolver, Object... criteria)
    {
        // Rejects calls unless the creator is initialized or started.
        getLifecycle().ensureState(LifecycleState.INITIALIZED, LifecycleState.STARTED);
        return instance;
    }

    @Override
    public Class<?> getType()
    {
        // Reports the runtime class of the held object.
        return instance.getClass();
    }
}
