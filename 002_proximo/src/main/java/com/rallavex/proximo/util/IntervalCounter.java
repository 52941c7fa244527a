package com.rallavex.proximo.util;

import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

/**
 * This is a sliding-window count of the calls to recordInstance made during the last maxAge
 * milliseconds. Pruning happens only in getInstanceCount.
 */
public class IntervalCounter {

   private static final LogTracer log = LogTracer.getLog(IntervalCounter.class);

	// Private Fields
	
	private LinkedList<Date> instances;
	private long maxAge;
	private Object syncObj;

	// Constructors
	
	/**
	 * Instantiate a new instance with the specified default time interval, in
	 * milliseconds, of interest for accumulating instances.
	 * 
	 * @param timeMillis
	 *          The default number of milliseconds in which to accumulate
	 *          instances.
	 * 
	 * @see #IntervalCounter(long,TimeUnit)
	 */
	public IntervalCounter(long timeMillis) {
		this(timeMillis, TimeUnit.MILLISECONDS);
	}
	
	/**
	 * Instantiate a new instance with the specified default time interval of
	 * interest for accumulating instances.
	 * 
	 * @param time
	 *          The default number of units of the time in which to accumulate
	 *          instances.
	 * @param unit
	 *          The intended time unit.
	 * 
	 * @throws IllegalArgumentException
	 *           If the specified unit is {@code null}.
	 */
	public IntervalCounter(long time, TimeUnit unit) {
		if (null == unit) {
			throw new IllegalArgumentException("TimeUnit not specified.");
		}
		this.instances = new LinkedList<Date>();
		// Conversion truncates toward zero and saturates at Long.MAX_VALUE. A negative time makes
		// every instance expire on the next count.
		this.maxAge = TimeUnit.MILLISECONDS.convert(time, unit);
		this.syncObj = new Object();
	}
	
	// Public Methods
	
	/**
	 * Resets the state of the counter. Instances previously recorded are
	 * effectively ignored after this.
	 */
	public void reset() {
		synchronized (this.syncObj) {
			this.instances.clear();
		}
	}
	
	/**
	 * Records an instance to be accumulated over the configured important time
	 * interval. Instances occurring prior to the configured important time
	 * interval are lazily discarded.
	 */
	public void recordInstance() {
		// The time is taken before the lock, so concurrent callers may append slightly out of time
		// order. Pruning from the head then keeps an older entry that sits behind a newer one.
		Date now = new Date();
		synchronized (this.syncObj) {
			this.instances.add(now);
		}
	}
	
	/**
	 * Returns the accumulation of instances which have occurred during the
	 * configured important time interval.
	 * 
	 * @return The number of instances which have occurred during the previous
	 *          configured number of milliseconds. This is a non-negative number.
	 * 
	 * @see #recordInstance()
	 */
	public int getInstanceCount() {
		int currentSize;
		synchronized (this.syncObj) {
			Date now = new Date();

         // Remove all entries which are outside of the time of interest for
         // this counter.

			boolean queueDirty = true; // Just to avoid potential infinite loop.
			int origSize = instances.size();
			while (queueDirty) {
				Date instance = this.instances.peek();
				if (null == instance) {
					queueDirty = false;
					continue;
				}
				// An instance exactly maxAge milliseconds old is still counted. It is dropped one
				// millisecond later.
				if (now.getTime() - instance.getTime() > this.maxAge) {
					this.instances.remove();
					continue;
				}
				queueDirty = false;
			}
			currentSize = this.instances.size();
			if (log.isTraceEnabled() && origSize > currentSize) {
			   Date retirementDate = new Date(now.getTime() - maxAge);
			   log.trace("Retired " + 
		         (origSize - currentSize) + 
		         " instance(s) older than " + retirementDate + ".");
			}
		}
		return currentSize;
	}
}
