/*
 * Compiled script runnable now or asynchronously in a context, knowing its source and engine.
 */
package com.rallavex.proximo.javascript;

public interface CompiledScript{
    public Object evaluate(ScriptContext scriptContext) throws ScriptException;
    public ScriptFuture<Object> evaluateAsync(ScriptContext scriptContext);
    public ScriptSource getScriptSource();
    public ScriptEngine getScriptEngine();
}
