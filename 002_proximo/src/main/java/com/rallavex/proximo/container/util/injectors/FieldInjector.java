/*
 * Injects values straight into instance fields annotated with Managed. The constructor scans the
 * class and each of its superclasses once, turning every annotated field into a FieldDependency
 * that holds the field, a binding built from the annotation and field type, and the annotation
 * itself. At inject time each dependency decides from its injection strategy whether to write.
 * When it does, the resolver supplies a value for the binding, an optional expression from the
 * annotation may transform it, and reflection sets the field.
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
import com.rallavex.proximo.util.LogTracer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.Validate;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class FieldInjector extends InjectorBase {
    
    /**
     * Shared by every FieldInjector and consulted only when a dependency's annotation carries a
     * non-empty expression.
     */
    private static ExpressionEvaluator expr = new JexlEvaluator();
    private final Class<?> injectedType;
    /**
     * Filled by findDependencies during construction, then replaced by an unmodifiable view, so
     * the set is fixed once the constructor returns.
     */
    private Set<FieldDependency> dependencies;
    
    public FieldInjector(Class<?> injectedType) {
        Validate.notNull(injectedType, "injectedType");
        
        final int mods = injectedType.getModifiers();
        // Primitives, arrays, anonymous classes and any non-public type are rejected with
        // ContainerException before any scanning happens.
        if (injectedType.isPrimitive() ||
            injectedType.isArray() ||
            injectedType.isAnonymousClass() ||
            !Modifier.isPublic(mods)) 
        {
            throw new ContainerException("Type (" + injectedType + ") must be public, and cannot be primitive, an array, or an anonymous class");
        }
        
        this.injectedType = injectedType;
        this.dependencies = new HashSet<FieldDependency>();
        // Scanning has to run while the field still holds the mutable HashSet; wrapping it first
        // would make every add in findDependencies throw.
        findDependencies(injectedType);
        this.dependencies = Collections.unmodifiableSet(this.dependencies);
    }
    
    @Override
    public void inject(DependencyResolver resolver, Object instance) {
        // Throws unless the lifecycle is INITIALIZED or STARTED, so inject cannot be used before
        // initialize has completed.
        getLifecycle().ensureState( LifecycleState.INITIALIZED, LifecycleState.STARTED );
        
        for (FieldDependency dep : dependencies) {
            // With the NULL strategy, a reference field that already holds a non-null value is
            // left as it is.
            if (dep.willInject(instance)) {
                Object obj = resolver.getInstance(dep.getSourceBinding());
                // An empty expression means the resolved object is assigned unchanged; otherwise
                // the evaluator receives the resolved object and the expression text, and its
                // result is assigned instead.
                if (0 != dep.getExpression().length()) {
                    obj = expr.evaluate(obj, dep.getExpression());
                }
                
                try {
                    if (dep.getField().getClass().isPrimitive()) {
                        System.out.println("primitive field: " + dep.getField());
                    }
                  
                    // Reflective failures, such as a resolved value whose type does not match the
                    // field, are wrapped in a ContainerException that names the dependency and the
                    // injected type.
                    dep.getField().set(instance, obj);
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
    
    private void findDependencies(Class<?> type) {
        // Recursion stops at Object, or at null, which getSuperclass returns for Object itself and
        // for interfaces.
        if (Object.class.equals(type) || null == type) {
            return;
        }
        
        // getDeclaredFields covers every visibility but only this class; inherited fields are
        // reached through the superclass recursion below.
        for (Field field : type.getDeclaredFields()) {
        	Managed annotation = field.getAnnotation(Managed.class);
        	if (null != annotation) {
                final int mods = field.getModifiers();
                // A static managed field aborts construction of the whole injector.
                if (Modifier.isStatic(mods)) {
                    throw new DependencyException("Managed fields must be nonstatic.");
                }

                // The field's declared type serves both as the binding type and as the target
                // type; equal FieldDependency objects collapse into one entry of the set.
                dependencies.add(new FieldDependency(field, new GenericBinding(annotation, field.getType()), field.getType(), annotation ) );
        	}
        }
        
        findDependencies(type.getSuperclass());
    }

    private static class FieldDependency implements Dependency { 
        
        private static final LogTracer log = LogTracer.getLog(FieldDependency.class);
        
        private Field          field;
        private Binding   sourceBinding;
        private Class<?>       targetType;
        private Managed     annotation;
            
        public FieldDependency(Field field, Binding sourceBinding, Class<?> targetType, Managed annotation) {
            this.field = field;
            this.sourceBinding = sourceBinding;
            this.targetType = targetType;
            this.annotation = annotation;
            
            // Making the field accessible lets private and protected fields be read in willInject
            // and written in inject.
            if (!field.isAccessible()) { field.setAccessible(true); }
        }
            
        public Field getField() { return field; }
        @Override
        public Binding getSourceBinding() { return this.sourceBinding; }
        @Override
        public Class<?>      getTargetType() { return this.targetType; }
        @Override
        public Managed     getManagementHint() { return this.annotation; }
        @Override
        public String        getExpression() { return this.annotation.expr(); }
        
        /**
         * With strategy NULL a primitive field is always injected, because it can never read as
         * null. A reference field is injected only when it currently reads null: a String field
         * holding "abc" is skipped, while one holding null is filled. If reading the field fails,
         * value stays null and the field is injected. Every other strategy injects
         * unconditionally.
         */
        public boolean willInject(Object obj) {
            Validate.notNull(obj, "obj");
            
            if (InjectionStrategy.NULL == annotation.strategy()) {
                if (this.getField().getType().isPrimitive()) {
                    return true;
                }
                // Read the field's current value; if null, then inject
                Object value = null;
                
                try {
                    value = getField().get(obj);
                } catch (Exception ex) {
                    if (log.isTraceEnabled()) {
                        log.trace("Ignored excpetion: " + ex);
                    }
                }
                    
                return (null == value);
            }

            // Nothing else worked so inject
            return true;
        }
        
        @Override
        public String toString() {
            return "[" + field + ", " + sourceBinding + ", " + targetType + ", " + annotation + "]";
        }
        
        @Override
        public boolean equals(Object obj) {
            if (this == obj) { return true; }
            if (null == obj || !getClass().equals(obj.getClass())) { return false; }
            
            FieldDependency rhs = (FieldDependency)obj;
            return new EqualsBuilder( )
                    .append(field, rhs.field)
                    .append(sourceBinding, rhs.sourceBinding)
                    .append(targetType, rhs.targetType)
                    .append(annotation, rhs.annotation)
                    .isEquals();                
        }
        
        @Override
        public int hashCode() {
            return new HashCodeBuilder( )
                    .append(field)
                    .append(sourceBinding)
                    .append(targetType)
                    .append(annotation)
                    .toHashCode();
        }
    }           
}
