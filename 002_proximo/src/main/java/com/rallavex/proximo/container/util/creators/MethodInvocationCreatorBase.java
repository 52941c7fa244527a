package com.rallavex.proximo.container.util.creators;

import com.rallavex.proximo.container.core.DependencyResolver;
import com.rallavex.proximo.container.util.MethodInvoker;

/**
 * This Creator uses reflection to invoke a "getInstance" method for the benefit of subclasses.
 * 
 * The method MUST have a name of "getInstance", take the DependencyResolver as its first parameter, then
 * optionally a series of criteria arguments.
 * 
 * Subclasses must also implement the (public) Creator.getType() method.
 *
 */
public abstract class MethodInvocationCreatorBase extends CreatorBase
{
    /**
     * Reflectively calls this object's getInstance overloads. Because the varargs entry point is
     * final, a subclass's own overload is reached only through the invoker.
     */
    private final MethodInvoker invoker = new MethodInvoker(this, "getInstance");

    @Override
    public final Object getInstance(DependencyResolver resolver, Object... criteria)
    {
        // The resolver followed by the criteria form the arguments of the invoked method.
        Object[] params = new Object[criteria.length + 1];
        params[0] = resolver;
        System.arraycopy(criteria, 0, params, 1, criteria.length);
        return invoker.invoke(params);
    }

    /**
     * Concrete subclasses must implement this method.
     */
    @Override
    public abstract Class<?> getType();
}
