/*
 * Base for Rhino-backed script engines: compiles sources through a ScriptCompiler, optionally
 * through a CompiledScriptCache, and evaluates them on the caller's thread or as tasks on an
 * executor. Each synchronous entry point enters a runtime context from the factory and exits it in
 * finally; the internal overloads take an already entered context, and the executor tasks receive
 * one from ScriptCallable. Scopes are layered: one shared scope of standard objects, held by the
 * engine and copied into each ScriptContext, and a per-context local scope whose prototype is that
 * shared scope. Subclasses supply the compiled-script type and may override scope creation.
 */
package com.rallavex.proximo.javascript;

import com.google.common.base.Preconditions;
import com.rallavex.rpp.commons.util.ExecutorFactory;
import com.rallavex.rpp.commons.util.RppExecutorService;

import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Wrapper;

public abstract class AbstractScriptEngine implements ScriptEngine{
    /**
     * Executor task that compiles a source in the runtime context ScriptCallable hands to doCall.
     */
    private class CompileScriptCallable extends ScriptCallable<CompiledScript>{
        private final ScriptSource scriptSource;

        public CompileScriptCallable(ScriptSource scriptSource){
            super(getRuntimeContextFactory());

            this.scriptSource = scriptSource;
        }

        @Override
        public CompiledScript doCall(RuntimeContext runtimeContext) throws ScriptException {
            return compile(runtimeContext, scriptSource);
        }
    }

    /**
     * Executor task for compile-then-run; it sets and clears the script output around the run the
     * same way the synchronous evaluate does.
     */
    private class ExecuteScriptCallable extends ScriptCallable<Object>{
        private final ScriptSource scriptSource;
        private final ScriptContext scriptContext;
        private final CompiledScriptCache compiledScriptCache;

        public ExecuteScriptCallable(ScriptSource scriptSource, ScriptContext scriptContext, CompiledScriptCache compiledScriptCache){
            super(getRuntimeContextFactory());

            this.scriptSource = scriptSource;
            this.scriptContext = scriptContext;
            this.compiledScriptCache = compiledScriptCache;
        }

        @Override
        public Object doCall(RuntimeContext runtimeContext) throws ScriptException {
            runtimeContext.setScriptOutput(scriptContext.getScriptOutput());
            try{
                return evaluate(runtimeContext, scriptSource, scriptContext, compiledScriptCache);

            }finally{
                runtimeContext.setScriptOutput(null);
            }
        }
    }

    private final RppExecutorService executorService;
    private final RuntimeContextFactory runtimeContextFactory;
    private final ScriptCompiler scriptCompiler;
    private final ScriptSourcePreProcessorType scriptSourcePreProcessorType;
    /**
     * Volatile so a scope set on one thread is visible to evaluations on others; it is set by the
     * engine factory or on first use in getRuntimeScope, and read back through getSharedScope.
     */
    private volatile ScriptableObject sharedScope;

    public AbstractScriptEngine(RuntimeContextFactory runtimeContextFactory, ScriptCompiler scriptCompiler,
            ScriptSourcePreProcessorType scriptSourcePreProcessorType){
        // Without an explicit executor, a cached thread pool from ExecutorFactory named after
        // ScriptEngine is used.
        this(ExecutorFactory.newCachedThreadPool(ScriptEngine.class.getSimpleName(), true), runtimeContextFactory,
                scriptCompiler, scriptSourcePreProcessorType);
    }

    public AbstractScriptEngine(RppExecutorService executorService, RuntimeContextFactory runtimeContextFactory,
            ScriptCompiler scriptCompiler, ScriptSourcePreProcessorType scriptSourcePreProcessorType){
        this.executorService = Preconditions.checkNotNull(executorService);
        this.runtimeContextFactory = Preconditions.checkNotNull(runtimeContextFactory);
        this.scriptCompiler = Preconditions.checkNotNull(scriptCompiler);
        // Only this argument is not null-checked; it is passed to the compiler as is on every
        // compile.
        this.scriptSourcePreProcessorType = scriptSourcePreProcessorType;
    }

    protected abstract AbstractCompiledScript createCompiledScript(ScriptSource scriptSource, Script script);

    protected ScriptableObject createSharedScope(RuntimeContext runtimeContext){
        // Sealed standard JavaScript objects (second argument true) plus the base helper
        // functions, defined as non-enumerable so scripts iterating the global scope do not see
        // them.
        ScriptableObject scope = runtimeContext.initStandardObjects(null, true);
        scope.defineFunctionProperties(ScriptObjectFunctions.BASE_FUNCTIONS, ScriptObjectFunctions.class, ScriptableObject.DONTENUM);
        return scope;
    }

    protected Scriptable createLocalScope(RuntimeContext runtimeContext, Scriptable sharedScope){
        // A new plain object created in the shared scope; getRuntimeScope then rewires its
        // prototype and parent.
        return runtimeContext.newObject(sharedScope);
    }

    /**
     * Public form that enters and exits a runtime context around the hook; a ScriptException from
     * entering is rethrown unchecked since this method declares none.
     */
    @Override
    public final ScriptableObject createSharedScope(){
        try{
            RuntimeContext runtimeContext = getRuntimeContextFactory().enterRuntimeContext();
            try{
                return Preconditions.checkNotNull(createSharedScope(runtimeContext));

            }finally{
                getRuntimeContextFactory().exitRuntimeContext();
            }

        }catch(ScriptException se){
            throw new RuntimeException(se);
        }
    }

    /**
     * Resolves the shared scope in order: the context's own, else the engine's, else a newly
     * created one stored on the engine.
     */
    public final Scriptable getRuntimeScope(RuntimeContext runtimeContext, ScriptContext scriptContext){
        //Init the shared scope
        ScriptableObject aSharedScope = scriptContext.getSharedScope();
        if (aSharedScope == null){
            aSharedScope = getSharedScope();
            if (aSharedScope == null){
                aSharedScope = Preconditions.checkNotNull(createSharedScope(runtimeContext));
                setSharedScope(aSharedScope);
            }

            // Written back so later runs with this context reuse the same shared scope even if the
            // engine's scope is replaced.
            scriptContext.setSharedScope(aSharedScope);
        }
        
        //Init the local scope
        Scriptable localScope = scriptContext.getLocalScope();
        if (localScope == null){
            // The local scope is created once per ScriptContext and reused across runs, so
            // variables a script defines stay visible to later runs in the same context.
            localScope = Preconditions.checkNotNull(createLocalScope(runtimeContext, aSharedScope));
            scriptContext.setLocalScope(localScope);
        }

        //Set the prototype to the shared scope and NOT the parent scope. If the parent scope
        //is set to the shared scope, every property set in the script context scope will be globally
        //available which is not acceptable.
        localScope.setPrototype(aSharedScope);
        // A null parent makes the local scope the top of the scope chain; shared names are still
        // reached through the prototype.
        localScope.setParentScope(null);

        return localScope;
    }

    /**
     * Compiles with the preprocessor type, then wraps the result via the subclass hook.
     * ScriptException passes through unchanged, aborts become ScriptAbortException, and any other
     * exception is wrapped.
     */
    public final AbstractCompiledScript compile(RuntimeContext runtimeContext, ScriptSource scriptSource) throws ScriptException{
        try{
            Script script = getScriptCompiler().compile(runtimeContext, scriptSource, scriptSourcePreProcessorType);
            return createCompiledScript(scriptSource, script);

        }catch(ScriptAbortError sae){
            throw new ScriptAbortException(sae);

        }catch(ScriptException se){
            throw se;

        }catch(Exception e){
            throw new ScriptException(e);
        }
    }

    /**
     * With a cache, lookup, compile on a miss and store all happen under the cache lock, so a
     * second caller waits and then finds the stored script, provided the cache returns it for this
     * source. The cast assumes the cache holds scripts made by an AbstractScriptEngine. Without a
     * cache each call compiles anew.
     */
    public final AbstractCompiledScript compile(RuntimeContext runtimeContext, ScriptSource scriptSource,
            CompiledScriptCache compiledScriptCache) throws ScriptException{
        
        try{
            AbstractCompiledScript compiledScript;
            if (compiledScriptCache != null){
                compiledScriptCache.getLock().lock();
                try{
                    compiledScript = (AbstractCompiledScript) compiledScriptCache.getCompiledScript(scriptSource);
                    if (compiledScript == null){
                        compiledScript = compile(runtimeContext, scriptSource);
                        compiledScriptCache.setCompiledScript(compiledScript);
                    }

                }finally{
                    // Unlocked even when compilation throws, so the cache stays usable for other
                    // threads.
                    compiledScriptCache.getLock().unlock();
                }

            }else{
                compiledScript = compile(runtimeContext, scriptSource);
            }
            
            return compiledScript;

        }catch(ScriptException se){
            throw se;

        }catch(Exception e){
            throw new ScriptException(e);
        }
    }
    
    @Override
    public final AbstractCompiledScript compile(ScriptSource scriptSource) throws ScriptException{
        // A context is entered only for compilation; the returned script is evaluated later under
        // whichever context the caller enters.
        RuntimeContext runtimeContext = getRuntimeContextFactory().enterRuntimeContext();
        try{
            return compile(runtimeContext, scriptSource);

        }finally{
            getRuntimeContextFactory().exitRuntimeContext();
        }
    }

    @Override
    public final ScriptFuture<CompiledScript> compileAsync(ScriptSource scriptSource){
        // Returns immediately; compilation runs on the engine's executor.
        ScriptCallable<CompiledScript> callable = new CompileScriptCallable(scriptSource);
        ScriptFutureTask<CompiledScript> task = new ScriptFutureTask<CompiledScript>(callable);
        executorService.execute(task);
        return task;
    }

    /**
     * Rhino wraps Java objects returned from scripts; unwrap hands back the underlying Java
     * object, while other values pass through unchanged.
     */
    public Object unwrapReturnValue(Object value){
        Object result;
        if (value instanceof Wrapper){
            result = ((Wrapper) value).unwrap();

        }else{
            result = value;
        }
        
        return result;
    }
    
    /**
     * Compiles, or fetches from the cache, then runs with the already entered context; the caller
     * owns entering and exiting it.
     */
    public final Object evaluate(RuntimeContext runtimeContext, ScriptSource scriptSource, ScriptContext scriptContext,
            CompiledScriptCache compiledScriptCache) throws ScriptException{

        AbstractCompiledScript compiledScript = compile(runtimeContext, scriptSource, compiledScriptCache);
        return compiledScript.evaluate(runtimeContext, scriptContext);
    }

    @Override
    public final Object evaluate(ScriptSource scriptSource, ScriptContext scriptContext,
            CompiledScriptCache compiledScriptCache) throws ScriptException{

        // Same order as AbstractCompiledScript.evaluate: enter, set output, run, clear output,
        // exit, with both cleanups in finally.
        RuntimeContext runtimeContext = getRuntimeContextFactory().enterRuntimeContext();
        try{
            runtimeContext.setScriptOutput(scriptContext.getScriptOutput());
            try{
                return evaluate(runtimeContext, scriptSource, scriptContext, compiledScriptCache);

            }finally{
                runtimeContext.setScriptOutput(null);
            }

        }finally{
            getRuntimeContextFactory().exitRuntimeContext();
        }
    }

    @Override
    public final ScriptFuture<Object> evaluateAsync(ScriptSource scriptSource, ScriptContext scriptContext,
            CompiledScriptCache compiledScriptCache){
        
        // Both compilation and the run happen on the executor thread, under the context
        // ScriptCallable provides.
        ScriptCallable<Object> callable = new ExecuteScriptCallable(scriptSource, scriptContext, compiledScriptCache);
        ScriptFutureTask<Object> task = new ScriptFutureTask<Object>(callable);
        executorService.execute(task);
        return task;
    }

    public final RuntimeContextFactory getRuntimeContextFactory() {
        return runtimeContextFactory;
    }

    public final RppExecutorService getExecutorService() {
        return executorService;
    }

    public final ScriptCompiler getScriptCompiler() {
        return scriptCompiler;
    }

    @Override
    public final ScriptableObject getSharedScope() {
        return sharedScope;
    }

    @Override
    public final void setSharedScope(ScriptableObject sharedScope){
        this.sharedScope = sharedScope;
    }
}
