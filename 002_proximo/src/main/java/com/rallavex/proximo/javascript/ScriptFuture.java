/*
 * A Future for a script task that also lets callers wait until the script thread itself has
 * finished, not just the future.
 */
package com.rallavex.proximo.javascript;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public interface ScriptFuture<V> extends Future<V> {

    void awaitScriptDone() throws InterruptedException;
    
    boolean awaitScriptDone(long timeout, TimeUnit unit) throws InterruptedException;
    
    boolean isScriptDone();
    
}
