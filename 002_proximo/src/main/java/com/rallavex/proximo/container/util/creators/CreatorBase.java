/*
 * Provides the shared lifecycle for creators: each final lifecycle method brackets a protected
 * do-hook between LifecycleSupport begin and end calls, so subclasses add behavior only through
 * the hooks. Subclasses such as ConstructorInjectionCreator and StaticInstanceCreator check the
 * lifecycle state in getInstance. They therefore serve instances only after initialize or start
 * has run.
 */
package com.rallavex.proximo.container.util.creators;

import com.rallavex.proximo.container.core.Creator;
import com.rallavex.proximo.container.core.Dependency;
import com.rallavex.proximo.container.core.DependencyResolver;
import com.rallavex.proximo.container.core.LifecycleState;
import com.rallavex.proximo.container.core.Visitor;
import com.rallavex.proximo.container.util.LifecycleSupport;

import java.util.Collection;

import org.apache.commons.lang.Validate;

/**
 * Creator base class.
 *
 */
public abstract class CreatorBase implements Creator
{
    /**
     * Tracks the current LifecycleState; subclasses reach it through getLifecycle to guard their
     * own methods.
     */
    private final LifecycleSupport lifecycle = new LifecycleSupport(this);

    // Force subclasses to implement this.
    @Override
    public abstract Object getInstance(DependencyResolver resolver, Object... criteria);

    protected LifecycleSupport getLifecycle()
    {
        return this.lifecycle;
    }

    @Override
    public final void verify()
    {
        // Verification is refused once disposal has begun or finished, and it is allowed in every
        // other state.
        lifecycle.prohibitState(LifecycleState.DISPOSING, LifecycleState.DISPOSED);
        doVerify();
    }
    /**
     * Default implementation is a NOP.
     *
     * Subclasses can implement meaningful behavior here if they would like.
     */
    protected void doVerify() { }

    @Override
    public final void initialize()
    {
        // The begin and end calls surround the hook, so the state moves to INITIALIZED only if
        // doInitialize returns without throwing.
        lifecycle.beginInitialize();
        doInitialize();
        lifecycle.endInitialize();
    }

    /**
     * Default implementation is a NOP.
     * Subclasses can implement meaningful behavior here if they would like.
     */
    protected void doInitialize() { }

    @Override
    public final void start()
    {
        // Initialize if we have to.
        if (LifecycleState.INITIALIZED != lifecycle.getState())
        {
            // Any state other than INITIALIZED triggers initialize first, so a newly built creator
            // can be started directly.
            this.initialize();
        }

        // Start
        lifecycle.beginStart();
        doStart();
        lifecycle.endStart();
    }

    protected void doStart() { }

    @Override
    public final void stop()
    {
        lifecycle.beginStop();
        doStop();
        lifecycle.endStop();
    }

    protected void doStop() { }

    @Override
    public final void dispose()
    {
        lifecycle.beginDispose();
        doDispose();
        lifecycle.endDispose();
    }

    protected void doDispose() { }

    @Override
    public Collection<Dependency> getDependencies()
    {
        // Returns the empty set by default; ConstructorInjectionCreator overrides this with its
        // constructor parameters.
        return Dependency.EMPTY_DEPENDENCIES;
    }

    @Override
    public void acceptVisitor(Visitor visitor)
    {
        Validate.notNull(visitor, "visitor");
        visitor.visitCreator(this);
    }
}
