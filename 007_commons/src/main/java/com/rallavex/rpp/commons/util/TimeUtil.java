/*
 * Static helpers for time zones, durations and calendar values. Offset strings such as "+05:30"
 * are turned into milliseconds and matched against the JVM's zone IDs, with the int-offset search
 * as the fallback for the string form. The null-tolerant Date duration helpers go through one
 * long-based core that turns negative spans into zero. The day-boundary helpers build a fresh
 * Calendar on each call, in UTC or the default zone, so calls share no state beyond the constants.
 */
package com.rallavex.rpp.commons.util;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeUtil {
    public static final TimeZone UTC_TIME_ZONE = TimeZone.getTimeZone("UTC");

    public static final long ONE_SECOND_IN_MILLIS = TimeUnit.SECONDS.toMillis(1);
    public static final long ONE_SECOND_IN_NANOS = TimeUnit.SECONDS.toNanos(1);
    /**
     * The BigDecimal form lets callers divide nanosecond counts without integer truncation.
     */
    public static final BigDecimal ONE_BIG_DECIMAL_SECOND_IN_NANOS = BigDecimal.valueOf(ONE_SECOND_IN_NANOS);
    public static final long ONE_MINUTE_IN_MILLIS = TimeUnit.MINUTES.toMillis(1);
    public static final long ONE_HOUR_IN_MILLIS = TimeUnit.HOURS.toMillis(1);
    public static final long ONE_DAY_IN_MILLIS = TimeUnit.DAYS.toMillis(1);
    public static final long ONE_MINUTE_IN_SECONDS = TimeUnit.MINUTES.toSeconds(1);
    public static final long ONE_HOUR_IN_SECONDS = TimeUnit.HOURS.toSeconds(1);
    public static final long ONE_HOUR_IN_MINUTES = TimeUnit.HOURS.toMinutes(1);
    /**
     * A fixed year length: calculateDaysDifference relies on its loop to correct for leap years.
     */
    public static final int DAYS_IN_ONE_YEAR = 365;

    /**
     * Returns the first zone with this raw offset whose daylight-saving use matches the flag; the
     * order is whatever TimeZone.getAvailableIDs gives.
     */
    public static TimeZone getBestGuessTimeZone(int offset, boolean isDaylightSavings) {
        for (String tzId : TimeZone.getAvailableIDs(offset)) {
            TimeZone tz = TimeZone.getTimeZone(tzId);
            if ((isDaylightSavings == tz.useDaylightTime())) {
                return tz;
            }
        }
        return TimeZone.getTimeZone("");
    }

    /**
     * Same search as getBestGuessTimeZone(int, boolean), but when no zone matches the daylight
     * flag it still returns the first zone with this offset.
     */
    public static TimeZone getBestGuessTimeZoneForRecurrentConf(int offset, boolean isDaylightSavings) {
        boolean dayLightSaving = false;
        //For recurrence it is difficult to get the right TZ. Use the first available one
        String[] availableIds = TimeZone.getAvailableIDs(offset);
        for (String tzId : availableIds) {
            TimeZone tz = TimeZone.getTimeZone(tzId);
            if ((isDaylightSavings == tz.useDaylightTime())) {
                dayLightSaving = true;
                return tz;
            }
        }
        if (!dayLightSaving && availableIds.length > 0) {
            return TimeZone.getTimeZone(availableIds[0]);
        }
        return TimeZone.getTimeZone("");
    }

    /**
     * A custom "GMT" + offset ID is tried first; it is kept only if its raw offset really equals
     * the parsed value. Otherwise the int-offset search runs, and the first guess still wins if
     * that search found no zone with the right offset. An offset that cannot be parsed yields the
     * JVM default zone.
     */
    public static TimeZone getBestGuessTimeZone(String gmtOffset, boolean isDaylightSavings) {
        Integer millis = getGmtOffsetMilliseconds(gmtOffset);
        if (null == millis) {
            return TimeZone.getDefault();
        }
        TimeZone firstGuessTz = TimeZone.getTimeZone("GMT" + gmtOffset);
        if (offsetsMatch(firstGuessTz, millis) && isDaylightSavings == firstGuessTz.useDaylightTime()) {
            return firstGuessTz;
        }
        TimeZone secondGuessTimeZone = getBestGuessTimeZone(millis.intValue(), isDaylightSavings);
        if (offsetsMatch(firstGuessTz, millis) && !offsetsMatch(secondGuessTimeZone, millis)) {
            return firstGuessTz;
        }
        return secondGuessTimeZone;
    }

    private static boolean offsetsMatch(TimeZone tz, int millis) {
        return null != tz && tz.getRawOffset() == millis;
    }

    /**
     * Accepts "h:mm" or "h.mm" with an optional sign and returns null for anything else. For
     * example, "+05:30" gives (5*60+30)*60000 = 19800000 and "-03.30" gives -12600000. The sign
     * applies to the whole value, and a string with no separator, such as "5", gives null.
     */
    private static Integer getGmtOffsetMilliseconds(String gmtOffset) {
        String[] tmpList;
        if (null == gmtOffset || gmtOffset.isEmpty()) {
            return null;
        }
        if (gmtOffset.contains(":")) {
            tmpList = gmtOffset.split(":");
        } else {
            tmpList = gmtOffset.split("\\.");
        }
        // Inputs such as "1:2:3" or "5" end here.
        if (tmpList.length != 2) {
            //cannot compute right offset from string
            return null;
        }

        int multiplier;
        if (tmpList[0].startsWith("-")) {
            multiplier = -1;
            tmpList[0] = tmpList[0].substring(1, tmpList[0].length());
        } else {
            multiplier = 1;
            if (tmpList[0].startsWith("+")) {
                tmpList[0] = tmpList[0].substring(1, tmpList[0].length());
            }
        }

        try {
            int hours = Integer.parseInt(tmpList[0]);
            int minutes = Integer.parseInt(tmpList[1]);
            int timeInMinutes = hours * 60 + minutes;
            int timeInMilliseconds = timeInMinutes * 1000 * 60 * multiplier;
            return timeInMilliseconds;
        } catch (NumberFormatException nfe) {
            return null;
        }
    }

    /**
     * A null date on either side counts as zero duration rather than an error.
     */
    public static int calculateSecondsDuration(Date start, Date end) {
        if ((start == null) || (end == null)) {
            return 0;
        }
        return calculateSecondsDuration(start.getTime(), end.getTime());
    }

    public static int calculateMinutesDuration(Date start, Date end) {
        if ((start == null) || (end == null)) {
            return 0;
        }
        // Truncates toward zero: 179 seconds gives 2 minutes.
        return (int) (calculateSecondsDuration(start.getTime(), end.getTime()) / ONE_MINUTE_IN_SECONDS);
    }

    /**
     * Returns 0 when end is not after start, and drops the leftover milliseconds, so 2500 ms gives
     * 2. Spans too large for an int wrap in the cast.
     */
    public static int calculateSecondsDuration(long start, long end) {
        if (start >= end) {
            return 0;
        }
        return (int) ((end - start) / ONE_SECOND_IN_MILLIS);
    }

    /**
     * Unlike calculateSecondsDuration, this is signed and has no null check, so a null argument
     * throws NullPointerException.
     */
    public static int calculateSecondsDifference(Date start, Date end) {
        return (int) ((end.getTime() - start.getTime()) / ONE_SECOND_IN_MILLIS);
    }

    /**
     * The argument order does not matter and the result is never negative. The earlier date moves
     * forward 365 days per year of gap until both share a year, and then the day-of-year gap is
     * added. For example, the 10th of January to the 5th of March of the next year, with no leap
     * day between, gives 365 + (64 - 10) = 419.
     */
    public static int calculateDaysDifference(Date first, Date second) {
        Calendar earlier = Calendar.getInstance();
        Calendar later = Calendar.getInstance();
        int tempDifference = 0;
        int difference = 0;

        if (first.compareTo(second) < 0) {
            earlier.setTime(first);
            later.setTime(second);
        } else {
            earlier.setTime(second);
            later.setTime(first);
        }

        // This repeats because a leap year can leave the earlier date one day short of the target
        // year.
        while (earlier.get(Calendar.YEAR) != later.get(Calendar.YEAR)) {
            tempDifference = DAYS_IN_ONE_YEAR * (later.get(Calendar.YEAR) - earlier.get(Calendar.YEAR));
            difference += tempDifference;

            earlier.add(Calendar.DAY_OF_YEAR, tempDifference);
        }

        difference += later.get(Calendar.DAY_OF_YEAR) - earlier.get(Calendar.DAY_OF_YEAR);
        return difference;
    }

    public static Calendar getMidnight() {
        final Date currentDate = new Date();
        return getMidnight(currentDate);
    }

    /**
     * Zeroes the time fields in UTC, whatever the default zone is.
     */
    public static Calendar getMidnight(Date currentDate) {
        final Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.setTime(currentDate);

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal;
    }

    /**
     * Counts to 23:59:59 in the default zone and ignores milliseconds, so 23:59:59 gives 0 and
     * 00:00:00 gives 86399.
     */
    public static int getSecondsUntilMidnight(Date fromTime) {
        final Calendar cal = Calendar.getInstance();
        cal.setTime(fromTime);

        final int hours = 23 - cal.get(Calendar.HOUR_OF_DAY);
        final int minutes = 59 - cal.get(Calendar.MINUTE);
        final int seconds = 59 - cal.get(Calendar.SECOND);
        return (hours * 3600) + (minutes * 60) + (seconds);
    }

    public static int getMinutesUntilMidnight(Date fromTime) {
        final Calendar cal = Calendar.getInstance();
        cal.setTime(fromTime);

        final int hours = 23 - cal.get(Calendar.HOUR_OF_DAY);
        final int minutes = 59 - cal.get(Calendar.MINUTE);
        return (hours * 60) + (minutes);
    }

    public static Date getTimeNow() {
        return Calendar.getInstance().getTime();
    }

    public static Timestamp getTimestampNow() {
        return new Timestamp(currentTimeMillis());
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Only the millisecond field is cleared; the seconds stay at their current value.
     */
    public static Calendar getUTCCalendarWithoutMillis() {
        Calendar cal = Calendar.getInstance(UTC_TIME_ZONE);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    public static Calendar getCalendarBeginOfDay(boolean utc) {
        Calendar cal = utc ? Calendar.getInstance(UTC_TIME_ZONE) : Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    public static Calendar getCalendarEndOfDay(boolean utc) {
        Calendar cal = utc ? Calendar.getInstance(UTC_TIME_ZONE) : Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        return cal;
    }

    /**
     * The month is Calendar's 0-based value here, unlike the 1-based month in the string overload.
     */
    public static long getUTCUnixTime(int year, int month, int day, int hour, int minute) {
        final Calendar cal = getUTCCalendarWithoutMillis();
        cal.set(year, month, day, hour, minute, 0);
        return cal.getTimeInMillis();
    }

    public static Date getUTCTime(String date) {
        return new Date(getUTCUnixTime(date));
    }

    /**
     * Parses "hour:minute:month:day:year" with the month starting at 1. Each case falls through to
     * the ones below, so fields left out keep the current UTC value: "14:30" means today at 14:30
     * UTC. The seconds are not reset, and a part that is not a number throws
     * NumberFormatException.
     */
    public static long getUTCUnixTime(String date) {
        final Calendar cal = getUTCCalendarWithoutMillis();
        String[] datetime = date.split(":");
        // Input with more than five parts matches no case and returns the current time.
        switch (datetime.length) {
            case 5:
                cal.set(Calendar.YEAR, Integer.parseInt(datetime[4]));
                // year
            case 4:
                cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(datetime[3]));
                // date of month
            case 3:
                cal.set(Calendar.MONTH, Integer.parseInt(datetime[2])-1);
                // month from 0 to 11
            case 2:
                cal.set(Calendar.MINUTE, Integer.parseInt(datetime[1]));
                // minute
            case 1:
                cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(datetime[0]));
                // hour of the day
        }
        return cal.getTimeInMillis();
    }

    /**
     * Clears the whole fractional second, including milliseconds; a null argument is ignored.
     */
    public static void setTimstampNanosToZero(Timestamp timestamp) {
        if (timestamp != null) {
            timestamp.setNanos(0);
        }
    }
}
