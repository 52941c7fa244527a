package com.rallavex.proximo.container.util.injectors;

import com.rallavex.proximo.container.core.Dependency;
import com.rallavex.proximo.container.core.DependencyResolver;
import com.rallavex.proximo.container.core.Injector;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.Validate;

/**
 * Passes each call on to every injector in a set. Being a HashSet, it holds an injector only once
 * and runs them in no fixed order.
 */
public class CompositeInjector extends InjectorBase {

    /**
     * Guarded by its own monitor in addInjector, removeInjector, getInjectors, inject and
     * getDependencies.
     */
    private final Set<Injector> injectors = new HashSet<Injector>();

    /**
     * Constructor
     */
    public CompositeInjector() {
        super();
    }

    /**
     * Adds the given injector to those managed by this composite injector
     *
     * @param injector the injector to be added
     */
    public void addInjector(Injector injector) {
        Validate.notNull(injector, "injector");
        synchronized (injectors) {
            injectors.add(injector);
        }
    }

    /**
     * Removes the given injector from those managed by this composite injector.
     * If the given injector is not currently managed by this object, there is
     * no effect.
     *
     * @param injector the injector to be removed
     */
    public void removeInjector(Injector injector) {
        Validate.notNull(injector, "injector");
        synchronized (injectors) {
            injectors.remove(injector);
        }
    }

    /**
     * Returns an unmodifiable view of the injectors being managed by this object
     *
     * @return all the injectors being managed by this object
     */
    public Set<Injector> getInjectors() {
        Set<Injector> myInjectors = null;
        synchronized (injectors) {
            // The view reads through to the live set, so injectors added or removed later show up
            // in it.
            myInjectors = Collections.unmodifiableSet(injectors);
        }

        return myInjectors;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void inject(DependencyResolver resolver, Object instance) {
        // Loop through all injectors, and tell them to inject
        synchronized (injectors) {
            // One injector throwing ends the loop, and the injectors after it inject nothing into
            // this instance.
            for (Injector injector : injectors) {
                injector.inject(resolver, instance);
            }
        }
    }

    /**
     * Collects the dependencies of all managed injectors into a single
     * unmodifiable collection.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Collection<? extends Dependency> getDependencies() {
        // Equal dependencies reported by several injectors are merged, so the result can be
        // smaller than the sum of their sizes.
        Collection<Dependency> deps = new HashSet<Dependency>();
        synchronized (injectors) {
            for (Injector injector : injectors) {
                deps.addAll(injector.getDependencies());
            }
        }

        return Collections.unmodifiableCollection(deps);
    }

    /**
     * Each hook runs inside this composite's own begin/end lifecycle calls. A child that throws
     * stops the loop, and the children after it stay in their previous state.
     */
    @Override
    protected void doVerify() {
        for (Injector injector : injectors) {
            injector.verify();
        }
    }

    @Override
    protected void doInitialize() {
        for (Injector injector : injectors) {
            injector.initialize();
        }
    }

    @Override
    protected void doStart() {
        for (Injector injector : injectors) {
            injector.start();
        }
    }

    @Override
    protected void doStop() {
        for (Injector injector : injectors) {
            injector.stop();
        }
    }

    @Override
    protected void doDispose() {
        for (Injector injector : injectors) {
            injector.dispose();
        }
    }
}
