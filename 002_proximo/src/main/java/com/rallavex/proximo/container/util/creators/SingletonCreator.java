package com.rallavex.proximo.container.util.creators;

import com.rallavex.proximo.container.core.Creator;
import com.rallavex.proximo.container.core.DependencyResolver;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates an object once and keeps it, one instance per hash code of the criteria
 * passed to getInstance.
 */

public class SingletonCreator extends DecoratingCreator
{
    /**
     * Keyed by Arrays.hashCode of the criteria, so criteria with equal hashes share one instance.
     * No criteria gives key 1.
     */
    private final Map<Integer,Object> instances;

    public SingletonCreator(Creator creator)
    {
        super(creator);
        this.instances = new HashMap<Integer,Object>();
    }

    @Override
    public Object getInstance(DependencyResolver resolver, Object... criteria)
    {

        Object instance = instances.get(Arrays.hashCode(criteria));
        // A null result is not stored, so the wrapped creator is asked again on the next call.
        if (null == instance)
        {
            instance = getCreator().getInstance(resolver, criteria);
            instances.put(Arrays.hashCode(criteria), instance);
        }
        return instance;
    }

}
