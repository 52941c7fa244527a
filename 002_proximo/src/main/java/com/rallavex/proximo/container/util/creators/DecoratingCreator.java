/*
 * Wraps another Creator and forwards every call to it unchanged. Subclasses override selected
 * methods and reach the wrapped creator through getCreator. SingletonCreator does this to cache
 * the results of getInstance.
 */
package com.rallavex.proximo.container.util.creators;

import com.rallavex.proximo.container.core.Creator;
import com.rallavex.proximo.container.core.Dependency;
import com.rallavex.proximo.container.core.DependencyResolver;
import com.rallavex.proximo.container.core.Visitor;

import java.util.Collection;

import org.apache.commons.lang.Validate;

/**
 * This Creator wraps another one and delegates most of its calls to the
 * guest Creator.  It can be subclassed to provide advanced behavior
 * to creators.
 */
public class DecoratingCreator implements Creator
{
    private final Creator creator;

    public DecoratingCreator(Creator creator)
    {
        Validate.notNull(creator, "creator");
        this.creator = creator;
    }

    /**
     * Subclasses must use this accessor to reach the wrapped creator, because the field is
     * private.
     */
    protected Creator getCreator()
    {
        return this.creator;
    }

    @Override
    public Class<?> getType()
    {
        return getCreator().getType();
    }

    @Override
    public Object getInstance(DependencyResolver resolver, Object... criteria)
    {
        // Criteria pass through untouched, including a null array.
        return getCreator().getInstance(resolver, criteria);
    }

    @Override
    public Collection<Dependency> getDependencies()
    {
        return getCreator().getDependencies();
    }

    @Override
    public void verify()
    {
        getCreator().verify();
    }

    @Override
    public void initialize()
    {
        getCreator().initialize();
    }

    @Override
    public void start()
    {
        getCreator().start();
    }

    @Override
    public void stop()
    {
        getCreator().stop();
    }

    @Override
    public void dispose()
    {
        getCreator().dispose();
    }

    @Override
    public void acceptVisitor(Visitor visitor)
    {
        // The wrapped creator receives the visitor. A CreatorBase subclass then passes itself to
        // visitCreator, so the visitor never sees this decorator.
        getCreator().acceptVisitor(visitor);
    }

}
