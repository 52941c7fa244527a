/*
 * A named ReentrantLock with one Condition, paired with a ready flag and an error flag that
 * carries a reason. A waiter takes lock(), calls one of the await methods and then unlock(). The
 * await methods clear ready and block until signal or signalAll sets it. Every lock, unlock, await
 * and signal operation logs at debug level along with the first calling frame from outside this
 * package.
 */
package com.rallavex.proximo.util;

import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class EventSem {
    private static final LogTracer log = LogTracer.getLog(EventSem.class);

    private String name = null;

    /**
     * Package-visible state shared by waiters and signallers.
     */
    AtomicBoolean error = new AtomicBoolean(false);
    AtomicBoolean ready = new AtomicBoolean(false);
    ReentrantLock lock = new ReentrantLock();
    Condition cond = lock.newCondition();
    
    String errReason = "no error";

    public EventSem(String name) {
        this.name = name;
    }

    public boolean isError() {
        return error.get();
    }

    public void setError(String reason) {
        error.set(true);
        this.errReason = reason;
    }

    public String getErrorReason() {
        return errReason;
    }

    /**
     * Leaves errReason as it was, so getErrorReason still returns the last reason. reset does the
     * same.
     */
    public void clearError() {
        error.set(false);
    }

    public void reset() {
        ready.set(false);
        error.set(false);
    }

    public boolean isLocked() {
        return lock.isLocked();
    }

    public void lock() {
        log.debug(String.format("EventSem.lock() (%s) -- %n%s", name, getStackTrace()));
        lock.lock();
    }

    /**
     * Waits at most arg0 in unit arg1 for the lock. Both a timeout and an interrupt come out as
     * TimeoutException.
     */
    public void lock(long arg0, TimeUnit arg1) throws TimeoutException {
        log.debug(String.format("EventSem.lock() (%s) -- %n%s", name, getStackTrace()));
        try {
            if (!lock.tryLock(arg0, arg1))
                throw new TimeoutException("lock timeout");
        } catch (InterruptedException e) {
            throw new TimeoutException("lock interrupted");
        }
    }

    public void unlock() {
        log.debug(String.format("EventSem.unlock() (%s) -- %n%s", name, getStackTrace()));
        lock.unlock();
    }

    public void await() {
        log.debug(String.format("EventSem.await() (%s) -- %n%s", name, getStackTrace()));
        // Clearing ready on entry discards any signal sent before this wait. Signallers must
        // therefore take the lock after the waiter is inside await. The loop absorbs spurious
        // wakeups.
        ready.set(false);
        while (!ready.get())
            cond.awaitUninterruptibly();
    }

    public void await(long arg0, TimeUnit arg1) throws TimeoutException {
        log.debug(String.format("EventSem.await() (%s) -- %n%s", name, getStackTrace()));
        ready.set(false);
        while (!ready.get()) {
            try {
                // Each pass of the loop waits the full arg0 again. With 5 seconds and a spurious
                // wakeup at 4 seconds, the total wait can reach about 9 seconds.
                if (!cond.await(arg0, arg1))
                    throw new TimeoutException("await timeout");
            } catch (InterruptedException e) {
                throw new TimeoutException("await interrupted");
            }
        }
    }

    public void awaitUntil(Date arg0) throws TimeoutException {
        log.debug(String.format("EventSem.awaitUntil() (%s) -- %n%s", name, getStackTrace()));
        ready.set(false);
        while (!ready.get()) {
            try {
                // Uses a fixed deadline, so extra passes through the loop do not extend the total
                // wait.
                if (!cond.awaitUntil(arg0))
                    throw new TimeoutException("awaitUntil timeout");
            } catch (InterruptedException e) {
                throw new TimeoutException("awaitUntil interrupted");
            }
        }
    }

    public void signal() {
        log.debug(String.format("EventSem.signal() (%s) -- %n%s", name, getStackTrace()));
        // ready is set before the signal so the woken waiter's loop sees it and exits. The caller
        // must hold the lock for cond.signal.
        ready.set(true);
        cond.signal();
    }

    public void signalAll() {
        log.debug(String.format("EventSem.signalAll() (%s) -- %n%s", name, getStackTrace()));
        ready.set(true);
        cond.signalAll();
    }

    /**
     * Skips frames from this package and java.lang.Thread, and returns the first remaining frame
     * as one indented line. Returns an empty string if every frame is skipped.
     */
    private String getStackTrace() {
        StringBuilder trace = new StringBuilder();
        for (StackTraceElement s : Thread.currentThread().getStackTrace()) {
            String se = s.toString();
            if (se.startsWith("com.rallavex.proximo.util") || se.startsWith("java.lang.Thread")) {
                continue;
            } else {
                trace.append("   ").append(se.trim()).append('\n');
                break;
            }
        }
        return trace.toString();
    }
}
