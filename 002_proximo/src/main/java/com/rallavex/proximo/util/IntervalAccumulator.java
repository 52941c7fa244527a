package com.rallavex.proximo.util;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

/**
 * This is a sliding-window sum of counts recorded during the last maxAge milliseconds. Old entries
 * are pruned only in getInstanceTotal, so the list keeps growing while nothing queries it.
 */
public final class IntervalAccumulator {

   private static final LogTracer log = LogTracer.getLog(IntervalAccumulator.class);

   // Private Fields

   private final LinkedList<FractionalEntry> instances;
   private final long maxAge;
   private final Object syncObj;

   // Constructors

   /**
    * Instantiate a new instance with the specified default time interval, in
    * milliseconds, of interest for accumulating instances.
    * 
    * @param timeMillis
    *           The default number of milliseconds in which to accumulate
    *           instances.
    * 
    * @see #IntervalAccumulator(long,TimeUnit)
    */
   public IntervalAccumulator(long timeMillis) {
      this(timeMillis, TimeUnit.MILLISECONDS);
   }

   /**
    * Instantiate a new instance with the specified default time interval of
    * interest for accumulating instances.
    * 
    * @param time
    *           The default number of units of the time in which to accumulate
    *           instances.
    * @param unit
    *           The intended time unit.
    * 
    * @throws IllegalArgumentException
    *            If the specified unit is {@code null}.
    */
   public IntervalAccumulator(long time, TimeUnit unit) {
      if (null == unit) {
         throw new IllegalArgumentException("TimeUnit not specified.");
      }
      instances = new LinkedList<FractionalEntry>();
      // Conversion truncates toward zero, for example 1500 microseconds becomes 1 ms, and it
      // saturates at Long.MAX_VALUE. A negative time makes every entry expire on the next query.
      maxAge = TimeUnit.MILLISECONDS.convert(time, unit);
      syncObj = new Object();
   }

   // Public Methods

   /**
    * Resets the state of the accumulator. Instances previously recorded are
    * effectively ignored after this.
    */
   public final void reset() {
      synchronized (syncObj) {
         instances.clear();
      }
   }

   /**
    * Records an instance with a fractional quantity. Instances occurring prior
    * to the configured important time interval are lazily discarded.
    * <p>
    * Note that this does not check to ensure there is no div/0 condition.
    * 
    * @param num
    *           The amount of instances of interest to record in this "cycle".
    * @param den
    *           The units of interest in which the instances appear before
    *           another "cycle" occurs. This should not be zero.
    */
   public final void recordInstance(long num, long den) {
      // The division is done in double, so den 0 throws nothing. It records Infinity, or NaN for
      // 0/0, and that poisons the total until the entry ages out.
      double count = num / (double) den;
      recordInstance(count);
   }

   /**
    * Records an instance with a fractional quantity. Instances occurring prior
    * to the configured important time interval are lazily discarded.
    * 
    * @param count
    *           The fractional amount to record.
    */
   public final void recordInstance(double count) {
      // The timestamp is taken outside the lock, so entries can enter the list slightly out of
      // time order.
      final FractionalEntry entry = new FractionalEntry(
         System.currentTimeMillis(), count
      );
      synchronized (syncObj) {
         instances.add(entry);
      }
   }

   /**
    * Returns the accumulation of instances which have occurred during the
    * configured important time interval.
    * 
    * @return The total of the instances which have occurred during the
    *         previous configured number of milliseconds.
    * 
    * @see #recordInstance(double)
    */
   public final double getInstanceTotal() {
      double result;
      synchronized (syncObj) {

         // Remove all entries which are outside of the time of interest for
         // this counter.

         final long currentTime = System.currentTimeMillis();
         boolean queueDirty = true; // Just to avoid potential infinite loop,
         // trace result.
         int origSize = instances.size();
         // Pruning stops at the first entry still inside the window. An older entry queued behind
         // it survives until it reaches the head.
         while (queueDirty) {
            final FractionalEntry instance = instances.peek();
            if (null == instance) {
               queueDirty = false;
               continue;
            }
            // The comparison is strict. With maxAge 1000 and an entry at t=0, the entry still
            // counts at now=1000 and is removed at now=1001.
            if (currentTime - instance.timeMillis > maxAge) {
               instances.remove();
               continue;
            }
            queueDirty = false;
         }

         if (log.isTraceEnabled()) {
            int currSize = instances.size();
            if (origSize > currSize) {
               Date retirementDate = new Date(currentTime - maxAge);
               log.trace(
                  "Retired " + (origSize - currSize) + "instance(s) older than "
                  + retirementDate + "."
               );
            }
         }

         // Add up all entries which are still within the interval of interest.
         double total = 0;
         Iterator<FractionalEntry> iter = instances.iterator();
         FractionalEntry instance;
         while (iter.hasNext()) {
            instance = iter.next();
            total += instance.count;
         }
         result = total;
      }
      return result;
   }

   // Private Nested Classes

   /**
    * Encapsulates information about a given instance.
    */
   private static final class FractionalEntry {

      // Public Fields

      public final long timeMillis;
      public final double count;

      // Constructors

      public FractionalEntry(long timeMillis, double count) {
         this.timeMillis = timeMillis;
         this.count = count;
      }
   }
}
