/*
 * Cache slot for a compiled script, consulted by source; AbstractScriptEngine holds the lock
 * across lookup, compile and store so concurrent callers do not compile the same miss twice.
 */
package com.rallavex.proximo.javascript;

import java.util.concurrent.locks.ReentrantLock;

public interface CompiledScriptCache {
    public CompiledScript getCompiledScript(ScriptSource scriptSource);
    public CompiledScript getCompiledScript();
    
    public void setCompiledScript(CompiledScript compiledScript);
    
    public ScriptSourcePredicate getScriptSourcePredicate();
    public void setScriptSourcePredicate(ScriptSourcePredicate scriptSourcePredicate);
    
    public ReentrantLock getLock();
}
