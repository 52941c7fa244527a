package com.rallavex.proximo.util;

import com.rallavex.proximo.ProximoRemoteException;
import com.rallavex.rpp.commons.util.ExecutorFactory;
import com.rallavex.rpp.commons.util.RppExecutorService;
import com.rallavex.rpp.commons.util.RppScheduledExecutorService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.lang.Validate;

/**
 * <h3>Class description.</h3>
 *
 * Manages a group of listeners that are notified of events of type <tt>E</tt>.
 * A class with a field of this type fires an event by calling the
 * {@link #fireEvent(Object) fireEvent(E event)} method. Event listeners
 * implement the {@link EventListener} interface, whose
 * {@link EventListener#handleEvent(Object) handleEvent(E event)} method is
 * called by this class.
 * <p>
 *
 * <h3>Using the class.</h3>
 *
 * <p> <b>addEventListener(EventListener)</b>: register a listener to receive this notification;
 * <p> <b>addEventListener(EventListener, EventFilter)</b>: register a listener to receive a notification only when the given filter passes its filtering criteria;
 * <p> <b>removeEventListener(EventListener)</b>: removes a listener from the list of registrations.
 * <p><b>fireEvent(E event)</b>: notifies listening objects of this event.
 * <p><b>addEventListenerAndFireEvent(EventListener, EventFilter, E)</b>: handler registration and an initial event in a single call.
 * <p>
 *
 * By default, this class delivers events asynchronously on a shared
 * dispatcher thread. To wait for the events fired so far to be delivered,
 * call {@link #flush()} or wait on a latch passed to the
 * {@link #flushToLatch(CountDownLatch) flushToLatch} method.
 * <p>
 *
 * In synchronous mode listeners are called directly, while the class is
 * locked.
 * <p>
 *
 * Methods of this class use a lock to synchronize calls. It is safe to remove
 * listeners in the {@link EventListener#handleEvent(Object) handleEvent(E event)}
 * method, as the registration lists are copied on every change.
 */

public class EventRegistrationSupport<E> implements EventRegistration<E> {

	protected static final LogTracer log = LogTracer
			.getLog(EventRegistrationSupport.class);

	/**
	 * This single-thread pool is shared by all instances and runs only the health checker.
	 */
	private static final RppScheduledExecutorService scheduledTasks = ExecutorFactory
			.newScheduledThreadPool("EventRegistrationSupport-ScheduledTasks",
					1);

	// how long flush() waits for the queued events, in milliseconds
	static final int FLUSH_WAIT_TIME = 10000;

	/**
	 * Every instance in asynchronous mode shares this one thread. Events from all instances
	 * therefore run one at a time in submission order, and a slow listener delays every other one.
	 * flushToLatch relies on this ordering.
	 */
	private static final RppExecutorService unscheduledTasks = ExecutorFactory
			.newFixedThreadPool("EventRegistrationSupport-UnscheduledTasks", 1);

	public static final double DEFAULT_PRIORITY = 1;

	// periodically check and report a stalled EventListener
	private static final int HEALTH_CHECK_MS = 9000;

	/**
	 * A receptacle to hold information about what an EventListener is processing
	 */
	static final AtomicReference<RunningEventHandler> runningEventHandler = new AtomicReference<EventRegistrationSupport.RunningEventHandler>();

	// state of the health checker between its runs
	static volatile RunningEventHandler previousHandler = null;
	/**
	 * This is when the checker first saw previousHandler. It is updated only when a new non-null
	 * handler is seen, so reported durations can be up to one check period short.
	 */
	static volatile long previousTime;
	static volatile boolean alreadyReported = false;

	/**
	 * Event processing which takes longer than WARN_FLAG_MS is logged as a
	 * warning naming the event and the listener.
	 */
	private static final int WARN_FLAG_MS = 3000;

	/*
	 * Runs every HEALTH_CHECK_MS with a fixed delay.
	 * 
	 * If the runningEventHandler has not changed since the last run
	 * then log a message saying that the listener has not finished handling the event.
	 * 
	 * If the runningEventHandler has changed since the last run and the
	 * previous one was reported, log a message saying the listener has
	 * finished processing the event.
	 */
	static {
		// Runs are 9000 ms apart, so a handler is reported only after two consecutive runs see it.
		// That means a listener running between about 9 and 18 seconds.
		Runnable eventExecutorHealthChecker = new Runnable() {
			@Override
			public void run() {
				try {
					RunningEventHandler runningHandler = runningEventHandler
							.get();
					long now = System.currentTimeMillis();
					// This is a reference comparison. Each dispatch creates a new
					// RunningEventHandler, so two back-to-back events for the same listener count
					// as a change.
					if (runningHandler != previousHandler) {

						// Possible previous handler completed. Print
						// information
						if (alreadyReported && previousHandler != null) {
							// The completion message is logged only for a handler that was already
							// reported as stalled.
							log.error("EventListener "
									+ previousHandler.listener
									+ " of class "
									+ previousHandler.listener.getClass()
											.getName()
									+ " processed event "
									+ previousHandler.event
									+ " of class "
									+ previousHandler.event.getClass()
											.getName()
									+ " for around "
									+ (now - previousTime) / 1000
									+ " seconds."); // Logging now to serve as
													// an alert to the abnormal
													// event
													// processing that just
													// completed
						}

						// reset the flags, save known state
						previousHandler = runningHandler;
						alreadyReported = false;
						if (previousHandler != null) {
							previousTime = now;
						}
					} else {
						// Still processing the same event. Report it on
						// every run.
						if (runningHandler != null) {
							log.error("EventListener "
									+ runningHandler.listener
									+ " of class "
									+ runningHandler.listener.getClass()
											.getName()
									+ " has been processing event "
									+ runningHandler.event
									+ " of class "
									+ runningHandler.event.getClass().getName()
									+ " for an unacceptably long time (over "
									+ (now - previousTime) / 1000
									+ " seconds.)");

							if (!alreadyReported) {
								alreadyReported = true;
							}
						}
					}
				} catch (Throwable t) {
					// Catching Throwable keeps any failure from escaping the periodic task.
					log.error(String
							.format("Unexpected Throwable : EventRegistration-EventExecutorHealthCheck : %1$s",
									t), t);
				}
			}
		};

		// The first check runs HEALTH_CHECK_MS after class initialization.
		scheduledTasks.scheduleWithFixedDelay(
				"EventRegistration-EventExecutorHealthCheck",
				eventExecutorHealthChecker, HEALTH_CHECK_MS, HEALTH_CHECK_MS,
				TimeUnit.MILLISECONDS);

	}

	/*
	 * Used for the EventExecutorHealthCheck. Records which event a listener
	 * is currently processing.
	 */
	private static class RunningEventHandler {
		Object event;
		EventListener<?> listener;

		public RunningEventHandler(Object event, EventListener<?> listener) {
			this.event = event;
			this.listener = listener;
		}
	}

	private final Object syncObj;
	/**
	 * Each add and remove installs a fresh copy. A list taken earlier, as in fireEvent, is not
	 * disturbed when a listener removes itself.
	 */
	private volatile ArrayList<EventListener<? super E>> registrations;
	// priorities are only needed to insert on the addEventListener().
	// after that the registrations array is sorted
	private volatile HashMap<EventListener<? super E>, Double> priorities;
	private volatile HashMap<EventListener<? super E>, EventFilter<? super E>> filters;
	private final boolean synchronous;
	private volatile boolean stopped = false;

	public EventRegistrationSupport() {
		this(false);
	}

	public EventRegistrationSupport(boolean synchronous) {
		this.synchronous = synchronous;
		this.syncObj = new Object();
		registrations = new ArrayList<EventListener<? super E>>();
		priorities = new HashMap<EventListener<? super E>, Double>();
		filters = new HashMap<EventListener<? super E>, EventFilter<? super E>>();
	}

	/*
	 * @see
	 * com.rallavex.proximo.util.EventRegistration#addEventListener(com.rallavex
	 * .proximo.util.EventListener)
	 */
	@Override
	public void addEventListener(EventListener<? super E> listener) {
		addEventListener(listener, null);
	}

	/*
	 * @see
	 * com.rallavex.proximo.util.EventRegistration#addEventListener(com.rallavex
	 * .proximo.util.EventListener,
	 * com.rallavex.proximo.util.EventFilter)
	 */
	@Override
	public void addEventListener(EventListener<? super E> listener,
			EventFilter<? super E> filter) {
		addEventListener(listener, filter, DEFAULT_PRIORITY);
	}

	/*
	 * @see
	 * com.rallavex.proximo.util.EventRegistration#addEventListener(com.rallavex
	 * .proximo.util.EventListener,
	 * com.rallavex.proximo.util.EventFilter,
	 * double)
	 */
	@Override
	public void addEventListener(EventListener<? super E> listener,
			EventFilter<? super E> filter, double priority) {
		addEventListenerAndFireEvent(listener, filter, null, priority);
	}

	/**
	 * Add a new registration with priority default to DEFAULT_PRIORITY (1.0d).
	 * 
	 * @param listener
	 * @param filter
	 * @param event
	 */
	public void addEventListenerAndFireEvent(EventListener<? super E> listener,
			EventFilter<? super E> filter, E event) {
		addEventListenerAndFireEvent(listener, filter, event, DEFAULT_PRIORITY);
	}

	/**
	 * Add a new registration for the given priority. Listeners are kept
	 * ordered from higher priority to lower priority, then by addition order.
	 * That is, the newest addition among equal priorities is notified last.
	 * 
	 * @param listener
	 *            the listener to receive event propagation
	 * @param filter
	 *            the optional filter for events sent to the listener
	 * @param event
	 *            if not null, an event fired to the new listener
	 * @param priority
	 *            the priority relative to other listeners of the event
	 */
	public void addEventListenerAndFireEvent(EventListener<? super E> listener,
			EventFilter<? super E> filter, E event, double priority) {

		Validate.notNull(listener);

		synchronized (syncObj) {
			// After stop() the registration is silently dropped and no initial event is fired.
			if (stopped) {
				return;
			}

			// Duplicates are detected with equals(). Re-adding with a different filter or priority
			// also throws, so remove the listener first.
			if (registrations.contains(listener)) {
				throw new IllegalArgumentException(
						"Listener already registered.");
			}

			// The priority is stored before the scan. The new listener is not yet in
			// registrations, so the scan never reads this entry.
			priorities.put(listener, priority);

			// create copies of the state arrays, one for
			// listeners and another for filters
			registrations = new ArrayList<EventListener<? super E>>(
					registrations);
			filters = new HashMap<EventListener<? super E>, EventFilter<? super E>>(
					filters);

			// The scan walks back from the end and stops at the first entry whose priority is at
			// least the new one, so equal priorities keep registration order. Example: with
			// priorities [3, 1, 1], adding 1 gives index 3 and adding 2 gives index 1.
			int index = registrations.size();
			for (; index > 0; index--) {
				Double indexPriority = getIndexPriority(index);

				// Every listener in registrations has a priorities entry, so null here means the
				// two structures are out of step.
				Validate.notNull(indexPriority,
						"NPE.RET.UTIL:  indexPriority is null; could not determine priority");

				if (indexPriority >= priority) {
					break;
				}
			}
			registrations.add(index, listener);

			/*
			 * Save memory by just not adding to the filters map if the filter
			 * is null.
			 */
			if (null == filter)
				filters.remove(listener);
			else
				filters.put(listener, filter);

			// if an initial event is specified, fire it to the new listener
			if (null != event) {
				// Only the new listener receives this event, through its filter, while the lock is
				// held. In synchronous mode it runs inside the lock.
				fireEventToListener(event, listener, filter);
			}
		}

	}

	/**
	 * Returns the priority of the registration just before the given index
	 * in the array of registrations.
	 * 
	 * @param index
	 * @return
	 */
	private Double getIndexPriority(int index) {
		// The loop ensures index is at least 1, so index - 1 is a valid position.
		Double indexPriority = priorities.get(registrations.get(index - 1));
		return indexPriority;
	}

	/*
	 * @see
	 * com.rallavex.proximo.util.EventRegistration#removeEventListener(com.rallavex
	 * .proximo.util.EventListener)
	 */
	@Override
	public void removeEventListener(EventListener<? super E> listener) {
		// A null listener is ignored here, unlike in addEventListenerAndFireEvent, which rejects
		// it.
		if (listener != null) {
			synchronized (syncObj) {
				if (stopped) {
					return;
				}

				// make new state arrays and hash tables on write so reading
				// threads can operate on the read-only previous versions
				this.registrations = new ArrayList<EventListener<? super E>>(
						this.registrations);
				this.filters = new HashMap<EventListener<? super E>, EventFilter<? super E>>(
						this.filters);

				registrations.remove(listener);
				filters.remove(listener);
				// priorities is changed in place rather than copied, because it is read only under
				// syncObj.
				priorities.remove(listener);
			}
		}
	}

	/**
	 * Dispatches an event to each registered listener whose filter allows
	 * it. In asynchronous mode the listeners are called on the dispatcher
	 * thread.
	 * 
	 * @param event
	 *            Event <E> being fired.
	 */
	public void fireEvent(E event) {
		// Events must be non-null; a null event in addEventListenerAndFireEvent means no initial
		// event.
		Validate.notNull(event);

		synchronized (syncObj) {
			if (stopped)
				return;

			// synchronized is reentrant. In synchronous mode a listener can therefore remove
			// itself from handleEvent, and this loop keeps iterating the snapshot.
			List<EventListener<? super E>> initialRegistrations = registrations;
			Map<EventListener<? super E>, EventFilter<? super E>> initialFilters = filters;
			for (EventListener<? super E> reg : initialRegistrations) {
				EventFilter<? super E> filter = initialFilters.get(reg);
				try {
					// A failing filter or dispatch is logged so that the remaining listeners still
					// receive the event.
					fireEventToListener(event, reg, filter);
				} catch (Exception e) {
					log.error("Unexpected Exception ", e);
				}
			}

		}
	}

	/**
	 * Fires the event to the event listener if filter allows it or there is no filter associated.
	 */
	private void fireEventToListener(E event, EventListener<? super E> listener,
			EventFilter<? super E> filter) {
		Validate.notNull(listener);
		Validate.notNull(event);

		// The filter runs on the firing thread while the lock is held, even in asynchronous mode.
		if (null == filter || filter.allowSend(event)) {
			if (synchronous) {
				dispatchEvent(event, listener);
			} else {
				// The queued task does not recheck registration. An event queued here is still
				// delivered if the listener is removed or stop() is called before the task runs.
				Runnable r = new Runnable() {

					@Override
					public void run() {

						RunningEventHandler reh = new RunningEventHandler(
								event, listener);

						// One slot is enough because there is a single dispatcher thread. The
						// health checker reads it.
						runningEventHandler.set(reh);
						long before = System.currentTimeMillis();
						// dispatchEvent catches Throwable, so the timing and the reset below
						// always run.
						dispatchEvent(event, listener);
						long elapsedTime = System.currentTimeMillis() - before;

						/*
						 * The warning is logged after the event completes so that the total time is shown.
						 * If the time elapsed is greater than WARN_FLAG_MS the warning is printed.
						 */
						if (elapsedTime > WARN_FLAG_MS) { // flag this event
							log.warn("An event took longer than " + WARN_FLAG_MS
									+ " milliseconds to execute: actual time( "
									+ elapsedTime + " milliseconds ) | Event Handler: " 
									+ EventRegistrationSupport.runningEventHandler.get().event.getClass().getName()
									+ " | Event Listener: " + EventRegistrationSupport.runningEventHandler.get().listener.getClass().getName());
						}
						// Clearing the slot lets the health checker see the dispatcher as idle.
						runningEventHandler.set(null);

					}
				};
				unscheduledTasks.execute("EventRegistration-DispatchEvent", r);
			}
		}

	}

	/**
	 * Delivers an event to a listener and removes the listener when it asks
	 * for that or fails with a ProximoRemoteException or StaleObjectException.
	 * 
	 * @param event
	 *            proximo event to be reported to the listener
	 * @param listener
	 *            - the listener who will receive this event
	 */
	void dispatchEvent(E event, EventListener<? super E> listener) {
		try {
			// In asynchronous mode this takes syncObj from the dispatcher thread. A thread holding
			// the lock while it waits in flush() would block this call.
			if (listener.handleEvent(event) == EventListener.Action.REMOVE_LISTENER) {
				 removeEventListener(listener);
			}
		} catch (ProximoRemoteException pre) {
			log.error("got ProximoRemoteException, removing event listener",
					pre);
			removeEventListener(listener);
		} catch (StaleObjectException soe) {
			log.error("got StaleObjectException, removing event listener", soe);
			removeEventListener(listener);
		} catch (Throwable t2) { // catch any wayward exceptions
			// Other failures are only logged, and the listener stays registered.
			log.error("Unexpected Exception from event handler", t2);
		}
	}

	/**
	 * @return true if nothing is registered.
	 */
	public boolean isEmpty() {
		synchronized (syncObj) {
			if (stopped)
				return true;
			return registrations.isEmpty();
		}
	}

	/**
	 * @return how many things are registered.
	 */
	public int size() {
		synchronized (syncObj) {
			if (stopped)
				return 0;
			return registrations.size();
		}
	}

	/**
	 * Gets the listener at index.
	 * 
	 * @param i
	 *            The index of the listener to get.
	 * @return The listener at index i, null if stopped.
	 */
	public EventListener<? super E> get(int i) {
		synchronized (syncObj) {
			if (stopped) {
				return null;
			}

			return registrations.get(i);
		}
	}

	/**
	 * Gets the filter for a given event listener.
	 * 
	 * @param l
	 *            The event listener to get to the filter for.
	 * @return The filter associated with l, null otherwise.
	 */
	public EventFilter<? super E> getFilter(EventListener<E> l) {
		synchronized (syncObj) {
			if (stopped) {
				return null;
			}

			// Returns null when the listener has no filter, because null filters are never stored.
			return filters.get(l);
		}
	}

	/**
	 * Causes the calling thread to wait for the dispatcher thread to catch
	 * up. A latch is queued behind the events already queued, and this method
	 * blocks until it has been reached.
	 * 
	 * If the timeout is exceeded, the method returns false.
	 * 
	 * @return true if all events have been processed.
	 */
	public boolean flush() {
		CountDownLatch latch = new CountDownLatch(1);
		flushToLatch(latch);
		try {
			// This waits at most FLUSH_WAIT_TIME (10 s). Called from a listener in asynchronous
			// mode, the latch queues behind the running task, so the call waits the full time and
			// returns false.
			boolean ret = latch.await(FLUSH_WAIT_TIME, TimeUnit.MILLISECONDS);
			if (!ret) {
				log.error("did not flush before timeout", new Exception(
						"flushing failed"));
			}

			return ret;
		} catch (InterruptedException ignored) {
			Thread.currentThread().interrupt();
			log.error("Flush interrupted");
			// On interrupt the method reports failure rather than waiting further.
			return false;
		}
	}

	/**
	 * The flushToLatch method allows a calling thread to await on a latch
	 * that is counted down once the events queued so far have been fired.
	 * 
	 * @param latch
	 */
	public void flushToLatch(final CountDownLatch latch) {
		Validate.notNull(latch);

		synchronized (syncObj) {
			if (synchronous) {
				// Nothing is queued in synchronous mode, so the latch is released at once and this
				// happens even after stop().
				latch.countDown();
			} else {
				// On the single dispatcher thread this task runs after everything queued earlier,
				// including events from other instances.
				unscheduledTasks.execute("EventRegistration-CountDownLatch",
						new Runnable() {

							@Override
							public void run() {
								latch.countDown();
							}
						});
			}
		}
	}

	/**
	 * Prevent this object from accepting or delivering anything. The
	 * class will be almost entirely useless after stop() is called.
	 * 
	 * Flush doesn't happen within the sync block, because flush waits for
	 * listeners to complete. Listeners processing responses need to get into
	 * this block.
	 */
	public void stop() {
		synchronized (syncObj) {
			if (stopped) {
				return;
			}
			// From here on, add, remove and fire return early. removeEventListener calls from
			// events still being flushed become no-ops.
			stopped = true;
		}

		// Events queued before stop() are still delivered during this wait.
		flush();

		// throw out all registrations. They won't be called.
		registrations = new ArrayList<EventListener<? super E>>();
		filters = new HashMap<EventListener<? super E>, EventFilter<? super E>>();
		// The fields are nulled after the flush. Other methods check stopped first and never touch
		// them, and toString() handles a null list.
		priorities.clear();

		// frees it up for the GC
		registrations = null;
		filters = null;
		priorities = null;

	}

	public String toString() {
		StringBuilder out = new StringBuilder();

		out.append(getClass().getName() + "[");
		out.append("stopped=" + stopped);
		out.append(", synchronous=" + synchronous);
		// registrations is null after stop().
		out.append(", #registrations="
				+ (registrations == null ? 0 : registrations.size()));
		out.append("]");
		return out.toString();
	}
}
