/*
 * Polls one file's modification time every ten seconds and notifies registered listeners when it
 * differs from the last value seen. The starting value is taken in the constructor, and polling
 * runs only between start and stop. All watchers share a single scheduler thread, so listener
 * callbacks run on that thread. A missing file reports a modification time of 0, so deleting or
 * re-creating the watched file also counts as a change.
 */
package com.rallavex.proximo.util;

import com.rallavex.rpp.commons.util.ExecutorFactory;
import com.rallavex.rpp.commons.util.RppScheduledExecutorService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.lang.Validate;

public class FileWatcher
{
	protected final static LogTracer log = LogTracer.getLog(FileWatcher.class);
	
    private static final RppScheduledExecutorService scheduledTasks =
        ExecutorFactory.newScheduledThreadPool("Filewatcher-ScheduledTasks", 1);

    private final static long INTERVAL_IN_MS = 10 * 1000;

    File file;
    long timestamp = 0;

	/**
	 * Holds the currently scheduled poll task, or null when stopped.
	 */
	private AtomicReference<ScheduledFuture<?>> fileWatcherTask;

    public FileWatcher(File file)
    {
        Validate.notNull(file);

        this.file = file;
        this.timestamp = file.lastModified();
		this.fileWatcherTask = new AtomicReference<>();
    }

    public File getFile()
    {
        return file;
    }

    /**
     * Guarded by the watcher lock and changed only through the synchronized add and remove
     * methods.
     */
    private List<FileChangedListener> listeners = new ArrayList<>();

    public synchronized void addListener(FileChangedListener listener)
    {
        Validate.notNull(listener);

        listeners.add(listener);
    }

    public synchronized void removeListener(FileChangedListener listener)
    {
        Validate.notNull(listener);

        listeners.remove(listener);
    }

    /**
     * Runs under the watcher lock. Listeners are notified from a copy of the list, so a callback
     * may add or remove listeners.
     */
    synchronized void fireFileChanged()
    {
        for (FileChangedListener listener : new ArrayList<>(listeners))
        {
            listener.fileChanged(getFile());
        }
    }

    public synchronized void stop()
    {
		// cancel(true) interrupts the poll if it is running at that moment.
		final ScheduledFuture<?> oldTask = fileWatcherTask.getAndSet(null);

		if (null != oldTask)
			oldTask.cancel(true);
    }

    public synchronized void start()
    {
    	// Stopping first lets start be called repeatedly without leaving a second poll task
    	// running.
    	stop();

        // The first check runs one interval after start, and each later check runs one interval
        // after the previous one finishes.
        final ScheduledFuture<?> oldTask = fileWatcherTask.getAndSet(
			scheduledTasks.scheduleWithFixedDelay("FileWatcher-LastModifiedCheck", new LastModifiedChecker(),
            INTERVAL_IN_MS, INTERVAL_IN_MS, TimeUnit.MILLISECONDS));

        if (null != oldTask)
        {
        	oldTask.cancel(true);
        }
    }

    private class LastModifiedChecker implements Runnable
    {
        public void run()
        {
        	try
        	{
	            long newTime = file.lastModified();
	
	            // Any difference counts, not only a newer time, so a file restored to an older
	            // timestamp also fires.
	            if (timestamp != newTime)
	            {
	                timestamp = newTime;
	                fireFileChanged();
	            }
        	}
            catch (Throwable t)
            {
            	// Errors from the check or from listeners are logged here instead of escaping into
            	// the scheduler.
            	log.error(String.format("Unexpected Throwable : %1$s : %2$s",
            							"FileWatcher-LastModifiedCheck",
            							t), t);
            }
        }
    }

}
