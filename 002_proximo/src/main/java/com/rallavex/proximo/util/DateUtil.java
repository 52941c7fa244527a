package com.rallavex.proximo.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.xml.bind.DatatypeConverter;

public class DateUtil {

    public static final String STANDARD_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS zzz";
    // SimpleDateFormat is not thread safe
    private static final DateFormat dateFormat = new SimpleDateFormat(STANDARD_DATE_FORMAT);
    
    static {
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }
    
    /* Don't allow instantiation */
    private DateUtil() {};
    
    public static String format(Date date) {
        synchronized (dateFormat) {
            return dateFormat.format(date);
        }
    }
    
    public static String format(long date) {
        return format(new Date(date));
    }
    
    public static Date parse(String date) throws ParseException {
        synchronized (dateFormat) {
            return dateFormat.parse(date);
        }       
    }

    public static String getIsoFormattedDateTime(long timeVal) {
        GregorianCalendar gCal = new GregorianCalendar();
        gCal.setTimeInMillis(timeVal);
        return DatatypeConverter.printDateTime(gCal);
    }

    /**
     * Method for formatting a Date object to a string in
     * in a given format. See java.text.SimpleDateFormat for details
     * on constructing correct format strings.
     *
     * @param  Date   date      The date to be formatted.
     * @param  String format    A string specifying the desired format
     *
     * @return String   A string containing the formatted date.
     * @throws NumberFormatException if the format string is not valid
     */
    public static String formatDate(Date date, String format) throws NumberFormatException {

        DateFormat df = new SimpleDateFormat(format);

        return df.format(date);
    }

    /**
     * Given an initial time, a total elapsed time and the current time, determines if the given time period has
     * "elapsed".
     * For example the following call:
     *   isTimeExpired(now, 1000, later)
     * <li>where now is 1234, max time is 1000ms and late is 4000</li>
     * will return true since 4000 > 1234 + 1000
     *
     * @param start
     * @param maxTimeMs
     * @param curTimeMs
     * @return True if the current time is later than the start time offset by the max time
     */
    public static boolean isTimeExpired(long start, long maxTimeMs, long curTimeMs) {
        boolean isExpired = false;

        if (0 <= start && 0 < maxTimeMs) {
            if (start + maxTimeMs < curTimeMs) {
                isExpired = true;
            }
        }

        return isExpired;
    }

}
