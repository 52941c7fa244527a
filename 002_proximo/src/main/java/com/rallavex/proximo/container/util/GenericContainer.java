package com.rallavex.proximo.container.util;

import com.rallavex.proximo.container.core.Binding;
import com.rallavex.proximo.container.core.Container;
import com.rallavex.proximo.container.core.ContainerException;
import com.rallavex.proximo.container.core.Creator;
import com.rallavex.proximo.container.core.CyclicDependencyException;
import com.rallavex.proximo.container.core.Dependency;
import com.rallavex.proximo.container.core.DependencyResolver;
import com.rallavex.proximo.container.core.Factory;
import com.rallavex.proximo.container.core.FactoryNotFoundException;
import com.rallavex.proximo.container.core.LifecycleListener;
import com.rallavex.proximo.container.core.LifecycleState;
import com.rallavex.proximo.container.core.MutableContainer;
import com.rallavex.proximo.container.core.Visitable;
import com.rallavex.proximo.container.core.Visitor;
import com.rallavex.proximo.container.dependency.InjectionStrategy;
import com.rallavex.proximo.container.dependency.Managed;
import com.rallavex.proximo.container.util.creators.ConstructorInjectionCreator;
import com.rallavex.proximo.container.util.creators.SingletonCreator;
import com.rallavex.proximo.container.util.creators.StaticInstanceCreator;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.Validate;

/**
 * A generic container. It manages dependency registration, dependency resolution and
 * provides manual management of managed objects created through the configured factories.
 */
public class GenericContainer implements MutableContainer {

    private static final String UNNAMED_CONTAINER_PREFIX = "Container-";
    private static int sUnnamedContainerCount = 0;

    /** This container's parent container (if any) */
    private Container parent;
    /** The name of this container */
    private final String name;
    /** Keeps track of this container's current lifecycle state */
    private final ObservableLifecycleSupport lifecycle;

    /** Collection of child containers */
    private Set<Container> children = new LinkedHashSet<Container>();

    /** Keeps track of bindings (Binding <--> Factories) */
    private Map<Binding, UnmodifiableFactorySet> bindings = new HashMap<Binding, UnmodifiableFactorySet>();
    /** Keeps track of factories in the order they're added */
    private List<Factory> ordered = new ArrayList<Factory>();

    /**
     * Create a new container with a generated name and no parent
     */
    public GenericContainer() {
        this(null, getNextUnnamed());
    }

    /**
     * Create a new container with the specified name and no parent
     * @param name the container's name
     */
    public GenericContainer(String name) {
        this(null, name);
    }

    /**
     * Create a container with a generated name and the specified parent
     * @param parent this container's parent
     */
    public GenericContainer(Container parent) {
        this(parent, getNextUnnamed());
    }

    /**
     * Create a container with the specified name and parent
     * @param parent this container's parent
     * @param name this container's name
     */
    public GenericContainer(Container parent, String name) {
        Validate.notEmpty(name, "name");
        this.name = name;
        this.parent = parent;
        this.lifecycle = new ObservableLifecycleSupport(this);

        // The parent's addChildContainer calls setParent(this) back, so the ancestor check runs as
        // part of registration.
        if ((null != parent) && (parent instanceof MutableContainer)) {
            ((MutableContainer) parent).addChildContainer(this);
        }
    }

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return name;
    }

    /**
     * {@inheritDoc}
     */
    public Container getParent() {
        lifecycle.prohibitState(LifecycleState.DISPOSING, LifecycleState.DISPOSED);
        return parent;
    }

    /**
     * {@inheritDoc}
     * <p/>
     * Rejects a parent if this container is the parent itself or one of its ancestors.
     */
    public void setParent(Container parent) {
        lifecycle.prohibitState(LifecycleState.DISPOSING, LifecycleState.DISPOSED);

        Container aParent = parent;
        // The walk throws if this container is the proposed parent or one of its ancestors. For
        // example, if A is B's parent, A.setParent(B) visits B and then A, and fails. A disposing
        // or disposed ancestor makes getParent throw during the walk.
        while (null != aParent) {
            if (equals(aParent)) {
                throw new ContainerException("Recursive parent/child relationship: Container ("
                        + this + ") cannot be a descendant of itself");
            }
            aParent = aParent.getParent();
        }
        // Only the reference changes here. The new parent's child set is updated only through
        // addChildContainer.
        this.parent = (null == parent) ? null : parent;
    }

    /**
     * {@inheritDoc}
     */
    public Collection<? extends Container> getChildContainers() {
        lifecycle.prohibitState(LifecycleState.DISPOSING, LifecycleState.DISPOSED);
        synchronized (children) {
            // The view is live: later changes to the child set show through it, and the lock only
            // covers making the view.
            return Collections.unmodifiableSet(children);
        }
    }

    /**
     * {@inheritDoc}
     */
    public boolean addChildContainer(Container child) {
        Validate.notNull(child, "child");
        lifecycle.prohibitState(LifecycleState.DISPOSING, LifecycleState.DISPOSED);

        if (child instanceof MutableContainer) {
            ((MutableContainer)child).setParent(this);
        }

        synchronized (children) {
            return children.add(child);
        }
    }

    /**
     * {@inheritDoc}
     */
    public boolean removeChildContainer(Container child) {
        Validate.notNull(child, "child");
        lifecycle.prohibitState(LifecycleState.DISPOSING, LifecycleState.DISPOSED);
        synchronized (children) {
            return children.remove(child);
        }
    }

    /**
     * {@inheritDoc}
     */
    public Map<Binding, ? extends Set<Factory>> getBindings() {
        lifecycle.prohibitState(LifecycleState.DISPOSING, LifecycleState.DISPOSED);
        return Collections.unmodifiableMap(bindings);
    }

    /**
     * {@inheritDoc}
     */
    public Collection<Factory> getFactories() {
        lifecycle.prohibitState(LifecycleState.DISPOSING, LifecycleState.DISPOSED);
        synchronized (bindings) {
            // The view reflects later additions and removals, and keeps registration order.
            return Collections.unmodifiableList(ordered);
        }
    }

    /**
     * Get the factory associated with both the specified binding class and
     * construction criteria.
     * <p/>
     * Note: If no criteria is supplied, no additional filtering is performed (i.e. any
     * non-criteria based factory associated with the given type will be returned).
     *
     * @param type the binding class serving as a basis for the search.
     * @param criteria the factory construction criteria
     * @return a factory associated with the binding class and construction criteria
     * within the scope of this container or the scope of a parent container.
     * @throws FactoryNotFoundException if no factory exists
     */
    public Factory getFactory(Class<?> type, Object... criteria) {
        Validate.notNull(type, "type");
        return getFactory(new GenericBinding(type), criteria);
    }

    /**
     * Get the factory associated with both the specified binding and construction criteria.
     * <p/>
     * Note: If no criteria is supplied, no additional filtering is performed (i.e. any
     * non-criteria based factory associated with the given binding will be returned).
     *
     * @param binding the binding serving as a basis for the search.
     * @param criteria the factory construction criteria.
     * @return a factory associated with the binding and construction criteria
     * within the scope of this container or the scope of a parent container.
     * @throws FactoryNotFoundException if no factory exists
     */
    public Factory getFactory(Binding binding, Object... criteria) {
        Validate.notNull(binding, "binding");
        lifecycle.prohibitState(LifecycleState.DISPOSING, LifecycleState.DISPOSED);

        Factory factory = getFactoryImpl(binding, criteria);
        if (null == factory) {
            // Neither this container nor any ancestor has an accepting factory for the binding and
            // criteria.
            throw new FactoryNotFoundException(this, binding, (Binding) null, criteria);
        }
        return factory;
    }

    /**
     * {@inheritDoc}
     */
    public boolean addFactory(Factory factory) {
        Validate.notNull(factory, "factory");
        lifecycle.prohibitState(LifecycleState.DISPOSING, LifecycleState.DISPOSED);

        if (factory.isDisposed()) {
            throw new IllegalStateException("Factory can't be " + LifecycleState.DISPOSED);
        }
        synchronized (bindings) {
            UnmodifiableFactorySet factories = bindings.get(factory.getBinding());
            if (null == factories) {
                factories = new UnmodifiableFactorySet();
                bindings.put(factory.getBinding(), factories);
            }

            if (factories.restrictedAdd(factory)) {
                // Make sure to add the factory to the ordered collection
                // since initialization and start up depends on this collection
                ordered.add(factory);
                // A factory added after the container has initialized or started is brought to the
                // same state here. Factories present at initialize or start are handled by the
                // loops over the ordered list.
                if ((isInitialized() || isStarted()) && factory.isStopped()) {
                    factory.initialize();
                }
                if (isStarted() && !factory.isStarted()) {
                    factory.start();
                }
                return true;
            }
            return false;
        }
    }

    public boolean addFactory(Class<?> type, Creator creator) {
        Validate.notNull(type, "type");
        Validate.notNull(creator, "creator");
        // The creator's construction type must fit the binding type, so created objects can be
        // returned as the bound type.
        if (!type.isAssignableFrom(creator.getType())) {
            throw new ContainerException("Type  " + type + " must be assignable from the specified construction type: ["
                    + creator.getType() + "]");
        }
        return addFactory(new GenericBinding(type), creator);
    }

    public boolean addFactory(Binding binding, Creator creator) {
        Validate.notNull(binding, "binding");
        Validate.notNull(creator, "creator");
        if (!binding.getType().isAssignableFrom(creator.getType())) {
            throw new ContainerException("Type specified in " + binding
                    + " must be assignable from the specified construction type: ["
                    + creator.getType() + "]");
        }
        return addFactory(new GenericFactory(binding, creator));
    }

    /**
     * {@inheritDoc}
     */
    public boolean removeFactory(Factory factory) {
        Validate.notNull(factory, "factory");
        lifecycle.prohibitState(LifecycleState.DISPOSING, LifecycleState.DISPOSED);

        synchronized (bindings) {
            // With no set for the binding, the ordered list is left untouched and false is
            // returned.
            if (null == bindings.get(factory.getBinding())) {
                return false;
            }
            ordered.remove(factory);
            UnmodifiableFactorySet ufs = bindings.get(factory.getBinding());
            Validate.notNull(ufs, "NPE.RET.UTIL:  ufs is null; could not remove factory");
            return ufs.restrictedRemove(factory);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void removeBinding(Binding binding) {
        Validate.notNull(binding, "binding");
        lifecycle.prohibitState(LifecycleState.DISPOSING, LifecycleState.DISPOSED);

        synchronized (bindings) {
            Set<Factory> factories = bindings.get(binding);
            // An empty set leaves its map entry in place. Only a non-empty binding is removed from
            // both the map and the ordered list.
            if ((null != factories) && (0 != factories.size())) {
                ordered.removeAll(factories);
                ((UnmodifiableFactorySet) factories).restrictedClear();
                bindings.remove(binding);
            }
        }
    }

    /**
     * Add a construction factory that will use the specified type as the type to construct
     * whenever an instance of binding.getType() is requested
     * @param binding the binding whose type is used as the factory's construction type
     * @param type the type to use in constructing instances
     * @return true if the factory was successfully added; false otherwise
     * @throws ContainerException if the binding's type can not be assigned the specified type
     */
    public boolean addTypeFactory(Binding binding, Class<?> type) {
        Validate.notNull(binding, "binding");
        Validate.notNull(type, "type");
        if (!binding.getType().isAssignableFrom(type)) {
            throw new ContainerException("Type specified in " + binding
                    + " must be assignable from the specified construction type: [" + type + "]");
        }
        return addFactory(new GenericFactory(binding, new ConstructorInjectionCreator(type)));
    }

    public boolean addTypeFactory(Class<?> type, String key) {
        Validate.notNull(type, "type");
        Validate.notNull(key, "key");
        return addTypeFactory(new GenericBinding(type, key), type);
    }

    /**
     * Add a construction factory that always creates instances of the specified type
     * and always determines instances to satisfy the specified binding class
     * @param type the type of instances to create and also the binding class
     * @return true if successfully added; false otherwise
     */
    public boolean addTypeFactory(Class<?> type) {
        // The empty key is the same one getInstance(Class) uses, so the type alone can find this
        // binding.
        return addTypeFactory(type, "");
    }

    /**
     * Add a construction factory that determines instances to create satisfying
     * the specified binding class. It always creates instances of the specified
     * implement type.
     * @param type the binding class
     * @param impl the instance type
     * @return true if successfully added; false otherwise
     */
    public boolean addTypeFactory(Class<?> type, Class<?> impl) {
        Validate.notNull(type, "type");
        return addTypeFactory(new GenericBinding(type), impl);
    }

    public boolean addStaticInstanceFactory(Class<?> type, Object obj) {
        Validate.notNull(type, "type");
        return addStaticInstanceFactory(new GenericBinding(type), obj);
    }

    /**
     * Add a factory that returns the specified instance
     * @param binding the binding
     * @param obj the static instance
     * @return true if successfully added; false otherwise
     */
    public boolean addStaticInstanceFactory(Binding binding, Object obj) {
        Validate.notNull(binding, "binding");
        Validate.notNull(obj, "obj");
        if (!binding.getType().isAssignableFrom(obj.getClass())) {
            throw new ContainerException("Type specified in " + binding
                    + " must be assignable from the specified instance's type: ["
                    + obj.getClass() + "]");
        }
        return addFactory(new GenericFactory(binding, new StaticInstanceCreator(obj)));
    }

    /**
     * Add a factory that returns the specified instance
     * @param obj the instance
     * @return true if successfully added; false otherwise
     */
    public boolean addStaticInstanceFactory(Object obj) {
        Validate.notNull(obj, "obj");
        // The binding uses the instance's runtime class. To look it up by an interface or
        // supertype, use the overload that takes a type or binding.
        return addFactory(new GenericFactory(new GenericBinding(obj.getClass()),
                new StaticInstanceCreator(obj)));
    }

    /**
     * Add a factory that returns the specified instance
     * @param key the instance key
     * @param obj the instance
     * @return true if successfully added; false otherwise
     */
    public boolean addStaticInstanceFactory(String key, Object obj) {
        Validate.notNull(obj, "obj");
        Validate.notNull(key, "key");
        return addFactory(new GenericFactory(new GenericBinding(obj.getClass(), key),
                new StaticInstanceCreator(obj)));
    }

    public boolean addSingletonFactory(Binding binding, Class<?> type) {
        Validate.notNull(binding, "binding");
        Validate.notNull(type, "type");
        if (!binding.getType().isAssignableFrom(type)) {
            throw new ContainerException("Type specified in " + binding
                    + " must be assignable from the specified construction type: [" + type + "]");
        }
        // The singleton creator wraps constructor injection.
        return addFactory(new GenericFactory(binding,
                new SingletonCreator(new ConstructorInjectionCreator(type))));
    }

    public boolean addSingletonFactory(Binding binding, Creator creator) {
        Validate.notNull(binding, "binding");
        Validate.notNull(creator, "creator");
        return addFactory(new GenericFactory(binding, new SingletonCreator(creator)));
    }

    public boolean addSingletonFactory(Class<?> type, Creator creator) {
        Validate.notNull(type, "type");
        return addSingletonFactory(new GenericBinding(type), creator);
    }

    public boolean addSingletonFactory(Class<?> type) {
        Validate.notNull(type, "type");
        return addSingletonFactory(new GenericBinding(type), type);
    }

    public boolean addSingletonFactory(Class<?> type, Class<?> impl) {
        Validate.notNull(type, "type");
        return addSingletonFactory(new GenericBinding(type), impl);
    }

    /**
     * Check if the specified binding has an associated factory either
     * in this container or in one of this container's ancestor containers.
     *
     * @param binding the binding in question
     * @param criteria the factory construction criteria
     * @return true if such a factory exists; false otherwise
     */
    public boolean provides(Binding binding, Object... criteria) {
        Validate.notNull(binding, "binding");
        lifecycle.prohibitState(LifecycleState.DISPOSING, LifecycleState.DISPOSED);
        return null != getFactoryImpl(binding, criteria);
    }

    /**
     * {@inheritDoc}
     */
    public Object getInstance(Binding binding, Object... criteria) {
        Validate.notNull(binding, "binding");
        // Creating instances needs STARTED, while lookups such as getFactory and provides only
        // reject DISPOSING and DISPOSED.
        lifecycle.ensureState(LifecycleState.STARTED);
        // Each top-level request gets its own resolver. Its instance cache and cycle tracking last
        // for this one object graph only.
        DependencyResolver resolver = new CachingResolver(true);
        Object bean = resolver.getInstance(binding, criteria);
        return bean;
    }

    /**
     * {@inheritDoc}
     */
    public <T> T getInstance(Class<T> type, String key, Object... criteria) {
        Validate.notNull(type, "type");
        Validate.notNull(key, "key");
        return type.cast(getInstance(new GenericBinding(type, key), criteria));
    }

    /**
     * {@inheritDoc}
     */
    public <T> T getInstance(Class<T> type, Object... criteria) {
        return getInstance(type, "", criteria);
    }

    /**
     * {@inheritDoc}
     */
    public void verify() {
        lifecycle.prohibitState(LifecycleState.DISPOSING, LifecycleState.DISPOSED);

        // Resolve all factory dependencies
        synchronized (bindings) {
            // Every dependency must be bound in this container or an ancestor, where getFactory
            // finds it when the instance is resolved.
            for (Factory factory : ordered) {
                for (Dependency dep : factory.getDependencies()) {

                    // If dependency is a pass through, then don't try to resolve it
                    Managed hint = dep.getManagementHint();
                    // Pass-through criteria come from the caller's criteria at request time, so
                    // they have no binding to check.
                    if (hint != null && hint.strategy() == InjectionStrategy.PASSTHROUGH_CRITERION) continue;

                    // The dependency must be bound in this container or a parent
                    Set<?> s = null;
                    for (Container c = this; (null != c) && ((null == s) || (0 == s.size())); c = c.getParent()) {
                        s = c.getBindings().get(dep.getSourceBinding());
                    }
                    if ((null == s) || (0 == s.size())) {
                        throw new FactoryNotFoundException(
                                this,
                                dep.getSourceBinding(),
                                factory.getBinding());
                    }
                }
                factory.verify();
            }
        }

        // Verify child containers
        synchronized(children) {
            for (Container c : children) {
                // Children verify after this container's own factories, all the way down the tree.
                c.verify(); // RECURSIVE
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public void addLifecycleListener(LifecycleListener listener) {
        lifecycle.prohibitState(LifecycleState.DISPOSING, LifecycleState.DISPOSED);
        lifecycle.addLifecycleListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    public void removeLifecycleListener(LifecycleListener listener) {
        lifecycle.prohibitState(LifecycleState.DISPOSING, LifecycleState.DISPOSED);
        lifecycle.removeLifecycleListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    public void initialize() {
        lifecycle.beginInitialize();

        // This registers the container under Container.class so that factories can depend on it.
        addStaticInstanceFactory(Container.class, this); // Provide static access to this container

        synchronized (bindings) {
            for (Factory factory : ordered) {
                factory.initialize();
            }
        }
        synchronized (children) {
            for (Container child : children) {
                child.initialize();
            }
        }

        lifecycle.endInitialize();
    }

    /**
     * {@inheritDoc}
     */
    public void start() {

        // Starting from STOPPED runs initialize first, so start alone brings a new container fully
        // up.
        if (LifecycleState.STOPPED == lifecycle.getState()) {
            initialize();
        }

        lifecycle.beginStart();
        synchronized (bindings) {
            for (Factory factory : ordered) {
                factory.start();
            }
        }
        synchronized (children) {
            for (Container child : children) {
                child.start();
            }
        }
        // Bindings are verified only after all factories and children have started, and before the
        // state becomes STARTED.
        verify();
        lifecycle.endStart();
    }

    /**
     * {@inheritDoc}
     */
    public void stop() {
        // Children stop first, then factories stop in reverse of registration order. So a factory
        // added later, which may depend on earlier ones, stops before them.
        lifecycle.beginStop();
        synchronized (children) {
            for (Container child : children) {
                child.stop();
            }
        }
        synchronized (bindings) {
            List<Factory> factories = new ArrayList<Factory>(ordered);
            Collections.reverse(factories);
            for (Factory factory : factories) {
                factory.stop();
            }
        }
        lifecycle.endStop();
    }

    /**
     * {@inheritDoc}
     */
    public void dispose() {
        // Children and factories are torn down in the same order as stop.
        lifecycle.beginDispose();
        synchronized (children) {
            for (Container child : children) {
                child.dispose();
            }
        }
        synchronized (bindings) {
            List<Factory> factories = new ArrayList<Factory>(ordered);
            Collections.reverse(factories);
            for (Factory factory : factories) {
                factory.dispose();
            }
        }
        // After disposal these fields are null. Methods guarded by prohibitState reject the call
        // before touching them.
        parent = null;
        children = null;
        bindings = null;
        ordered = null;
        lifecycle.endDispose();
    }

    /**
     * {@inheritDoc}
     */
    public boolean isStopped() {
        return lifecycle.isStopped();
    }

    /**
     * {@inheritDoc}
     */
    public boolean isInitialized() {
        return lifecycle.isInitialized();
    }

    /**
     * {@inheritDoc}
     */
    public boolean isStarted() {
        return lifecycle.isStarted();
    }

    /**
     * {@inheritDoc}
     */
    public boolean isDisposed() {
        return lifecycle.isDisposed();
    }

    /**
     * {@inheritDoc}
     */
    public void acceptVisitor(Visitor visitor) {
        Validate.notNull(visitor);
        lifecycle.prohibitState(LifecycleState.DISPOSING, LifecycleState.DISPOSED);

        visitor.visitContainer(this);
        synchronized (bindings) {
            for (Visitable factory : ordered) {
                factory.acceptVisitor(visitor);
            }
        }
        synchronized (children) {
            for (Visitable child : children) {
                child.acceptVisitor(visitor);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public String toString() {
        return getClass().getSimpleName() + "(" + getName() + ")";
    }

    private Factory getFactoryImpl(Binding binding, Object... criteria) {

        Container container = this;
        Factory factory = null;

        synchronized (bindings) {
            containers:
            while (null != container) {
                // The search goes from this container up through its ancestors, and the nearest
                // container with an accepting factory wins. So a child's binding shadows the same
                // binding in a parent. Within one container, the set's iteration order decides.
                Set<Factory> factories = container.getBindings().get(binding);
                if (null != factories) {
                    for (Factory candidate : factories) {
                        if (candidate.accepts(criteria)) {
                            factory = candidate;
                            break containers;
                        }
                    }
                }
                container = container.getParent();
            }
        }
        return factory;
    }

    /**
     * The counter is shared by all containers and pre-incremented, so generated names run
     * Container-1, Container-2 and so on.
     */
    private static synchronized String getNextUnnamed() {
        return UNNAMED_CONTAINER_PREFIX + ++sUnnamedContainerCount;
    }

    /**
     * The DependencyResolver implementation used to resolve dependencies
     * between factories (and managed objects)
     */
    private class CachingResolver implements DependencyResolver {

        private boolean createProxies;
        private Set<Binding> visited;
        private Map<Selector, Object> instanceCache;

        public CachingResolver(boolean createProxies) {
            this.createProxies = createProxies;
            visited = new LinkedHashSet<Binding>();
            instanceCache = new HashMap<Selector, Object>();
        }

        @SuppressWarnings("unchecked")
        public Object getInstance(Binding binding, Object... criteria) {

            // Check whether we've already constructed an instance for this binding
            // and selector combo. If so, return it. Otherwise, continue
            Selector sel = new Selector(binding, criteria);
            Object result = instanceCache.get(sel);
            if (null != result) {
                return result;
            }

            // A binding already on this resolver's path means the request is cyclic. A binding is
            // removed from the set once its instance is built, so only a request nested within its
            // own construction counts as a cycle. The check is per binding, not per factory, because two distinct bindings may
            // be bound to the same factory.
            if (!visited.add(binding)) {
                // java.lang.reflect.Proxy can only implement interfaces, so a cycle through a
                // class-typed binding, or with proxies turned off, fails at once.
                if (binding.getType().isInterface() && createProxies) {
                    result = Proxy.newProxyInstance(
                            binding.getType().getClassLoader(),
                            new Class[]{binding.getType()},
                            new CyclicProxyHandler(binding, criteria));
                }
                else {
                    throw new CyclicDependencyException(
                            "Invalid cyclic dependency [" + binding + "]: " + visited);
                }
            }
            else {
                // It is critical to keep track of visited bindings that factories create instances
                // for because two distinct bindings could be bound to the same factory

                try {
                    result = getFactory(binding, criteria).getInstance(this, criteria);
                } finally {
                    visited.remove(binding);
                }
            }
            // For a cycle, the inner call caches the proxy first. The outer call then stores the
            // real instance, which replaces it when the two selectors are equal.
            instanceCache.put(sel, result);
            return result;
        }

        public <T> T getInstance(Class<T> type, String key, Object... criteria) {
            Validate.notNull(type, "type");
            Validate.notNull(key, "key");
            return type.cast(getInstance(new GenericBinding(type, key), criteria));
        }

        public <T> T getInstance(Class<T> type, Object... criteria) {
            return getInstance(type, "", criteria);
        }
    }

    /**
     * Handles invocation of all instance methods on just the binding by dispatching to
     * the container itself at the last possible moment when the caller first derefs.
     */
    private class CyclicProxyHandler implements InvocationHandler {

        private Binding binding;
        private Object[] criteria;
        private Object instance;

        public CyclicProxyHandler(Binding binding, Object[] criteria) {
            this.binding = binding;
            // The criteria are copied so that later changes to the caller's varargs array do not
            // alter the deferred lookup.
            this.criteria = (criteria == null) ? null : criteria.clone();
        }

        public Object invoke(Object proxy, Method method, Object[] params) throws Throwable {
            if (null == instance) {
                // This calls the container's own getInstance, not the resolver that built the
                // proxy. The instance is resolved with a fresh cache on the first method call, and
                // that call only works while the container is STARTED. It is then reused for all
                // later calls on this proxy.
                instance = getInstance(binding, criteria);
            }
            try {
                return method.invoke(instance, params);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }

    public boolean replaceStaticInstance(Class<?> type, Object obj) {
        Factory helperFactory = getFactory(type);
        // getFactory throws when nothing is bound rather than returning null. The steps
        // short-circuit in order. The final comparison resolves through getInstance, which
        // requires the container to be STARTED.
        if(null == helperFactory || !removeFactory(helperFactory) || !addStaticInstanceFactory(type, obj) || !obj.equals(getInstance(type))) {
            return false;
        }
        return true;
    }


    @Deprecated
    public boolean manage(Object o) {
        try {
            // Fields are collected from the object's class and every superclass below Object.
            for (Class<?> c = o.getClass(); c != Object.class; c = c.getSuperclass()) {
                Field fields[] = c.getDeclaredFields();
                for (Field field : fields) {
                    Annotation[] annotations = field.getAnnotations();
                    for (Annotation annotation : annotations) {
                        if (annotation instanceof Managed) {
                            // Each @Managed field is filled by its declared type with the default
                            // key. This also needs the container to be STARTED.
                            Object value = getInstance(field.getType());
                            if (null != value) {
                                if (!field.isAccessible()) {
                                    // Private and protected fields cannot be set without this.
                                    field.setAccessible(true);
                                }
                                field.set(o, value);
                            }
                        }
                    }
                }
            }
            // Any exception returns false, and fields already injected before it stay set.
            return true;
        } catch (Exception e) {return false;}
    }
}
