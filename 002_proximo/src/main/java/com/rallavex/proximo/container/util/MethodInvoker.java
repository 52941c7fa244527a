package com.rallavex.proximo.container.util;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ClassUtils;
import org.apache.commons.lang.Validate;

/**
 * A method invocation helper class that provides for multiple overrides of a target method,
 * and invocation with a parameter list of unspecified type. The appropriate override of the
 * given method name will be selected based on the runtime types of the parameters passed to
 * the invoke() method.
 * It is assumed that the target object's class will not be altered while this object is in use.
 */
public class MethodInvoker
{
    // the object on which the method will be invoked
    private final Object invocant;
    // name of the method to invoke
    private final String methodName;
    // cache of methods with this name
    private final Map<Integer, Method> methodCache;

    /**
     * Constructor.
     *
     * @param invocant   on which the given method will be invoked
     * @param methodName to invoke
     */
    public MethodInvoker(final Object invocant, final String methodName)
    {
        Validate.notNull(invocant, "invocant");
        Validate.notEmpty(methodName, "methodName");
        this.invocant = invocant;
        this.methodName = methodName;
        this.methodCache = new HashMap<Integer, Method>();
        // Only methods declared on the invocant's runtime class are considered; inherited methods
        // are not. Private ones are included.
        for (Method method : invocant.getClass().getDeclaredMethods())
        {
            if (methodName.equals(method.getName()))
            {
                if (!method.isAccessible())
                {
                    // This lets private and protected overrides of the method be invoked.
                    method.setAccessible(true);
                }
                // Methods are keyed by the hash of their parameter type array, so a call whose
                // runtime argument types exactly match a declaration needs one lookup.
                this.methodCache.put(Arrays.hashCode(method.getParameterTypes()), method);
            }
        }
        // This throws IllegalArgumentException when the class declares no method with that name.
        Validate.notEmpty(this.methodCache, "No method [" + methodName + "] found on [" + invocant.getClass());
    }

    /**
     * Invoke the method using the given parameters. Parameters may be null.
     *
     * @param params the arguments to the target method. If there are no arguments, an empty
     *               array may be supplied
     * @return the value returned by the invoked method
     * @throws MethodInvocationException if the method could not be invoked or threw an exception
     */
    public Object invoke(final Object... params)
    {
        // collect the parameter classes, if any
        Class<?>[] paramTypes = new Class<?>[params.length];
        if (0 != params.length)
        {
            for (int i = 0; i < params.length; i++)
            {
                // A null argument gets a null type. Arrays.hashCode counts a null element as 0,
                // and the fallback search below matches it to any reference-type parameter.
                if (null == params[i])
                {
                    paramTypes[i] = null;
                }
                else
                {
                    paramTypes[i] = params[i].getClass();
                }
            }
        }
        // attempt to find a method to invoke that matches the parameter types supplied
        // subclassed arguments below the target's declared types will not match here
        Method method = this.methodCache.get(Arrays.hashCode(paramTypes));
        if (null != method && !accepts(method.getParameterTypes(), paramTypes))
        {
            method = null;
        }
        // Example: invoke("a", 1) gives types [String, Integer]. A method declared (Object,
        // Number) misses the exact lookup but is found here.
        if (null == method)
        {
            // examine assignable compatibility for each of the available methods. this
            // will resolve subclassing of parameter types of the given applicable parameter lists
            methodSearch:
            for (Method candidate : this.invocant.getClass().getDeclaredMethods())
            {
                if (!this.methodName.equals(candidate.getName()))
                {
                    continue;
                }
                // get and compare parameter types
                Class<?>[] methodParamTypes = candidate.getParameterTypes();
                // Arity must match exactly; varargs are not expanded.
                if (paramTypes.length != methodParamTypes.length)
                {
                    continue;
                }
                if (paramTypes.length > 0)
                {
                    for (int i = 0; i < paramTypes.length; i++)
                    {
                        // method parameter must accept the given type; null fits reference types only
                        if (!accepts(methodParamTypes[i], paramTypes[i]))
                        {
                            continue methodSearch;
                        }
                    }
                }
                // The first compatible candidate in declaration order is taken; overloads are
                // not ranked by specificity.
                if (!candidate.isAccessible())
                {
                    candidate.setAccessible(true);
                }
                method = candidate;
                // puts the successful match at the parameter type array's hashcode,
                // so that it won't have to be resolved again
                this.methodCache.put(Arrays.hashCode(paramTypes), method);
                // The loop breaks immediately after the put above, so iteration never continues
                // over the modified map.
                break;
            }
            // still no luck? fail fast
            if (null == method)
            {
                throw new MethodInvocationException("No override of [" + this.invocant.getClass().getName() + "." + this.methodName + "] can be invoked with parameters: " + Arrays.toString(params) + " and parameter types: " + Arrays.toString(paramTypes));
            }
        }
        // attempt the invocation
        try
        {
            // An exception thrown by the target method arrives as InvocationTargetException and is
            // wrapped below.
            return method.invoke(this.invocant, params);
        }
        catch (Exception ex)
        {
            throw new MethodInvocationException("Error invoking [" + method + "] on invocant [" + this.invocant + "] with parameters: " + Arrays.toString(params) + " and parameter types: " + Arrays.toString(paramTypes), ex);
        }
    }

    private static boolean accepts(final Class<?>[] methodParamTypes, final Class<?>[] paramTypes)
    {
        if (paramTypes.length != methodParamTypes.length)
        {
            return false;
        }
        for (int i = 0; i < paramTypes.length; i++)
        {
            if (!accepts(methodParamTypes[i], paramTypes[i]))
            {
                return false;
            }
        }
        return true;
    }

    private static boolean accepts(final Class<?> methodParamType, final Class<?> paramType)
    {
        if (null == paramType)
        {
            return !methodParamType.isPrimitive();
        }
        Class<?> target = methodParamType.isPrimitive() ? ClassUtils.primitiveToWrapper(methodParamType) : methodParamType;
        return target.isAssignableFrom(paramType);
    }
}
