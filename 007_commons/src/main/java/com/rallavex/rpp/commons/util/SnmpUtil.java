/*
 * Builds SNMP values: the DateAndTime encoding as raw bytes or as a hex string, TimeTicks from the
 * JVM clock, and the TruthValue integer. Both date methods read the time in UTC, rounded to a
 * tenth of a second, and always write a "+0:0" offset.
 */
package com.rallavex.rpp.commons.util;

import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class SnmpUtil
{
	/**
	 * 10^7 nanoseconds make one hundredth of a second, the unit TimeTicks count in.
	 */
	private static final long NANOSECONDS_PER_CENTISECOND = 10000000;

	private static final long MASK_32_BIT = 0xFFFFFFFFL;

	public static byte[] dateToBytes(Date dateVal, boolean includeTZ)
	{
		Date date = (null != dateVal ? dateVal : new Date(0));
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// A null date means the epoch. Adding 50 ms and then truncating milliseconds to tenths
		// rounds to the nearest tenth: .949 becomes .999 and gives 9, while .950 becomes 1.000,
		// which raises the second and gives 0.
		cal.setTime(new Date(date.getTime() + 50));

		// yyyy-MM-dd hh:mm:ss.SSS
		date = cal.getTime();
		// yyyy
		int year = cal.get(Calendar.YEAR);
		// MM
		int month = cal.get(Calendar.MONTH) + 1;
		// dd
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// hh
		int hours = cal.get(Calendar.HOUR_OF_DAY);
		// mm
		int minutes = cal.get(Calendar.MINUTE);
		// ss
		int seconds = cal.get(Calendar.SECOND);
		// SSS
		int deciseconds = cal.get(Calendar.MILLISECOND) / 100;
		char utcOffset = '+';
		int utcHOffset = 0;
		int utcMOffset = 0;
		
		// Only the two low bytes of the big-endian int are kept, high byte first; 0x07E8 becomes
		// 0x07, 0xE8. The array has 11 bytes in all.
		byte[] yearBytes = ByteBuffer.allocate( 4).putInt(year).array();
		byte[] dateBytes =  
		{		
			yearBytes[2], yearBytes[3],
			(byte) month,
			(byte) day,
			(byte) hours,
			(byte) minutes,
			(byte) seconds,
			(byte) deciseconds,
			(byte) utcOffset,
			(byte) utcHOffset,
			(byte) utcMOffset
		};
		return dateBytes;
	}


	public static String dateToOctetString(Date dateVal, boolean includeTZ)
	{
		Date date = (null != dateVal ? dateVal : new Date(0));
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		cal.setTime(new Date(date.getTime() + 50));
		
		// yyyy-MM-dd hh:mm:ss.SSS
		date = cal.getTime();
		// yyyy
		int year = cal.get(Calendar.YEAR);
		// MM
		int month = cal.get(Calendar.MONTH) + 1;
		// dd
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// hh
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		// mm
		int minutes = cal.get(Calendar.MINUTE);
		// ss
		int seconds = cal.get(Calendar.SECOND);
		// SSS
		int deciseconds = cal.get(Calendar.MILLISECOND) / 100;
		char utcOffset = '+' ;
		int utcHOffset = 0;
		int utcMOffset = 0;
		
		// Each field is printed as lowercase hex, four digits for the year and two for the rest,
		// giving 22 characters. The '+' is printed as 2b, and an hour of 9 prints as 09.
		String dateStr = 
			String.format("%04x%02x%02x%02x%02x%02x%02x%02x%02x%02x",
					      year,
					      month,
					      day,
					      hour,
					      minutes,
					      seconds,
					      deciseconds,
					      (int) (byte) utcOffset,
					      utcHOffset,
					      utcMOffset);

		return dateStr;
	}
	
	public static String getUptimeTimeTicks()
	{
		// nanoTime has an arbitrary origin, so the count is relative. The mask keeps the low 32
		// bits, which makes even a negative reading non-negative and wraps after 2^32 hundredths.
		long uptime = System.nanoTime() / NANOSECONDS_PER_CENTISECOND;
		// TimeTicks are an unsigned 32-bit value
		long timeticks = ( uptime & MASK_32_BIT);
		
		return String.valueOf(timeticks);
	}

	public static int booleanToTruthValue(boolean boolVal)
	{
		// SNMP TruthValue uses 1 for true and 2 for false, not 0.
		final int truthValueTrue = 1;
		final int truthValueFalse = 2;
		return (boolVal ? truthValueTrue : truthValueFalse);
	}

}
