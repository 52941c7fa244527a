package com.rallavex.proximo.container.util;

import com.rallavex.proximo.container.core.Binding;
import com.rallavex.proximo.container.core.Creator;
import com.rallavex.proximo.container.core.Dependency;
import com.rallavex.proximo.container.core.DependencyException;
import com.rallavex.proximo.container.core.DependencyResolver;
import com.rallavex.proximo.container.core.Factory;
import com.rallavex.proximo.container.core.Injector;
import com.rallavex.proximo.container.core.LifecycleListener;
import com.rallavex.proximo.container.core.LifecycleState;
import com.rallavex.proximo.container.core.Visitor;
import com.rallavex.proximo.container.util.creators.ConstructorInjectionCreator;
import com.rallavex.proximo.container.util.injectors.CompositeInjector;
import com.rallavex.proximo.container.util.injectors.FieldInjector;
import com.rallavex.proximo.container.util.injectors.SetterInjector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.apache.commons.lang.Validate;

/**
 * A generic factory.
 */
public class GenericFactory implements Factory
{
    private final Binding binding;

    private final Creator creator;

    private final Injector injector;

    private Collection<Dependency> dependencies;

    private final ObservableLifecycleSupport lifecycle;

    /**
     * Constructor.
     *
     * @param binding  binding for this factory
     * @param creator  creator
     * @param injector injector
     */
    public GenericFactory(final Binding binding, final Creator creator, final Injector injector)
    {
        super();
        Validate.notNull(binding, "binding");
        Validate.notNull(creator, "creator");
        Validate.notNull(injector, "injector");
        this.binding = binding;
        this.creator = creator;
        this.injector = injector;
        // The lifecycle starts in STOPPED, so initialize() or start() must run before
        // getInstance() or getDependencies() will succeed.
        this.lifecycle = new ObservableLifecycleSupport(this);
    }

    /**
     * Convenience constructor.
     *
     * @param binding binding for this factory
     * @param creator creator
     */
    public GenericFactory(final Binding binding, final Creator creator)
    {
        // The default field and setter injectors are built for the creator's type, not for the
        // binding's type.
        this(binding, creator, getDefaultInjector(creator.getType()));
    }

    /**
     * Convenience constructor.
     *
     * @param binding  binding for this factory
     * @param injector injector
     */
    public GenericFactory(final Binding binding, final Injector injector)
    {
        // The default creator uses constructor injection for the binding's type.
        this(binding, getDefaultCreator(binding), injector);
    }

    /**
     * Convenience constructor.
     *
     * @param binding binding for this factory
     */
    public GenericFactory(final Binding binding)
    {
        // Both defaults are derived from the binding's type.
        this(binding, getDefaultCreator(binding), getDefaultInjector(binding.getType()));
    }

    /**
     * Get the binding for this factory.
     *
     * @return binding for this factory
     */
    public Binding getBinding()
    {
        return this.binding;
    }

    /**
     * Get the creator for this factory.
     *
     * @return creator
     */
    public Creator getCreator()
    {
        return this.creator;
    }

    /**
     * Get the injector for this factory.
     *
     * @return injector
     */
    public Injector getInjector()
    {
        return this.injector;
    }

    /**
     * Does this factory accept the given criteria?
     *
     * @param criteria to check
     * @return true or false
     */
    public boolean accepts(final Object... criteria)
    {
        // Every criteria set is accepted; this only fails once disposal has begun or finished.
        this.lifecycle.prohibitState(LifecycleState.DISPOSING, LifecycleState.DISPOSED);
        return true;
    }

    /**
     * Get an instance from this factory, based on the given criteria.
     *
     * @param resolver the dependency resolver to use
     * @param criteria for which to resolve dependencies
     * @return instance
     */
    public Object getInstance(final DependencyResolver resolver, final Object... criteria)
    {
        // Instances are handed out only while INITIALIZED or STARTED; any other state throws
        // IllegalStateException.
        this.lifecycle.ensureState(LifecycleState.INITIALIZED, LifecycleState.STARTED);
        Validate.notNull(resolver, "resolver");
        // The instance is created first so that the injector can fill fields and setters on it
        // after construction.
        Object instance = this.creator.getInstance(resolver, criteria);
        this.injector.inject(resolver, instance);
        return instance;
    }

    /**
     * Get the collection of dependencies for which dependency resolution must be carried out.
     *
     * @return collection of dependencies
     */
    public Collection<Dependency> getDependencies()
    {
        this.lifecycle.ensureState(LifecycleState.INITIALIZED, LifecycleState.STARTED);
        return Collections.unmodifiableCollection(this.dependencies);
    }

    /**
     * Verify the configuration for this factory.
     */
    public void verify() throws DependencyException
    {
        this.lifecycle.prohibitState(LifecycleState.DISPOSING, LifecycleState.DISPOSED);
        this.creator.verify();
        this.injector.verify();
    }

    /**
     * Is this factory stopped?
     *
     * @return true or false
     */
    public boolean isStopped()
    {
        return this.lifecycle.isStopped();
    }

    /**
     * Is this factory initialized?
     *
     * @return true or false
     */
    public boolean isInitialized()
    {
        return this.lifecycle.isInitialized();
    }

    /**
     * Is this factory started?
     *
     * @return true or false
     */
    public boolean isStarted()
    {
        return this.lifecycle.isStarted();
    }

    /**
     * Is this factory disposed?
     *
     * @return true or false
     */
    public boolean isDisposed()
    {
        return this.lifecycle.isDisposed();
    }

    /**
     * Add the given listener to be notified of lifecycle events to this instance.
     *
     * @param listener to add
     */
    public void addLifecycleListener(final LifecycleListener listener)
    {
        this.lifecycle.prohibitState(LifecycleState.DISPOSING, LifecycleState.DISPOSED);
        this.lifecycle.addLifecycleListener(listener);
    }

    /**
     * Remove the given lifecycle listener from this instance.
     *
     * @param listener to remove
     */
    public void removeLifecycleListener(final LifecycleListener listener)
    {
        this.lifecycle.prohibitState(LifecycleState.DISPOSING, LifecycleState.DISPOSED);
        this.lifecycle.removeLifecycleListener(listener);
    }

    /**
     * Initialize this factory.
     */
    public void initialize()
    {
        // beginInitialize requires STOPPED, so calling initialize() on an already initialized or
        // started factory throws.
        this.lifecycle.beginInitialize();
        this.creator.initialize();
        this.injector.initialize();
        // build the dependency list, creator & injector must have completed initialization
        ArrayList<Dependency> deps = new ArrayList<Dependency>();
        // Creator dependencies come first, then injector dependencies, and duplicates are kept.
        deps.addAll(this.creator.getDependencies());
        deps.addAll(this.injector.getDependencies());
        this.dependencies = Collections.unmodifiableCollection(deps);
        this.lifecycle.endInitialize();
    }

    /**
     * Start this factory for use.
     */
    public void start()
    {
        // From STOPPED this initializes first. From INITIALIZED it starts directly. From any other
        // state, initialize() throws because it is not STOPPED.
        if (LifecycleState.INITIALIZED != this.lifecycle.getState())
        {
            initialize();
        }
        this.lifecycle.beginStart();
        this.creator.start();
        this.injector.start();
        this.lifecycle.endStart();
    }

    /**
     * Stop this factory, making it unavailable for use.
     */
    public void stop()
    {
        // Parts stop in the reverse order of start(). After this the state is STOPPED again, so a
        // later start() runs initialize() once more.
        this.lifecycle.beginStop();
        this.injector.stop();
        this.creator.stop();
        this.lifecycle.endStop();
    }

    /**
     * Release any resources being held by this instance, preparing it for garbage collection.
     * This is a one-shot operation. An instance that has been disposed does not support any
     * further operations.
     */
    public void dispose()
    {
        // Disposal requires STOPPED, so a started factory must be stopped first. Parts are
        // released in the reverse order of creation.
        this.lifecycle.beginDispose();
        this.injector.dispose();
        this.creator.dispose();
        this.lifecycle.endDispose();
    }

    /**
     * Accept a visitor, which must use the visitor pattern to traverse its internal structure, if any.
     *
     * @param visitor the visitor to accept
     */
    public void acceptVisitor(Visitor visitor)
    {
        Validate.notNull(visitor, "visitor");
        this.lifecycle.prohibitState(LifecycleState.DISPOSING, LifecycleState.DISPOSED);
        // The factory is visited before its creator and injector.
        visitor.visitFactory(this);
        this.creator.acceptVisitor(visitor);
        this.injector.acceptVisitor(visitor);
    }

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(getClass().getCanonicalName())
                .append(": binding=").append(getBinding())
                .append(", creator= ").append(this.creator.getClass().getCanonicalName())
                .append(", type=").append(this.creator.getType().getCanonicalName())
                .append(", Dependencies[");
        // The dependency list exists only once the factory has been initialized.
        for (Dependency d : (null == this.dependencies) ? Collections.<Dependency>emptyList() : this.dependencies)
        {
            sb.append("<").append(d.toString()).append("> ");
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Retrieve a default value for the <code>creator</code> property, based on the given binding.
     *
     * @param binding to use
     * @return creator
     */
    protected static Creator getDefaultCreator(final Binding binding)
    {
        Validate.notNull(binding);
        return new ConstructorInjectionCreator(binding.getType());
    }

    /**
     * Retrieve a default value for the <code>injector</code> property, based on the given type.
     *
     * @param type to use
     * @return injector
     */
    protected static Injector getDefaultInjector(final Class<?> type)
    {
        Validate.notNull(type);
        // create the default injectors
        CompositeInjector composite = new CompositeInjector();
        // Field injection is registered before setter injection.
        composite.addInjector(new FieldInjector(type));
        composite.addInjector(new SetterInjector(type));
        return composite;
    }
}
