package com.rallavex.proximo.container.util.creators;

import com.rallavex.proximo.container.core.Binding;
import com.rallavex.proximo.container.core.ContainerException;
import com.rallavex.proximo.container.core.Dependency;
import com.rallavex.proximo.container.core.DependencyResolver;
import com.rallavex.proximo.container.core.LifecycleState;
import com.rallavex.proximo.container.dependency.InjectionStrategy;
import com.rallavex.proximo.container.dependency.Managed;
import com.rallavex.proximo.container.util.ExpressionEvaluator;
import com.rallavex.proximo.container.util.GenericBinding;
import com.rallavex.proximo.container.util.JexlEvaluator;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.Validate;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Attempts to create an instance of the given type by constructor injection.
 * 
 * Very simple algorithm to pick a constructor based on the following rules:
 * 
 * 1) If the class is a non-(public | concrete) type then an exception is thrown.
 * 2) If there is only one constructor, then that is chosen.
 * 3) If there are multiple constructors then we search for the single public
 * constructor that is annotated with the @Managed annotation.
 * 4) If multiple constructors are marked as @Managed, then an exception
 * is thrown.
 * 5) Failing all of these, we will choose the public constructor with the
 * most parameters (and hope it isn't ambiguous).
 * 6) If we fail to find a single public constructor at all we throw an
 * exception
 * 
 * To override the default selection just mark the right constructor with @Managed.
 * 
 * NOTE: This creator makes no attempt to handle circular references gracefully. If you have a circular
 * reference via constructor injection, you are on your own!
 * 
 * NOTE: This Creator is able to deal with ctor arguments that provide narrowing JEXL expressions.
 * 
 */
public class ConstructorInjectionCreator extends CreatorBase
{
    private static ExpressionEvaluator expr         = new JexlEvaluator();

    private final Class<?>  type;
    /**
     * Holds one entry per constructor parameter, in parameter order, and getInstance relies on
     * that order to fill the argument array. Once filled, it is replaced by an unmodifiable view.
     */
    private List<Dependency> dependencies;
    private final Constructor<?> ctor;

    /**
     * The constructor is chosen and its dependencies recorded here, so a type that cannot be built
     * fails when the creator is made, not on the first getInstance.
     */
    public ConstructorInjectionCreator(Class<?> type)
    {
        Validate.notNull(type, "type");
        int mods = type.getModifiers();
        // These checks run before constructor selection, which assumes a public concrete class.
        if (
                type.isPrimitive() ||
                type.isArray() ||
                type.isAnonymousClass() ||
                Modifier.isAbstract(mods) ||
                Modifier.isInterface(mods) ||
                !Modifier.isPublic(mods))
        {
            throw new IllegalArgumentException("type (" + type + ") must be a public, concrete class");
        }
        this.type = type;
        dependencies = new ArrayList<Dependency>();
        ctor = selectConstructor();
        if (null == ctor)
        {
            throw new ContainerException("Unable to find a valid constructor for injection");
        }
        // findDependencies appends to the mutable list, so the unmodifiable wrap must come after
        // it.
        findDependencies();
        // Make the dependency list unmodifiable.
        dependencies = Collections.unmodifiableList(dependencies);
    }

    @Override
    public Class<?> getType()
    {
        return type;
    }

    /**
     * Only valid once initialized or started. Arguments follow constructor parameter order.
     * PASSTHROUGH_CRITERION parameters take the criteria from left to right, and every other
     * parameter comes from the resolver. Example: for (A a, pass-through String s, pass-through
     * Integer n) called with criteria ("x", 5), a is resolved, s = "x" and n = 5.
     */
    @Override
    public Object getInstance(DependencyResolver resolver, Object... criteria)
    {
        getLifecycle().ensureState(LifecycleState.INITIALIZED, LifecycleState.STARTED);
        try
        {
            // With no parameters, the class's no-argument constructor is called directly.
            if (0 == dependencies.size())
            {
                return type.newInstance();
            }

            Object[] params = new Object[dependencies.size()];
            // Counts only pass-through parameters, so it differs from i whenever resolved
            // parameters come first.
            int criteriaIndex = 0;
            for (int i = 0; i < params.length; i++)
            {
                Dependency dep = dependencies.get(i);

                // If we are supposed to pass-through the criteria at this point,
                // we will do so into the creation subsequent creator.
                if (dep.getManagementHint() != null &&
                        dep.getManagementHint().strategy() == InjectionStrategy.PASSTHROUGH_CRITERION)
                {
                    Class<?> requiredType = dep.getSourceBinding().getType();
                    // Too few criteria is an error. Surplus criteria are ignored.
                    if (criteria == null || criteria.length <= criteriaIndex)
                    {
                        throw new ContainerException("Unable to create instance of " + type +
                                " because required criteria #" + criteriaIndex + " of type " + requiredType +
                                " was not passed to the creator.");
                    }
                    // A null criterion passes the type check for any parameter type.
                    if (criteria[criteriaIndex] != null && !requiredType.isInstance(criteria[criteriaIndex]))
                    {
                        throw new ContainerException("Unable to create instance of " + type +
                                " because actual criteria #" + criteriaIndex + " type " + criteria[criteriaIndex].getClass() +
                                " did not match the expected type " + requiredType + ".");
                    }

                    // Add this criteria as a parameter (regardless of whether or not it's null).
                    params[i] = criteria[criteriaIndex];
                    ++criteriaIndex;
                }

                // If we aren't supposed to pass-through the criteria, we will
                // obtain the instance via the standard means (inject it rather than pass it).
                else
                {
                    Object instance = resolver.getInstance(dep.getSourceBinding());
                    // An empty expression passes the resolved object unchanged. Otherwise the
                    // expression's result is passed, which is how primitive and array parameters
                    // get their values.
                    if (0 == dep.getExpression().length())
                    {
                        params[i] = instance;
                    }
                    else
                    {
                        params[i] = expr.evaluate(instance, dep.getExpression());
                    }
                }
            }
            return ctor.newInstance(params);
        }
        catch (Exception ex)
        {
            // ContainerExceptions raised above are rethrown as-is so their messages are not
            // wrapped twice. Reflection failures, including an exception thrown by the constructor
            // itself, are wrapped.
            if (ex instanceof ContainerException)
            {
                throw (ContainerException) ex;
            }
            throw new ContainerException("Error creating instance of " + type + ": " + ex, ex);
        }
    }

    @Override
    public Collection<Dependency> getDependencies()
    {
        getLifecycle().ensureState(LifecycleState.INITIALIZED, LifecycleState.STARTED);
        return dependencies;
    }

    private Constructor<?> selectConstructor()
    {
        Constructor<?> selectedCtor = null;
        // 1. If only one ctor then select it.
        if (1 == type.getDeclaredConstructors().length &&
                Modifier.isPublic(type.getDeclaredConstructors()[0].getModifiers()))
        {
            return type.getDeclaredConstructors()[0];
        }

        // 2. If multiple ctor, look for the @Managed ctor
        else
        {
            Constructor<?> managedCtor = null;
            Constructor<?> nonManagedCtor = null;
            for (Constructor<?> aCtor : type.getDeclaredConstructors())
            {
                // Non-public constructors are never candidates when there is more than one.
                if (Modifier.isPublic(aCtor.getModifiers()))
                {
                    if (null != aCtor.getAnnotation(Managed.class))
                    {
                        if (null != managedCtor)
                        {
                            throw new ContainerException("Only one Managed constructor allowed: " + type.getCanonicalName());
                        }
                        managedCtor = aCtor;
                    }
                    else {
                        // Otherwise, count the parameters and try to guess the ideal ctor based on this.
                        if (null == nonManagedCtor || aCtor.getParameterTypes().length > nonManagedCtor.getParameterTypes().length)
                        {
                            nonManagedCtor = aCtor;
                        }
                    }
                }
            }
            selectedCtor = (null != managedCtor) ? managedCtor : nonManagedCtor;
        }

        // 3. Verify that primitive types must have a @Managed property in order to support
        // property injection.
        if (selectedCtor == null)
        {
            throw new RuntimeException("Could not select a constructor.");
        }

        // A primitive or array parameter cannot be resolved by its type. It needs @Managed naming
        // a type to resolve and a non-empty expr to narrow it. This applies in the
        // single-constructor case too.
        Class<?>[] paramTypes = selectedCtor.getParameterTypes();
        Annotation[][] paramAnnotations = selectedCtor.getParameterAnnotations();
        for (int i = 0; i < paramTypes.length; i++)
        {
            if (paramTypes[i].isPrimitive() || paramTypes[i].isArray())
            {
                Managed mgd = findManagedAnnotation(paramAnnotations, i);
                if (null == mgd)
                {
                    throw new ContainerException(
                            "Managed array or primitive parameters must specify an annotation " +
                                    "for a nonprimitive binding with a narrowing expression");
                }
                Validate.notNull(new GenericBinding(mgd.type()));
                if (0 == mgd.expr().length())
                {
                    throw new ContainerException(
                            "Managed array or primitive parameters must specify an annotation " +
                                    "for a nonprimitive binding with a narrowing expression");
                }
            }
        }

        return selectedCtor;
    }

    /**
     * Adds one dependency per parameter, in order. An annotated parameter takes its binding and
     * expression from the annotation.
     */
    private void findDependencies()
    {
        Class<?>[] paramTypes = this.ctor.getParameterTypes();
        Annotation[][] paramAnnotations = ctor.getParameterAnnotations();
        if (0 == paramTypes.length) return;
        for (int i = 0; i < paramTypes.length; i++)
        {
            Managed annotation = findManagedAnnotation(paramAnnotations, i);
            if (null != annotation)
            {
                dependencies.add(new ParameterDependency(annotation, paramTypes[i]));
            }
            else
            {
                dependencies.add(new ParameterDependency(paramTypes[i]));
            }
        }
    }

    private static Managed findManagedAnnotation(Annotation[][] annotations,int paramIndex)
    {
        if (0 != annotations[paramIndex].length)
        {
            for (Annotation a: annotations[paramIndex])
            {
                // If this annotation is the Managed annotation, then we'll pick that.
                if (a instanceof Managed)
                {
                    return (Managed)a;
                }
            }
        }
        return null;
    }

    /**
     * Value object: equality and hash cover all four fields, including the annotation.
     */
    private static class ParameterDependency implements Dependency
    {
        private final Binding sourceBinding;
        private final Class<?> parameterType;
        private final String expression;
        private final Managed annotation;

        /**
         * Unannotated parameter: binding by parameter type only, empty expression and no hint, so
         * getInstance always resolves it rather than passing a criterion.
         */
        public ParameterDependency(Class<?> parameterType)
        {
            Validate.notNull(parameterType, "parameterType");
            this.sourceBinding = new GenericBinding(parameterType);
            this.parameterType = parameterType;
            this.expression = "";
            this.annotation = null;
        }

        public ParameterDependency(Managed annotation, Class<?> parameterType)
        {
            Validate.notNull(annotation, "annotation");
            Validate.notNull(parameterType, "parameterType");
            this.sourceBinding = new GenericBinding(annotation, parameterType);
            this.parameterType = parameterType;
            this.expression = annotation.expr();
            this.annotation = annotation;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (this == obj) return true;
            if (null != obj && getClass().equals(obj.getClass()))
            {
                ParameterDependency rhs = (ParameterDependency)obj;
                return new EqualsBuilder()
                        .append(this.sourceBinding, rhs.sourceBinding)
                        .append(this.parameterType, rhs.parameterType)
                        .append(this.expression, rhs.expression)
                        .append(this.annotation, rhs.annotation)
                        .isEquals();
            }
            return false;
        }

        @Override
        public int hashCode()
        {
            return new HashCodeBuilder()
                    .append(this.sourceBinding)
                    .append(this.parameterType)
                    .append(this.expression)
                    .append(this.annotation)
                    .toHashCode();
        }

        @Override
        public String toString()
        {
            return "[" + this.sourceBinding +
                    ", " + this.parameterType +
                    ", " + this.expression +
                    ", " + this.annotation
            + "]";
        }

        @Override
        public Binding getSourceBinding()
        {
            return sourceBinding;
        }

        @Override
        public Class<?> getTargetType()
        {
            return parameterType;
        }

        @Override
        public String getExpression()
        {
            return expression;
        }

        @Override
        public Managed getManagementHint()
        {
            return annotation;
        }
    }
}
