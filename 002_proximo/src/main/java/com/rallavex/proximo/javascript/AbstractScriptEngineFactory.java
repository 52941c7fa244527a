/*
 * Builds a script engine by calling four abstract hooks in a fixed order: initializer, context
 * factory, compiler, engine, each result fed to the next. A null from any hook fails with
 * NullPointerException before the next one runs. The finished engine then gets a fresh shared
 * scope, so scripts run on it reuse one set of standard objects.
 */
package com.rallavex.proximo.javascript;

import com.google.common.base.Preconditions;

public abstract class AbstractScriptEngineFactory implements ScriptEngineFactory{
    protected abstract RuntimeContextInitializer createRuntimeContextInitializer();
    protected abstract RuntimeContextFactory createRuntimeContextFactory(RuntimeContextInitializer runtimeContextInitializer);
    protected abstract ScriptCompiler createScriptCompiler(RuntimeContextFactory runtimeContextFactory);
    protected abstract ScriptEngine createScriptEngine(RuntimeContextFactory runtimeContextFactory, ScriptCompiler scriptCompiler);

    @Override
    public final ScriptEngine createScriptEngine(){
        RuntimeContextInitializer runtimeContextInitializer = Preconditions.checkNotNull(createRuntimeContextInitializer());
        RuntimeContextFactory runtimeContextFactory = Preconditions.checkNotNull(createRuntimeContextFactory(runtimeContextInitializer));
        ScriptCompiler scriptCompiler = Preconditions.checkNotNull(createScriptCompiler(runtimeContextFactory));
        ScriptEngine result = Preconditions.checkNotNull(createScriptEngine(runtimeContextFactory, scriptCompiler));

        // Installed before returning, so the first evaluation finds a shared scope instead of
        // creating one lazily in getRuntimeScope.
        result.setSharedScope(result.createSharedScope());
        return result;
    }
}
