/*
 * Checks three concurrency utilities: a runnable queue that keeps tasks serial on a shared thread
 * pool, a batcher that groups messages by count and flushes the rest, and a file watcher that
 * reports a modification-time change.
 */
package com.rallavex.proximo.util;

import static org.junit.Assert.*;

import com.rallavex.rpp.commons.util.ExecutorFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class InfrastructureTest {

    @Test
    public void runnableQueueRunsTasksInOrderOneAtATime() throws Exception {
        // Four pool threads are available, yet the 20 tasks must record in submission order; the
        // list is synchronized because they may run on different threads.
        RunnableQueue queue = new RunnableQueueImpl(ExecutorFactory.newFixedThreadPool("rq-test", 4), "rq", "ndc");
        final List<Integer> order = Collections.synchronizedList(new ArrayList<Integer>());
        final CountDownLatch done = new CountDownLatch(1);
        for (int i = 0; i < 20; i++) {
            final int n = i;
            queue.execute("task", () -> order.add(n));
        }
        // The failing task comes before last, so the latch opens only if the queue carries on
        // after an exception.
        queue.execute("boom", () -> {
            throw new IllegalStateException("task failure must not stop the queue");
        });
        queue.execute("last", done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        for (int i = 0; i < 20; i++) {
            assertEquals(Integer.valueOf(i), order.get(i));
        }
    }

    @Test
    public void messageBatcherDeliversBatches() throws Exception {
        final LinkedBlockingQueue<List<String>> batches = new LinkedBlockingQueue<List<String>>();
        MessageBatcher<String> batcher = new MessageBatcher<String>(3, Duration.newMilliseconds(200), "mb-test",
                messages -> batches.add(new ArrayList<String>(messages)));
        batcher.start();
        for (String m : new String[] { "a", "b", "c", "d" }) {
            // With a batch size of 3, a, b and c form the first batch and d waits for flush; poll
            // without a timeout shows both batches are queued once flush returns.
            batcher.process(m);
        }
        batcher.flush();
        assertEquals(Arrays.asList("a", "b", "c"), batches.poll());
        assertEquals(Arrays.asList("d"), batches.poll());
        batcher.stop();
        try {
            // A stopped batcher refuses new messages with a runtime exception.
            batcher.process("late");
            fail();
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void fileWatcherReportsChange() throws Exception {
        File file = File.createTempFile("watched", ".cfg");
        file.deleteOnExit();
        FileWatcher watcher = new FileWatcher(file);
        final LinkedBlockingQueue<File> changed = new LinkedBlockingQueue<File>();
        watcher.addListener(changed::add);
        watcher.start();
        try {
            // Moving the timestamp back a minute changes it without writing the file; the 15
            // second wait leaves the watcher time to notice.
            assertTrue(file.setLastModified(file.lastModified() - 60000));
            assertEquals(file, changed.poll(15, TimeUnit.SECONDS));
        } finally {
            watcher.stop();
        }
    }
}
