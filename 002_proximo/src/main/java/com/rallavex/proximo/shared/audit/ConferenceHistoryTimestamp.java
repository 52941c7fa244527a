package com.rallavex.proximo.shared.audit;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * The class represents timestamp for conference history records.
 * Timestamps are stored in high resolution form such as day, hour,
 * and minute, to support conference history search by date/time.
 *  
 */

public class ConferenceHistoryTimestamp {

	/**
	 * Special reserved value returned when a timestamp cannot be converted.
	 */
	public static final int TIMESTAMP_UNKNOWN = -1;
	
	// Fixed time zones for all timestamp conversions.
	private static final TimeZone TZ_UTC = TimeZone.getTimeZone("UTC");
	/**
	 * Captured once, when the class loads. The localToUtc methods instead use whatever default
	 * zone is current at call time.
	 */
	private static final TimeZone TZ_LOCAL = TimeZone.getDefault();
	
	// Pre-computed timestamps (local and UTC).
	private TimestampSet localTS;
	private TimestampSet utcTS;

	// Pre-computed calendars (local and UTC).
	private Calendar localCal;
	private Calendar utcCal;

	/**
	 * Returns local day timestamp, for example, 20110829.
	 */
	public int getLocalDay() {
		return this.localTS.day;
	}

	/**
	 * Returns local hour timestamp, for example, 2011082907.
	 */
	public long getLocalHour() {
		return this.localTS.hour;
	}

	/**
	 * Returns local minute timestamp, for example, 201108290725.
	 */
	public long getLocalMinute() {
		return this.localTS.minute;
	}

	/**
	 * Returns local second timestamp, for example, 20110829072555.
	 */
	public long getLocalSecond() {
		return this.localTS.second;
	}

	/**
	 * Returns UTC day timestamp, for example, 20110829.
	 */
	public int getUtcDay() {
		return this.utcTS.day;
	}

	/**
	 * Returns UTC hour timestamp, for example, 2011082907.
	 */
	public long getUtcHour() {
		return this.utcTS.hour;
	}

	/**
	 * Returns UTC minute timestamp, for example, 201108290725.
	 */
	public long getUtcMinute() {
		return this.utcTS.minute;
	}

	/**
	 * Returns UTC second timestamp, for example, 20110829072555.
	 */
	public long getUtcSecond() {
		return this.utcTS.second;
	}

	/**
	 * Returns local calendar (corresponding to getLocal... methods).
	 */
	public Calendar getLocalCalendar() {
		// Returns the internal instance. Changing it does not update the stored numeric fields.
		return this.localCal;
	}

	/**
	 * Returns UTC calendar (corresponding to getUtc... methods).
	 */
	public Calendar getUtcCalendar() {
		return this.utcCal;
	}
	
	// Private construction permitted for internal use only.
	private ConferenceHistoryTimestamp(TimestampSet tsLocal,
		TimestampSet tsUtc, Calendar calLocal, Calendar calUtc) {
		this.localTS = tsLocal;
		this.utcTS = tsUtc;
		this.localCal = calLocal;
		this.utcCal = calUtc;
	}
	
	// For extra precision we internally hold against the following time fields.
	static class TimestampSet {
		
		/**
		 * day fits in an int. The finer fields need long: second 20110829072555 exceeds the int
		 * range.
		 */
		public int day;
		public long hour;
		public long minute;
		public long second;
	}
	
	/**
	 * Creates a timestamp for the current time.
	 */
	public static ConferenceHistoryTimestamp makeTimestamp() {
		
		return makeTimestamp(null);
	}
	
	/**
	 * Creates a timestamp for the supplied calendar (current time when null).
	 */
	public static ConferenceHistoryTimestamp makeTimestamp(Calendar cal) {
		
		// Use the supplied calendar, or current time when missing.
		Calendar srcCal = (null != cal) ? cal : Calendar.getInstance();
		// Only the instant is taken from the supplied calendar; its time zone is ignored.
		long srcMillis = srcCal.getTimeInMillis();
		
		// Build the corresponding local and UTC timestamps.
		Calendar localCal = Calendar.getInstance(TZ_LOCAL);
		localCal.setTimeInMillis(srcMillis);
		localCal.getTime();
		TimestampSet tsLocal = calendarToTimestampSet(localCal);
		
		Calendar utcCal = Calendar.getInstance(TZ_UTC);
		utcCal.setTimeInMillis(srcMillis);
		utcCal.getTime();
		TimestampSet tsUtc = calendarToTimestampSet(utcCal);
		
		ConferenceHistoryTimestamp ts = new ConferenceHistoryTimestamp(
			tsLocal, tsUtc, localCal, utcCal);
		
		return ts;
	}
	
	/**
	 * Converts the local day (such as 20110830) into UTC day (such as 20110830).
	 */
	public static int localToUtcDay(int localDay) {
		
		try {
			
			// Retrieve current hour/minutes/seconds offset.
			Calendar calNow = Calendar.getInstance();
			// Pads the day with the current wall-clock time, so the result depends on when the
			// method is called. Called at 14:05:09, 20110830 becomes "20110830140509". Near a
			// zone's midnight boundary, the UTC day can differ from the one computed at another
			// hour.
			int offset = calNow.get(Calendar.HOUR_OF_DAY) * 10000;
			offset += calNow.get(Calendar.MINUTE) * 100;
			offset += calNow.get(Calendar.SECOND);
			String offsetSuffix = String.format("%06d", offset);
			
			// Assemble full local timestamp (using current time offset).
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			// Parsed in the default time zone, so the digits are read as local time. The format is
			// lenient, so month 13 rolls into the next year instead of failing.
			Date localDate = dateFormat.parse(String.valueOf(localDay) + offsetSuffix);
			
			// Capture calendar in UTC time zone.
			Calendar cal = Calendar.getInstance(TZ_UTC);
			cal.setTimeInMillis(localDate.getTime());
			cal.getTime();
			
			// Extract the UTC day value.
			TimestampSet tsUtc = calendarToTimestampSet(cal);
			return tsUtc.day;
		} catch (Exception ex) {
			
			// Any failure, including a parse error, returns -1 instead of throwing.
			return TIMESTAMP_UNKNOWN;
		}
	}
	
	/**
	 * Converts the local hour (such as 2011083007) into UTC hour (such as 2011083008).
	 */
	public static long localToUtcHour(long localHour) {
		
		try {
			
			// Retrieve current minutes/seconds offset.
			Calendar calNow = Calendar.getInstance();
			// Appends only the current minutes and seconds. Called at mm:ss 05:09, 2011083007
			// becomes "20110830070509".
			int offset = calNow.get(Calendar.MINUTE) * 100;
			offset += calNow.get(Calendar.SECOND);
			String offsetSuffix = String.format("%04d", offset);
			
			// Assemble full local timestamp (using current time offset).
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			Date localDate = dateFormat.parse(String.valueOf(localHour) + offsetSuffix);
			
			// Capture calendar in UTC time zone.
			Calendar cal = Calendar.getInstance(TZ_UTC);
			cal.setTimeInMillis(localDate.getTime());
			cal.getTime();
			
			// Extract the UTC hour value.
			TimestampSet tsUtc = calendarToTimestampSet(cal);
			return tsUtc.hour;
		} catch (Exception ex) {
			
			return TIMESTAMP_UNKNOWN;
		}
	}
	
	/**
	 * Converts the local minute (such as 201108300725) into UTC minute (such as 201108300825).
	 */
	public static long localToUtcMinute(long localMinute) {
		
		try {
			
			// Retrieve current seconds offset.
			Calendar calNow = Calendar.getInstance();
			// Appends only the current seconds, as two digits.
			int offset = calNow.get(Calendar.SECOND);
			String offsetSuffix = String.format("%02d", offset);
			
			// Assemble full local timestamp (using current time offset).
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			Date localDate = dateFormat.parse(String.valueOf(localMinute) + offsetSuffix);
			
			// Capture calendar in UTC time zone.
			Calendar cal = Calendar.getInstance(TZ_UTC);
			cal.setTimeInMillis(localDate.getTime());
			cal.getTime();
			
			// Extract the UTC minute value.
			TimestampSet tsUtc = calendarToTimestampSet(cal);
			return tsUtc.minute;
		} catch (Exception ex) {
			
			return TIMESTAMP_UNKNOWN;
		}		
	}
	
	/**
	 * Converts the local second (such as 20110830072500) into UTC second (such as 20110830082500).
	 */
	public static long localToUtcSecond(long localSecond) {
		
		try {
			
			// Assemble full local timestamp.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			// The input must already hold every field down to seconds, because nothing is appended
			// here.
			Date localDate = dateFormat.parse(String.valueOf(localSecond));
			
			// Capture calendar in UTC time zone.
			Calendar cal = Calendar.getInstance(TZ_UTC);
			cal.setTimeInMillis(localDate.getTime());
			cal.getTime();
			
			// Extract the UTC second value.
			TimestampSet tsUtc = calendarToTimestampSet(cal);
			return tsUtc.second;
		} catch (Exception ex) {
			
			return TIMESTAMP_UNKNOWN;
		}		
	}
	
	/**
	 * Converts the UTC timestamp (such as 20110828035022) into Calendar instance.
	 */
	public static Calendar utcTimestampToUtcDate(long timestamp) {
		
		try {
			
			// Pad the timestamp constant to the full format.
			String maxPad = "000000";
			String timeVal = String.valueOf(timestamp);
			int timeLen = timeVal.length();
			int padLen = 14 - timeLen;
			String padVal = maxPad.substring(0, padLen);
			String fullTimestamp = timeVal + padVal;
			
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
			// Parsed as UTC, unlike the localToUtc methods, which parse in the default zone.
			df.setTimeZone(TZ_UTC);
			Date date = df.parse(fullTimestamp);
			
			Calendar cal = Calendar.getInstance(TZ_UTC);
			cal.setTime(date);
			cal.getTime();
			return cal;
		} catch (Exception ex) {
			
			// Returns null rather than throwing when conversion fails.
			return null;
		}
	}
	
	// Perform the heavy-lifting to convert calendar into composite high-precision timestamp.
	private static TimestampSet calendarToTimestampSet(Calendar cal) {

		long yearVal = cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence plus one.
		long monthVal = 1 + cal.get(Calendar.MONTH);
		long dayVal = cal.get(Calendar.DAY_OF_MONTH);
		long hourVal = cal.get(Calendar.HOUR_OF_DAY);
		long minuteVal = cal.get(Calendar.MINUTE);
		long secondVal = cal.get(Calendar.SECOND);
		
		// 2011-08-29 07:25:55 gives day 20110829, hour 2011082907, minute 201108290725 and second
		// 20110829072555. Numeric order matches chronological order.
		long dayTS = (yearVal * 10000) + (monthVal * 100) + dayVal;
		long hourTS = (dayTS * 100) + hourVal;
		long minuteTS = (hourTS * 100) + minuteVal;
		long secondTS = (minuteTS * 100) + secondVal;
		
		TimestampSet tsSet = new TimestampSet();
		// Fits in an int for any four-digit year.
		tsSet.day = (int) dayTS;
		tsSet.hour = hourTS;
		tsSet.minute = minuteTS;
		tsSet.second = secondTS;
			
		return tsSet;
	}
}
