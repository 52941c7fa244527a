/*
 * Creates and configures the Rhino contexts that scripts run in, taking each setting from a
 * RuntimeContextInitializer. Cancellation works through Rhino's instruction observer.
 * observeInstructionCount throws ScriptAbortError when the RuntimeContext is cancelled or, if that
 * option is enabled, when its thread is interrupted. doTopCall clears that state when the
 * outermost call ends. Callers pair enterRuntimeContext and exitRuntimeContext on one thread.
 */
package com.rallavex.proximo.javascript;

import com.google.common.base.Preconditions;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.ClassShutter;
import org.mozilla.javascript.ConsString;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.WrapFactory;

/**
 * A context factory for Mozilla Rhino context.
 */
public class RuntimeContextFactory extends ContextFactory {

    private final RuntimeContextInitializer contextInitializer;

    public RuntimeContextFactory(RuntimeContextInitializer contextInitializer) {
        this.contextInitializer = Preconditions.checkNotNull(contextInitializer);
    }

    @Override
    protected Context makeContext() {
        // Every context from this factory is a RuntimeContext, which the casts in
        // observeInstructionCount, doTopCall and the script print functions rely on.
        Context context = new RuntimeContext(this);
        Integer level = contextInitializer.getOptimizationLevel();
        if (level != null) {
            context.setOptimizationLevel(level);
        }
        // With no threshold set, Rhino does not call observeInstructionCount, so a running script
        // is not checked for cancellation.
        Integer threshold = contextInitializer.getInstructionObserverThreshold();
        if (threshold != null) {
            context.setInstructionObserverThreshold(threshold);
        }
        context.setWrapFactory(new CustomWrapFactory());
        ClassShutter classShutter = contextInitializer.getClassShutter();
        if (classShutter != null) {
            context.setClassShutter(classShutter);
        }
        return context;
    }

    @Override
    protected boolean hasFeature(Context cx, int featureIndex) {
        if (featureIndex == Context.FEATURE_DYNAMIC_SCOPE) {
            Boolean useDynamicScope = contextInitializer.useDynamicScope();
            // A null answer counts as false, so dynamic scope is off unless the initializer
            // returns true.
            return useDynamicScope != null ? useDynamicScope : false;
        }
        return super.hasFeature(cx, featureIndex);
    }

    @Override
    protected void observeInstructionCount(Context cx, int instructionCount) {
        RuntimeContext runtimeContext = (RuntimeContext) cx;
        // Because the abort is an Error, it passes through ScriptCallable's catch of Exception and
        // reaches the future as its failure.
        if (runtimeContext.isScriptExecutionCancelled() || (runtimeContext.isCancelScriptExecutionOnThreadInterruption() && Thread.currentThread().isInterrupted())) {
            throw new ScriptAbortError("Script execution aborted");
        }
    }

    /**
     * Clears the cancel state at the end of every top-level call, so a cancel from an earlier
     * run does not abort the next one.
     */
    @Override
    protected Object doTopCall(Callable callable, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        RuntimeContext runtimeContext = (RuntimeContext) cx;
        try {
            return super.doTopCall(callable, cx, scope, thisObj, args);
        }
        finally {
            // This runs even when the call throws, including on a ScriptAbortError.
            runtimeContext.resetScriptExecution();
        }
    }

    public final RuntimeContext enterRuntimeContext() throws ScriptException {
        try {
            return (RuntimeContext) enterContext();
        }
        catch (Exception e) {
            throw new ScriptException(e);
        }
    }

    public final void exitRuntimeContext() throws ScriptException {
        try {
            Context.exit();
        }
        catch (Exception e) {
            throw new ScriptException(e);
        }
    }

    private static class CustomWrapFactory extends WrapFactory {

        public CustomWrapFactory() {
            super();
        }

        @Override
        public Object wrap(Context cx, Scriptable scope, Object obj, Class<?> staticType) {
            // ConsString is Rhino's lazily joined string; returning it as is keeps it a JavaScript
            // string instead of a wrapped Java object.
            if (obj instanceof ConsString) {
                return obj;
            }
            return super.wrap(cx, scope, obj, staticType);
        }

    }

}
