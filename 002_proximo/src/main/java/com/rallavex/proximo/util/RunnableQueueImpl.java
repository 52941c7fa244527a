package com.rallavex.proximo.util;

import com.rallavex.rpp.commons.util.MonitorAdaptor;
import com.rallavex.rpp.commons.util.MonitoringUtils;
import com.rallavex.rpp.commons.util.RppExecutorService;

import java.util.LinkedList;
import java.util.concurrent.Future;

/**
 * This Class can be instantiated multiple times without adding unmanageable
 * threads. It delegates the processing to an RPP Thread Pool and ensures that at
 * any point in time will only be 1 working thread processing the queue (otherwise
 * ordering won't be guaranteed).
 */

public class RunnableQueueImpl implements RunnableQueue {
	protected final static LogTracer    log = LogTracer.getLog(RunnableQueueImpl.class);

	/**
	 * Invariant: the head of the queue is the job now running. A non-empty queue always has
	 * exactly one run scheduled or executing.
	 */
	class ServiceQueue implements Runnable {
		private final LinkedList<Pair<Runnable, String>> queue = new LinkedList<Pair<Runnable, String>>();
		private final RppExecutorService executor;

		public ServiceQueue(RppExecutorService executor) {
			super();
			this.executor = executor;
		}

		@Override
		public void run() {
			Runnable job;
			String taskName;
			synchronized (queue) {
				// The head is left in the queue while it runs, so a concurrent add sees size > 1
				// and does not schedule a second runner.
				Pair<Runnable, String> task = queue.getFirst();
				job = task.left;
				taskName = task.right;
			}
			try {
				try {
					// For example, ndcName "q" with task "t" gives "q:t". Missing parts become
					// empty.
					String name = (ndcName!=null ? ndcName+":" : "") + (taskName != null ? taskName : "");
					LogTracer.pushNDC(name);
					if (job != null)
						job.run();
				} catch (Throwable t) {
					log.error(String.format("Unexpected Throwable : RunnableQueue-ServiceQueue : %1$s", t), t);
				}
			}
			finally {
				LogTracer.popNDC();
				boolean runDirectly = false;
				// Removing the head and rescheduling hold the same lock as add. A job added in
				// between is therefore either seen here or schedules itself.
				synchronized (queue) {
					// from here on we know no one else is adding or removing

					queue.removeFirst(); // we are done with this job

					if (queue.size() > 0) {
						try{
							executor.execute("QueuedTask", this); // call for next one if available
						} catch(Exception e) {
							log.warn("Queue is full, attempting to run runnable directly");
							// The next job then runs on this thread once the queue lock is
							// released.
							runDirectly = true;
						}
					}

				}
				if (runDirectly)
					this.run();
			}
		}

		public void add(Runnable runnable, String taskName) {
			synchronized (queue) {
				queue.add(new Pair<Runnable, String>(runnable, taskName));
				// Size 1 means the queue was idle, so only this add needs to start a runner.
				if (queue.size() == 1) { // we just started this task. , otherwise is already running so no need to do it again
					try {
						executor.execute("NewTask", this);
					} catch (RuntimeException e) {
						queue.removeLast();
						throw e;
					}
				}
			}
		}

		public int size() {
			synchronized (queue) {
				return queue.size();
			}
		}
	}
	
	@Override
	public void setNdcName(String ndcName) {
		this.ndcName = MonitoringUtils.fixSimonName(ndcName);
	}

	private final ServiceQueue runner;
	private final String queueName;
	volatile String ndcName;

	public RunnableQueueImpl(RppExecutorService executor, String queueName, String ndcName) {
		this.queueName = MonitoringUtils.fixExecName(queueName);
		this.ndcName = MonitoringUtils.fixSimonName(ndcName);
		runner = new ServiceQueue(executor);
	}

	@Override
	public void execute(String taskName, Runnable r){
		Runnable newR;
		// A Future is queued as given. Other runnables are wrapped for monitoring under the queue
		// and task names.
		if (r instanceof Future) {
			newR = r;
		}
		else {
			newR = MonitorAdaptor.INSTANCE.adaptFast(r
					, queueName
					, taskName);
		}
		runner.add(newR, taskName);
	}


	@Override
	public int size(){
		return runner.size();
	}



}
