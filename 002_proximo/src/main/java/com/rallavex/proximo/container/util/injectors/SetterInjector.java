/*
 * Injects values by calling annotated setter methods on an instance. The constructor walks the
 * class, the interfaces it reaches and each superclass, visiting every type at most once, and
 * turns each Managed method into a SetterDependency whose binding and target type come from the
 * setter's single parameter. At inject time each dependency checks its strategy against the
 * instance. When it injects, the resolver supplies a value for the binding, an optional expression
 * from the annotation may transform it, and the setter is invoked reflectively. Injection requires
 * the lifecycle to be INITIALIZED or STARTED.
 */
package com.rallavex.proximo.container.util.injectors;

import com.rallavex.proximo.container.core.Binding;
import com.rallavex.proximo.container.core.ContainerException;
import com.rallavex.proximo.container.core.Dependency;
import com.rallavex.proximo.container.core.DependencyException;
import com.rallavex.proximo.container.core.DependencyResolver;
import com.rallavex.proximo.container.core.LifecycleState;
import com.rallavex.proximo.container.dependency.InjectionStrategy;
import com.rallavex.proximo.container.dependency.Managed;
import com.rallavex.proximo.container.util.ExpressionEvaluator;
import com.rallavex.proximo.container.util.GenericBinding;
import com.rallavex.proximo.container.util.JexlEvaluator;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.Validate;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class SetterInjector extends InjectorBase {
    
    /**
     * willInject builds a getter name by swapping the set prefix for this one, so setName becomes
     * getName.
     */
    private static final String GETTER_METHOD_PREFIX = "get";
    private static final String SETTER_METHOD_PREFIX = "set";

    /**
     * One evaluator shared by all SetterInjector instances and used only for non-empty
     * expressions.
     */
    private static ExpressionEvaluator expr = new JexlEvaluator();

    private final Class<?> injectedType;
    /**
     * Built up as a mutable set by findDependencies inside the constructor, then wrapped
     * unmodifiable so getDependencies can return it directly.
     */
    private Set<SetterDependency> dependencies;

    public SetterInjector(Class<?> injectedType) {
        Validate.notNull(injectedType, "injectedType");
        
        final int mods = injectedType.getModifiers();
        // Primitives, arrays, anonymous classes and any non-public type are rejected before
        // scanning starts.
        if (injectedType.isPrimitive() ||
            injectedType.isArray() ||
            injectedType.isAnonymousClass() ||
            !Modifier.isPublic(mods)) 
        {
            throw new ContainerException("Type (" + injectedType + ") must be public, and cannot be primitive, an array, or an anonymous class");
        }
        
        this.injectedType = injectedType;
        this.dependencies = new HashSet<SetterDependency>();
        // A fresh visited set is used for each scan, so a class or interface reachable along
        // several paths is inspected only once.
        findDependencies(injectedType, new HashSet<Class<?>>());
        this.dependencies = Collections.unmodifiableSet(this.dependencies);
    }

    public Class<?> getInjectedType() { return injectedType; }

    @Override
    public void inject(DependencyResolver resolver, Object instance) {
        // Fails unless the lifecycle is INITIALIZED or STARTED.
        getLifecycle().ensureState( LifecycleState.INITIALIZED, LifecycleState.STARTED );
        
        for (SetterDependency dep : dependencies) {
            if (dep.willInject(instance)) {
                Object obj = resolver.getInstance(dep.getSourceBinding());
                // With an empty expression the resolved object goes to the setter unchanged;
                // otherwise the evaluator's result for that object and expression is passed in.
                if (0 != dep.getExpression().length()) {
                    obj = expr.evaluate(obj, dep.getExpression());
                }
                
                // Invocation failures, including an exception thrown by the setter itself and
                // wrapped by reflection, become a ContainerException that names the dependency.
                try {             
                    // Manually invoke the method responsible for dependency injection
                    dep.getMethod().invoke(instance, obj);
                } catch (Exception ex) {
                        throw new ContainerException("Error injecting dependency " + dep + " on instance of " + injectedType, ex);
                    }
                }
            }
        }

    @Override
    public Set<? extends Dependency> getDependencies() {
        return dependencies;
    }

    /**
     * Traverse the given class's methods, its interfaces and superclasses to
     * identify all managed setter methods for injection.
     * 
     * @param type the type to inspect for injection candidates
     * @param visited set of <tt>Class</tt>s which have already been traversed
     * to make sure we don't get repeats
     */
    private void findDependencies(Class<?> type, Set<Class<?>> visited) {
        // visited.add returns false for a type already seen, which prevents repeated scans when
        // the same interface is reached more than once. Null comes from getSuperclass on
        // interfaces and on Object.
        if (Object.class == type || null == type || !visited.add(type)) {
            return;
        }

        // Only methods declared on this type are scanned; inherited methods come from the
        // recursion below. An annotated override and the annotated method it overrides are
        // different Method objects, so both become dependencies.
        for (Method method : type.getDeclaredMethods()) {
            Managed annotation = method.getAnnotation(Managed.class);
            if (null != annotation) {
                final int mods = method.getModifiers();
                // A Managed method must be non-static, take exactly one parameter, return void and
                // have a name starting with set. For example, setName(String) passes, while
                // setName(String, int) or a static setter throws DependencyException and aborts
                // construction.
                if (Modifier.isStatic(mods) ||
                    1 != method.getParameterTypes().length ||
                    !void.class.equals(method.getReturnType()) ||
                    !method.getName().startsWith(SETTER_METHOD_PREFIX)) 
                {
                    throw new DependencyException(
                            "Managed methods must be nonstatic, return void, take one parameter, " +
                            "and begin with 'set' (" + method + ")");
                    }

                    // The single parameter type serves both as the binding type and as the target
                    // type.
                    dependencies.add(new SetterDependency(method, 
                            new GenericBinding( annotation, method.getParameterTypes()[0] ), 
                            method.getParameterTypes()[0],
                            annotation
                    ));
                }
            }

        // Interfaces are walked before the superclass, so annotations declared only on an
        // interface method are found too; invoking that interface Method on the instance runs the
        // implementing method.
        for (Class<?> iface : type.getInterfaces()) {
            findDependencies(iface, visited);
        }

        findDependencies(type.getSuperclass(), visited);
    }

    /**
     * Describes one injectable setter; equality over method, binding, target type and annotation
     * lets the dependency set drop exact duplicates.
     */
    private static class SetterDependency implements Dependency { 

            private Method         method;
            private Binding sourceBinding;
            private Class<?>     targetType;
            private Managed   annotation;

            public SetterDependency(Method method, Binding sourceBinding, Class<?> targetType, Managed annotation) {
                this.method         = method;
                this.sourceBinding  = sourceBinding;
                this.targetType     = targetType;
                this.annotation     = annotation;

                // Made accessible so that non-public setters can still be invoked in inject.
                if (!method.isAccessible()) { method.setAccessible(true); }
            }

            public Method getMethod() { return this.method; }
            @Override
            public Binding getSourceBinding() { return this.sourceBinding; }
            @Override
            public Class<?>      getTargetType() { return this.targetType; }
            @Override
            public Managed     getManagementHint() { return this.annotation; }
            @Override
            public String        getExpression() { return this.annotation.expr(); }

            /**
             * With strategy NULL, the current value is read through the public getter named after
             * the setter, looked up on the instance's runtime class, so setName leads to a call to
             * getName(). A null result means inject and a non-null result means skip. A missing
             * getter means inject, while any other failure, such as the getter throwing, means
             * skip. Every other strategy always injects.
             */
            public boolean willInject(Object obj) {
                Validate.notNull(obj, "obj");

                if (InjectionStrategy.NULL == annotation.strategy()) {
                // Call accessor method to find the current value; if null, then inject
                Object value = null;

                try {
                    value = obj.getClass( ).getMethod(GETTER_METHOD_PREFIX + method.getName().substring(SETTER_METHOD_PREFIX.length( ))).invoke(obj);
                    return (null == value);
                } catch (NoSuchMethodException ex) {
                    // This is not an exceptional condition
                    return true;
                } catch (Exception ex) {
                    return false;
                }
            }

            // Nothing else worked so inject
            return true;
        }

        @Override
        public String toString() {
            return "[" + method + ", " + sourceBinding + ", " + targetType + ", " + annotation + "]";
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) { return true; }
            if (null == obj || !getClass().equals(obj.getClass())) { return false; }

            SetterDependency rhs = (SetterDependency)obj;
            return new EqualsBuilder( )
                    .append(method, rhs.method)
                    .append(sourceBinding, rhs.sourceBinding)
                    .append(targetType, rhs.targetType)
                    .append(annotation, rhs.annotation)
                    .isEquals();                
        }

        @Override
        public int hashCode() {
            return new HashCodeBuilder( )
                    .append(method)
                    .append(sourceBinding)
                    .append(targetType)
                    .append(annotation)
                    .toHashCode();
        }
    }           
}
