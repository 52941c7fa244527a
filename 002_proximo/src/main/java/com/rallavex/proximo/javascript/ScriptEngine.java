/*
 * Compiles and evaluates script sources, each either blocking or as a ScriptFuture. Evaluation
 * takes a ScriptContext and a CompiledScriptCache, and the engine holds a shared scope that can be
 * created, set and read.
 */
package com.rallavex.proximo.javascript;

import org.mozilla.javascript.ScriptableObject;

public interface ScriptEngine {

    CompiledScript compile(ScriptSource script) throws ScriptException;

    ScriptFuture<CompiledScript> compileAsync(ScriptSource script);

    Object evaluate(ScriptSource script, ScriptContext scriptContext, CompiledScriptCache compiledScriptCache) throws ScriptException;

    ScriptFuture<Object> evaluateAsync(ScriptSource script, ScriptContext scriptContext, CompiledScriptCache compiledScriptCache);

    ScriptableObject createSharedScope();

    void setSharedScope(ScriptableObject scope);

    ScriptableObject getSharedScope();

}
