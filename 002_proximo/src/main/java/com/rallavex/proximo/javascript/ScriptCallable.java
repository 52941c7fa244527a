/*
 * Runs one script job inside an entered Rhino context, as the Callable that ScriptFutureTask
 * executes. call enters a context and publishes it in currentRuntimeContext while doCall runs,
 * then clears it and exits. cancel sets the flag and, when interruption is allowed, asks the
 * published context to stop its script. The latch is released when call returns or throws, so
 * awaitDone waits for the script thread itself rather than for the future.
 */
package com.rallavex.proximo.javascript;

import com.google.common.base.Preconditions;
import com.rallavex.proximo.util.LogTracer;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class ScriptCallable<T> implements Callable<T> {

    static final LogTracer log = LogTracer.getLog(ScriptCallable.class);

    private final CountDownLatch doneLatch = new CountDownLatch(1);

    private volatile boolean cancelled = false;

    private final RuntimeContextFactory runtimeContextFactory;

    private volatile RuntimeContext currentRuntimeContext = null;

    public ScriptCallable(RuntimeContextFactory runtimeContextFactory) {
        this.runtimeContextFactory = Preconditions.checkNotNull(runtimeContextFactory);
    }

    /**
     * Computes the actual script result, or throws an exception.
     * 
     * The exception thrown should be a ScriptException. Otherwise, it's wrapped
     * by the final task setException method.
     */
    protected abstract T doCall(RuntimeContext runtimeContext) throws ScriptException;

    @Override
    public final T call() throws Exception {
        try {
            // A job cancelled before it starts throws this outside the wrapping catch below, so
            // ScriptFutureTask.setException wraps it.
            if (cancelled) {
                throw new IllegalStateException("Script action cancelled");
            }
            log.debug("Script action started.");
            try {
                RuntimeContext runtimeContext = runtimeContextFactory.enterRuntimeContext();
                try {
                    try {
                        // Capture the current RuntimeContext to cancel script
                        // execution.
                        currentRuntimeContext = runtimeContext;
                        return doCall(runtimeContext);
                    }
                    finally {
                        // The context is cleared before it is exited, so a later cancel cannot
                        // reach a context that is no longer in use.
                        currentRuntimeContext = null;
                    }
                }
                finally {
                    runtimeContextFactory.exitRuntimeContext();
                }
            }
            catch (ScriptException se) {
                throw se;
            }
            catch (Exception e) {
                throw new ScriptException(e);
            }
            finally {
                log.debug("Script action finished.");
            }
        }
        finally {
            doneLatch.countDown();
        }
    }

    public final synchronized void cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        if (mayInterruptIfRunning) {
            // The field is read once into a local because call may null it concurrently; if no
            // script is running, only the flag is set.
            RuntimeContext rc = currentRuntimeContext;
            if (rc != null) {
                rc.cancelScriptExecution();
            }
        }
    }

    public final void awaitDone() throws InterruptedException {
        doneLatch.await();
    }

    public final boolean awaitDone(long timeout, TimeUnit unit) throws InterruptedException {
        return doneLatch.await(timeout, unit);
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    public final boolean isDone() {
        // The latch starts at one, so this becomes true once call has finished.
        return doneLatch.getCount() <= 0;
    }

}
