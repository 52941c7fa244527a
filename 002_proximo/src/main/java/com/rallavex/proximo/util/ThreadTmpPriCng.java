package com.rallavex.proximo.util;

/**
Utility class to implement Thread Priority Change as part of a try/catch statement allowing to set a thread priority temporarly
It is initialized with a constructor and sets the thread's priority and in the close (called implicitly if used
with try with resources), then sets the priority back to the previous setting.
Sample usage:

try (ThreadTmpPriCng ttpc = new ThreadTmpPriCng(Thread.MAX_PRIORITY - 2)) {
     some implementation something...

 */
public final class ThreadTmpPriCng implements AutoCloseable {
    private final int previousThreadPriority;

    public ThreadTmpPriCng(int newThreadPriority) {
        previousThreadPriority = Thread.currentThread().getPriority();
        try {
            Thread.currentThread().setPriority(newThreadPriority);
        } catch (Throwable t) {
            System.out.println("problem setting thread priority to[" + newThreadPriority + "] for:"
                + Thread.currentThread().getName() + " :" + t.getMessage());
        }
    }

    public ThreadTmpPriCng() {
        this(Thread.MAX_PRIORITY);
    }

    @Override
    public void close() {
        try {
            Thread.currentThread().setPriority(previousThreadPriority);
        } catch (Throwable t) {
            System.out.println("problem setting thread priority back to[" + previousThreadPriority + "] for:"
                + Thread.currentThread().getName() + " :" + t.getMessage());
        }
    }
}
