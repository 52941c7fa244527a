/*
 * Injector that does nothing: inject leaves the instance untouched and getDependencies reports an
 * empty unmodifiable set, so it can stand wherever an injector is required but nothing needs
 * injecting.
 */
package com.rallavex.proximo.container.util.injectors;

import com.rallavex.proximo.container.core.Dependency;
import com.rallavex.proximo.container.core.DependencyResolver;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DummyInjector extends InjectorBase {

    private static final Set<Dependency> dummyDeps = Collections.unmodifiableSet(new HashSet<Dependency>());

    @Override
    public void inject(DependencyResolver resolver, Object instance) { }

    @Override
    public Set<? extends Dependency> getDependencies() {
        return dummyDeps;
    }
}
