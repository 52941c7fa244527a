/*
 * FutureTask around a ScriptCallable that routes cancellation to the running script and normalises
 * failures. cancel first tells the callable, which can stop a script inside Rhino, then lets
 * FutureTask interrupt the runner. setException wraps any failure that is not a ScriptException,
 * so the cause of an ExecutionException is a ScriptException. After a cancel, get fails at once,
 * while awaitScriptDone waits until call has actually returned.
 */
package com.rallavex.proximo.javascript;

import com.rallavex.proximo.util.LogTracer;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ScriptFutureTask<V> extends FutureTask<V> implements ScriptFuture<V> {

    static final LogTracer log = LogTracer.getLog(ScriptFutureTask.class);

    private final ScriptCallable<V> scriptCallable;

    /**
     * Creates a {@code FutureTask} that will, upon running, execute the given
     * {@code ScriptCallable}.
     *
     * @param scriptCallable the callable task
     * @throws NullPointerException if the callable is null
     */
    public ScriptFutureTask(ScriptCallable<V> scriptCallable) {
        super(scriptCallable);
        this.scriptCallable = scriptCallable;
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        try {
            return super.get();
        }
        catch (InterruptedException ie) {
            // A caller interrupted while waiting gives up on the result, so the task is cancelled
            // with interruption. Any failure from cancel is ignored so that the caller sees the
            // InterruptedException.
            try {
                cancel(true);
            }
            catch (Exception e) {
            }
            throw ie;
        }
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        try {
            return super.get(timeout, unit);
        }
        catch (InterruptedException ie) {
            try {
                cancel(true);
            }
            catch (Exception e) {
            }
            throw ie;
        }
    }

    @Override
    protected void setException(Throwable t) {
        // For example, an IllegalStateException from a cancelled callable becomes a
        // ScriptException whose cause is that IllegalStateException.
        Throwable cause = (t instanceof ScriptException) ? t : new ScriptException(t);
        super.setException(cause);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        scriptCallable.cancel(mayInterruptIfRunning);
        return super.cancel(mayInterruptIfRunning);
    }

    @Override
    public void awaitScriptDone() throws InterruptedException {
        scriptCallable.awaitDone();
    }

    @Override
    public boolean awaitScriptDone(long timeout, TimeUnit unit) throws InterruptedException {
        return scriptCallable.awaitDone(timeout, unit);
    }

    @Override
    public boolean isScriptDone() {
        return scriptCallable.isDone();
    }

}
