package com.rallavex.proximo.container.util.creators;

import com.rallavex.proximo.container.core.Creator;
import com.rallavex.proximo.container.core.DependencyResolver;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates an object once and keeps it, one instance per criteria (compared element by element)
 * passed to getInstance.
 */

public class SingletonCreator extends DecoratingCreator
{
    /**
     * Keyed by a copy of the criteria as a list, so only equal criteria share one instance. Null
     * criteria give key null.
     */
    private final Map<List<Object>,Object> instances;

    public SingletonCreator(Creator creator)
    {
        super(creator);
        this.instances = new HashMap<List<Object>,Object>();
    }

    @Override
    public Object getInstance(DependencyResolver resolver, Object... criteria)
    {

        List<Object> key = (null == criteria) ? null : Arrays.asList(criteria.clone());
        Object instance = instances.get(key);
        // A null result is not stored, so the wrapped creator is asked again on the next call.
        if (null == instance)
        {
            instance = getCreator().getInstance(resolver, criteria);
            instances.put(key, instance);
        }
        return instance;
    }

}
