package com.rallavex.proximo.util;

import com.rallavex.rpp.commons.util.ExecutorFactory;
import com.rallavex.rpp.commons.util.RppExecutorService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A utility class for conditionally batching messages
 * for delivery to processing by third threads
 *
 * @param <T> type of messages
 */
public class MessageBatcher<T> {

    protected static final LogTracer log = LogTracer.getLog(MessageBatcher.class);
    /**
     * One cached pool serves all batchers. Each started batcher occupies one thread for its loop
     * until stopped.
     */
    private static final RppExecutorService scheduledTasks = ExecutorFactory.newCachedThreadPool("MessageBatcher-ScheduledTasks", true);

    private final Object syncObj = new Object();
    private final AtomicReference<State> state = new AtomicReference<>(State.INIT);
    private final AtomicReference<Future<?>> batcher = new AtomicReference<>();

    /**
     * Messages and flush latches share this queue in arrival order. It is unbounded, so offer
     * never blocks or fails.
     */
    final BlockingQueue<Item> queue = new LinkedBlockingQueue<>();

    final BatchCallback<T> batchCallback;
    private final String threadName;
    final Duration maxDelay;
    final int maxBatchSize;

    /**
     * Reset after each batch, so an expedite call shortens only the batch being collected or the
     * next one.
     */
    volatile boolean expedite = false;

    /**
     * Used to store either a message or a latch.  Depending on which is
     * null the other is reacted to.
     */
    class Item {
        /**
         * An item with a null latch is a message. The message itself may be null and is still
         * delivered.
         */
        T message;
        CountDownLatch latch = null;

        Item() {
            super();
        }
    }

    /**
     * Callback function to deliver message batches
     *
     * @param <S> message type
     */
    public interface BatchCallback<S> {
        void processBatch(List<S> messages);
    }

    /**
     * Construct a new batcher with a callback for batches
     *
     * @param maxBatchSize max number to collect before delivering the batch
     * @param maxDelay     the max time to wait after a single message is received for
     *                     other messages to be delivered
     * @param threadName   the name when the packet delivery thread is created
     * @param batchCallback the callback to which to deliver the batches
     */
    public MessageBatcher(final int maxBatchSize, final Duration maxDelay, final String threadName,
                  final BatchCallback<T> batchCallback) {
        this.maxBatchSize = maxBatchSize;
        this.maxDelay = maxDelay;
        this.threadName = threadName;
        this.batchCallback = batchCallback;
    }

    private enum State {
        INIT, STARTING, STARTED, ENDING, STOPPED, MISCONFIGURED
    }

    private final State getState() {
        return state.get();
    }

    /**
     * States only move forward: INIT, STARTING, STARTED, ENDING, STOPPED. Each step is a
     * compare-and-set that returns false from any other state. Nothing moves back to INIT, so a
     * stopped batcher cannot be started again.
     */
    private final boolean setState( State newState ){
        switch ( newState ) {
            case INIT:
                return false;
            case STARTING:
                return state.compareAndSet( State.INIT, newState );
            case STARTED:
                return state.compareAndSet( State.STARTING, newState );
            case ENDING:
                return state.compareAndSet( State.STARTED, newState );
            case STOPPED:
                return state.compareAndSet( State.ENDING, newState );
            case MISCONFIGURED:
                state.set( State.MISCONFIGURED );
                return true;
        }
        return false;
    }

    public boolean isStopped(){
        return (State.ENDING.equals( getState() ) || State.STOPPED.equals( getState() ));
    }

    /**
     * Add a new message to be processed when space free is available.
     * Messages arriving will result in the collection of batches based
     * on the batch time limit and/or the batch collection size
     *
     * @param message the message
     * @throws RuntimeException if the batcher has been stopped
     */
    public void process(T message) {
        // The check and the offer share the lock with stop(), so no message is queued after stop()
        // has drained the queue.
        synchronized (syncObj) {
            if (isStopped()) {
                throw new RuntimeException("Attempt to add message to stopped message batcher.");
            }
            MessageBatcher<T>.Item record = new Item();
            record.message = message;
            queue.offer(record);
        }
    }

    /**
     * Start the batcher
     *
     * @throws RuntimeException if it is already running
     */
    public void start() {
        synchronized (syncObj) {
            if (!setState(State.STARTING)) {
                throw new RuntimeException("Attempt to start a MessageBatcher that is already started.");
            }
            // The loop may begin running before the state reaches STARTED; it only tests
            // isStopped.
            Future<?> oldTask = batcher.getAndSet(scheduledTasks.submit("MessageBatcher-" + threadName, new Batcher()));
            if (null != oldTask) {
                oldTask.cancel(true); // make sure it ends
            }
            setState(State.STARTED);
        }
    }

    /**
     * Stop the batcher.  Any messages received but not yet batched
     * will be returned to the caller in a list.  Depending on usage
     * scenario they may or may not be kept track of and lost
     * otherwise.
     *
     * @return messages received but not yet batched
     * @throws RuntimeException if it is already stopped
     */
    public List<T> stop() {
        synchronized (syncObj) {
            if (!setState(State.ENDING)) {
                throw new RuntimeException("Attempt to stop a MessageBatcher that is already stopped.");
            }
            // we are stopped
            final List<T> leftovers = new ArrayList<>(queue.size());
            while (!queue.isEmpty()) {
                try {
                    Item item = queue.poll(0, TimeUnit.MILLISECONDS);
                    if (item == null) {
                        break;
                    }
                    if (item.latch != null) {
                        item.latch.countDown();
                    } else {
                        leftovers.add(item.message);
                    }
                } catch (InterruptedException e) {
                    // not expected to happen
                    if (log.isTraceEnabled())
                        log.trace("Ignored exception " + e.getMessage());
                }
            }
            // The interrupt from cancel is caught and logged by the loop, which then exits on its
            // next state check. A batch it already collected is still handed to the callback.
            Future<?> oldTask = batcher.getAndSet(null);
            if (null != oldTask) {
                oldTask.cancel(true); // make sure it ends
            }
            setState(State.STOPPED);
            return leftovers;
        }
    }

    /**
     * Cut the collection of the current batch short
     */
    public void expedite(){
        this.expedite = true;
    }

    /**
     * Block until every item queued before this call has been
     * delivered, or until the batcher is stopped.
     */
    public void flush()
    {
        // Calling this from inside processBatch blocks forever, because the only thread that
        // releases the latch is the waiting one. Before start() the latch waits until start or
        // stop. An interrupt ends the wait early.
        CountDownLatch myLatch = new CountDownLatch(1);
        flushToLatch(myLatch);
        try {
            myLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            if (log.isTraceEnabled())
                log.trace("Ignored exception " + e.getMessage());
        }
    }

    /**
     * Append a latch to the queue. The latch will be
     * decremented at the queue insertion point so that
     * latching can be used to acknowledge events as necessary
     * @param latch the latch to count down
     */
    public void flushToLatch(CountDownLatch latch)
    {
        synchronized (syncObj) {
            if (isStopped()) {
                // Nothing will drain the queue once stopped, so release the latch at once.
                latch.countDown();
            } else {
                MessageBatcher<T>.Item item = new Item();
                item.latch = latch;
                queue.offer(item);
            }
        }
    }

    class Batcher implements Runnable {
        @Override
        public void run() {
            // Only the state ends this loop; interrupts are logged and ignored.
            while (!isStopped()) {
                // maxBatchSize must not be negative, or this constructor throws. A value of 0 or 1
                // gives batches of a single message.
                List<T> batch = new ArrayList<>(maxBatchSize);
                MessageBatcher<T>.Item firstItem = null;
                try {
                    // Take the next item in the queue but don't wait indefinitely
                    firstItem = queue.poll(maxDelay.toMillis(), TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    log.trace("Ignored exception {}", e.getMessage());
                }

                if (firstItem == null) {
                    continue;
                }

                if (firstItem.latch != null) {
                    // A latch at the head means everything queued before it has been delivered.
                    firstItem.latch.countDown();
                    continue;
                }

                batch.add(firstItem.message);

                long now = System.currentTimeMillis();
                // The window starts at the first message. For example, with maxDelay 50 ms,
                // collection runs until 50 ms later unless the batch fills or expedite is set.
                long batchEnd = System.currentTimeMillis() + maxDelay.toMillis();
                MessageBatcher<T>.Item item = null;

                // collect latches so that they can be dismissed
                // all at once at the end of the batching. This
                // allows for someone using batching and latching
                // to know that everything they've queued at that
                // point has been delivered. Compressing the queue
                // into the current batch maximizes the efficiency.
                final List<CountDownLatch> latches = new ArrayList<>();

                while (!expedite && now < batchEnd && batch.size() < maxBatchSize) {
                    item = null;
                    try {
                        // Take the next item in the queue but don't wait longer than batchEnd
                        item = queue.poll(batchEnd - now, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        if (log.isTraceEnabled())
                            log.trace("Ignored exception " + e.getMessage());
                    }

                    if (null != item) {
                        if (item.latch != null) {
                            latches.add(item.latch);
                        } else {
                            batch.add(item.message);
                        }
                    }

                    now = System.currentTimeMillis();
                }

                /*
                 * At this point we either have a full batch or the time has run out.
                 * In cases where the time ran out before filling the batch fill up
                 * the batch by compressing the queue as much as possible
                 */
                while (batch.size() < maxBatchSize && !queue.isEmpty()) {
                    item = queue.poll();
                    if (null != item) {
                        if (item.latch != null) {
                            latches.add(item.latch);
                        } else {
                            batch.add(item.message);
                        }
                    }
                }

                expedite = false;

                if (batch.size() > 0) {
                    try {
                        batchCallback.processBatch(batch);
                    }
                    catch (Throwable e){
                            log.error("Error processing message batch", e);
                    }
                }

                // Released after the callback returns or throws. A released latch means the
                // earlier messages were passed to the callback, not that they were processed
                // successfully.
                for( int i = 0; i < latches.size(); ++ i ){
                    latches.get(i).countDown();
                }

            }
        }
    }
}
