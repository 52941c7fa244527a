package com.rallavex.proximo.util;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

/**
 * Object representation of the amount of time a specific quantity of a
 * {@link TimeUnit} spans.
 */
public final class Duration implements Comparable<Duration>, Serializable {
    private static final long serialVersionUID = 1L;

    public final long quantity;
    public final TimeUnit unit;

    /**
     * Create a new Duration object representing the passed quantity of time in
     * the passed units
     * 
     * @param quantity Amount of time represented by the Duration.
     * @param unit {@link TimeUnit} to represent the Duration's time span.
     */
    public Duration(long quantity, TimeUnit unit) {
        this.quantity = quantity;
        this.unit = unit;
    }

    /**
     * New Duration whose time quantity is represented in seconds
     */
    public static Duration newSeconds(long quantity) {
        return new Duration(quantity, TimeUnit.SECONDS);
    }

    /**
     * new Duration whose time quantity is represented in milliseconds
     */
    public static Duration newMilliseconds(long quantity) {
        return new Duration(quantity, TimeUnit.MILLISECONDS);
    }

    /**
     * new Duration whose time quantity is represented in microseconds
     */
    public static Duration newMicroseconds(long quantity) {
        return new Duration(quantity, TimeUnit.MICROSECONDS);
    }

    /**
     * new Duration whose time quantity is represented in nanoseconds
     */
    public static Duration newNanoseconds(long quantity) {
        return new Duration(quantity, TimeUnit.NANOSECONDS);
    }

    /**
     * Create a new Duration that is the sum of all the passed durations.
     * 
     * @param others Array of (or list of arguments specified as) Durations.
     */
    public static Duration newSum(Duration... others) {
        // An empty argument list gives 0 milliseconds. Because the sum starts in milliseconds,
        // adding only second-based durations still yields a millisecond result. A null element
        // throws from add().
        Duration duration = newMilliseconds(0);
        for (Duration other : others) {
            duration = duration.add(other);
        }
        return duration;
    }

    public long toSeconds() {
        return adjustZero(unit.toSeconds(quantity));
    }

    public long toMillis() {
        return adjustZero(unit.toMillis(quantity));
    }

    public long toMicros() {
        return adjustZero(unit.toMicros(quantity));
    }

    public long toNanos() {
        return adjustZero(unit.toNanos(quantity));
    }

    public long toTenths() {
        // 100,000,000 ns is one tenth of a second, so 250 ms (250,000,000 ns) gives 2 and 50 ms
        // gives 1 through adjustZero.
        return adjustZero(unit.toNanos(quantity) / 100000000L);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Duration) {
            // Equality compares nanosecond totals, so 1 second equals 1000 milliseconds. TimeUnit
            // conversions clamp at Long.MAX_VALUE or MIN_VALUE on overflow, so very large values
            // can compare equal.
            return ((Duration) obj).toNanos() == toNanos();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // This must use the same nanosecond value as equals() so that equal durations hash alike.
        return Long.valueOf(toNanos()).hashCode();
    }

    @Override
    public String toString() {
        // This prints the stored quantity and unit. Equal durations can therefore print
        // differently, for example "1 seconds" and "1000 milliseconds".
        return quantity + " " + unit.toString().toLowerCase();
    }

    @Override
    public int compareTo(Duration d) {
        return Long.compare(this.toNanos(), d.toNanos());
    }

    /**
     * If the duration represents a nonzero time interval which rounds to zero
     * in the passed units, return one with the sign of the quantity instead.
     */
    private long adjustZero(long value) {
        // For example, 500 milliseconds converts to 0 seconds, so toSeconds() returns 1 instead. A
        // zero quantity still returns 0.
        if (value == 0) {
            if (quantity > 0)
                return 1;
            if (quantity < 0)
                return -1;
        }
        return value;
    }

    /*
     * Precondition: not null
     */
    public Duration add(Duration other) {
        // use the finest unit of the two operands, losing no resolution
        // to the operation
        if ((this.unit == TimeUnit.NANOSECONDS)
                || (other.unit == TimeUnit.NANOSECONDS)) {
            // Each branch converts both operands to a unit at least as fine as either, so nothing
            // is rounded apart from overflow clamping.
            return newNanoseconds(this.toNanos() + other.toNanos());
        } else if ((this.unit == TimeUnit.MICROSECONDS)
                || (other.unit == TimeUnit.MICROSECONDS)) {
            return newMicroseconds(this.toMicros() + other.toMicros());
        } else if ((this.unit == TimeUnit.MILLISECONDS)
                || (other.unit == TimeUnit.MILLISECONDS)) {
            return newMilliseconds(this.toMillis() + other.toMillis());
        } else {
            return newSeconds(this.toSeconds() + other.toSeconds());
        }
    }
}
