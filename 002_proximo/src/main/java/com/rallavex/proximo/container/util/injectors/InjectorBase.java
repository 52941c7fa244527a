/*
 * Shared base for the injectors in this package. It owns a LifecycleSupport and makes verify,
 * initialize, start, stop and dispose final template methods, each of which wraps an overridable
 * doX hook between lifecycle begin and end calls. Subclasses must implement inject and may
 * override getDependencies, which by default reports no dependencies.
 */
package com.rallavex.proximo.container.util.injectors;

import com.rallavex.proximo.container.core.Dependency;
import com.rallavex.proximo.container.core.DependencyResolver;
import com.rallavex.proximo.container.core.Injector;
import com.rallavex.proximo.container.core.LifecycleState;
import com.rallavex.proximo.container.core.Visitor;
import com.rallavex.proximo.container.util.LifecycleSupport;

import java.util.Collection;

import org.apache.commons.lang.Validate;

abstract class InjectorBase implements Injector {
    
    /**
     * Tracks this injector's lifecycle state; subclasses reach it through getLifecycle to guard
     * inject.
     */
    private final LifecycleSupport lifecycle = new LifecycleSupport(this);
    
    @Override
    public abstract void inject(DependencyResolver resolver, Object instance);
    
    protected LifecycleSupport getLifecycle() { return lifecycle; }

    @Override
    public Collection<? extends Dependency> getDependencies() {
        return Dependency.EMPTY_DEPENDENCIES;
    }
    
    @Override
    public final void verify() {
        // Verification is allowed in any state except while disposing or after disposal.
        lifecycle.prohibitState( LifecycleState.DISPOSING, LifecycleState.DISPOSED );
        doVerify();
    }
    
    protected void doVerify() { }
    
    @Override
    public final void initialize() {
        // The hook runs between the begin and end calls, so if doInitialize throws, the exception
        // propagates and endInitialize is never reached; start, stop and dispose follow the same
        // pattern.
        lifecycle.beginInitialize();
        doInitialize();
        lifecycle.endInitialize();
    }
    
    protected void doInitialize() { }
    
    @Override
    public final void start() {
        lifecycle.beginStart();
        doStart();
        lifecycle.endStart();
    }
    
    protected void doStart() { }
    
    @Override
    public final void stop() {
        lifecycle.beginStop();
        doStop();
        lifecycle.endStop();
    }
    
    protected void doStop() { }
    
    @Override
    public final void dispose() {
        lifecycle.beginDispose();
        doDispose();
        lifecycle.endDispose();
    }
    
    protected void doDispose() { }

    @Override
    public void acceptVisitor(Visitor visitor) {
        Validate.notNull(visitor, "visitor");
        visitor.visitInjector(this);
    }
}
