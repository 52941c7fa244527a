/*
 * Wraps a compiled Rhino script with its source and owning engine, and runs it either on the
 * calling thread or as a task on the engine's executor. The synchronous path enters a runtime
 * context itself; the asynchronous one receives it from ScriptCallable, built with the engine's
 * context factory. Both attach the ScriptContext's output for the run, detach it afterwards, and
 * call the shared evaluate, which builds the scope through the engine, unwraps the result and
 * turns Rhino failures into ScriptException.
 */
package com.rallavex.proximo.javascript;

import com.google.common.base.Preconditions;

import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;

public abstract class AbstractCompiledScript implements CompiledScript{
    /**
     * Task form of a run for the executor; doCall is handed a runtime context by ScriptCallable,
     * which is given the engine's context factory.
     */
    private class ExecuteScriptCallable extends ScriptCallable<Object>{
        private final ScriptContext scriptContext;

        public ExecuteScriptCallable(ScriptContext scriptContext){
            super(getScriptEngine().getRuntimeContextFactory());

            this.scriptContext = scriptContext;
        }

        @Override
        public Object doCall(RuntimeContext runtimeContext) throws ScriptException {
            // Output is set only for the duration of the run and cleared in finally, so the
            // context does not keep pointing at this output after the run.
            runtimeContext.setScriptOutput(scriptContext.getScriptOutput());
            try{
                return evaluate(runtimeContext, scriptContext);

            }finally{
                runtimeContext.setScriptOutput(null);
            }
        }
    }

    private final AbstractScriptEngine abstractScriptEngine;
    private final ScriptSource scriptSource;
    private final Script script;

    public AbstractCompiledScript(AbstractScriptEngine abstractScriptEngine, ScriptSource scriptSource, Script script){
        this.scriptSource = Preconditions.checkNotNull(scriptSource);
        this.abstractScriptEngine = Preconditions.checkNotNull(abstractScriptEngine);
        this.script = Preconditions.checkNotNull(script);
    }

    /**
     * Hook for subclasses to change how the script is run; the default executes the compiled
     * script directly in the given scope.
     */
    protected Object doEvaluate(RuntimeContext runtimeContext, Scriptable scope){
        return getScript().exec(runtimeContext, scope);
    }

    /**
     * Shared core of both paths: get the local scope from the engine, run, unwrap Java wrappers.
     * Catch order matters: JavaScriptException is a RhinoException subclass, so it must come first
     * to keep the thrown JavaScript value's message.
     */
    protected final Object evaluate(RuntimeContext runtimeContext, ScriptContext scriptContext) throws ScriptException {
        try{
            Scriptable scope = getScriptEngine().getRuntimeScope(runtimeContext, scriptContext);
            return getScriptEngine().unwrapReturnValue(doEvaluate(runtimeContext, scope));

        }catch(JavaScriptException jse){
            // Rhino reports 0 when no line is known, which is passed on as -1; for example 0
            // becomes -1 while 12 stays 12.
            int line = jse.lineNumber() == 0 ? -1 : jse.lineNumber();
            Object value = jse.getValue();
            // A thrown JavaScript Error object yields its own message text; for any other thrown
            // value the exception's own text is used. The match is on the class name string.
            String str = (value != null && value.getClass().getName().equals("org.mozilla.javascript.NativeError")) ? value.toString() : jse.toString();
            throw new ScriptException(str, jse, jse.sourceName(), line);

        }catch(RhinoException re){
            int line = re.lineNumber() == 0 ? -1 : re.lineNumber();
            throw new ScriptException(re.toString(), re, re.sourceName(), line);

        }catch(ScriptAbortError sae){
            // ScriptAbortError is rethrown as ScriptAbortException so callers can tell an abort
            // from an ordinary script error.
            throw new ScriptAbortException(sae);

        }catch(Exception e){
            // Anything else, such as a null scope failing its checkNotNull during setup, is
            // wrapped as a plain ScriptException.
            throw new ScriptException(e);
        }
    }

    @Override
    public final Object evaluate(ScriptContext scriptContext) throws ScriptException {
        // Enter and exit are paired by the outer finally, so the context is left even when
        // evaluation throws.
        RuntimeContext runtimeContext = getScriptEngine().getRuntimeContextFactory().enterRuntimeContext();
        try{
            runtimeContext.setScriptOutput(scriptContext.getScriptOutput());
            try{
                return evaluate(runtimeContext, scriptContext);

            }finally{
                runtimeContext.setScriptOutput(null);
            }

        }finally{
            getScriptEngine().getRuntimeContextFactory().exitRuntimeContext();
        }
    }

    @Override
    public final ScriptFuture<Object> evaluateAsync(ScriptContext scriptContext){
        // Returns at once; the task runs on the engine's executor and the caller reads the outcome
        // from the returned future.
        ScriptCallable<Object> callable = new ExecuteScriptCallable(scriptContext);
        ScriptFutureTask<Object> task = new ScriptFutureTask<Object>(callable);
        getScriptEngine().getExecutorService().execute(task);
        return task;
    }

    @Override
    public AbstractScriptEngine getScriptEngine(){
        return abstractScriptEngine;
    }

    @Override
    public final ScriptSource getScriptSource(){
        return scriptSource;
    }

    public final Script getScript(){
        return script;
    }
}
