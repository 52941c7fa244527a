package com.rallavex.proximo.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;

/**
 * Utility to format text for RFC 4180 CSV.
 */
public class TextUtil {

    private static final Pattern dq = Pattern.compile("\"");

    /**
     * OPTIMIZED implementaton of RFC4180! Conditionally encloses a string
     * with double quotes as needed. Strings which contain commas, line breaks or quotes
     * are double-quote enclosed, as well as strings which either begin with
     * whitespace or end with whitespace.
     *
     * @param s to be conditionally quoted.
     * @return never null
     */
    public static String quote(String s) {
        // Null and empty both give an empty field.
        if (null == s || s.isEmpty()) {
            return "";
        }
        // Quotes are doubled, so a"b becomes a""b; a change in length means s held a quote.
        String quoted_s = dq.matcher(s).replaceAll("\"\"");
        // A leading or trailing space or tab, a comma, a line break or a quote forces enclosing.
        // abc passes unchanged, and a,b becomes "a,b".
        if (' ' != s.charAt(0)
                && '\t' != s.charAt(0)
                && ' ' != s.charAt(s.length() - 1)
                && '\t' != s.charAt(s.length() - 1)
                && 0 > s.indexOf(',')
                && 0 > s.indexOf('\r')
                && 0 > s.indexOf('\n')
                && s.length() == quoted_s.length()) {
            return s;
        }
        return "\"" + quoted_s + "\"";

    }

    private static final String DATE_FORMAT_STRING = "yyyy-MM-dd HH:mm:ss";
    /**
     * Takes the first id= at a word boundary, in any case, up to the next comma: "x=1, ID=abc,y"
     * gives abc, while pid= is not matched.
     */
    private static Pattern veqInfoIdPattern = Pattern.compile("\\bid=([^,]*)", Pattern.CASE_INSENSITIVE);

    public static String getSimpleFormatDate(Date date) {
        // A new SimpleDateFormat per call, since one instance must not be shared between threads;
        // it uses the default time zone.
        String returnDate = new SimpleDateFormat(DATE_FORMAT_STRING).format(date);

        return returnDate;
    }

    public static String getDateFormatString() {
        return DATE_FORMAT_STRING;
    }

    public static String extractVEQIdFromVEQInfo(String veqInfoString) {
        if (null == veqInfoString) {
            return null;
        }

        Matcher m = veqInfoIdPattern.matcher(veqInfoString);

        if (m.find()) {
            return m.group(1);
        }

        return null;
    }

    /**
     * Simple utility method for testing String equality against a set of
     * possible values.
     *
     * @param s the subject String to test
     * @param expectedValues possible values to compare against
     * @return boolean indicating if the subject String matches any of the
     * expected values
     */
    public static boolean isOneOf(String s, String... expectedValues) {
        // A null or empty expectedValues array throws IllegalArgumentException; a null entry
        // matches a null s.
        Validate.notEmpty(expectedValues);

        boolean result = false;
        for (String expectedValue : expectedValues) {
            if (expectedValue != null) {
                if (expectedValue.equals(s)) {
                    result = true;
                    break;
                }
            } else if (s == null) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Very simplistic method to convert a hex string to binary data. Note that
     * proper error handling and data scrubbing is neglected here in the
     * interests of performance. The onus is on the consumer to
     * provide correct data for this.
     *
     * The supplied hex string must be a valid, even length supplied in order to
     * work correctly.
     *
     * @param hexString A valid hex string of even length
     * @return The supplied {@literal hexString} as {@literal byte[]}
     */
    public static byte[] hexStringToBinaryData(String hexString) {
        // An odd final character is ignored; non-hex pairs throw NumberFormatException.
        final int length = hexString.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            // Values above 127 wrap: "ff" gives 255, stored as -1.
            int byteVal = Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16);
            bytes[i] = (byte) byteVal;
        }
        return bytes;
    }

    public static String join(Object... parts) {
        return StringUtils.join(parts);
    }

    public static String joinBy(String separator, Object... parts) {
        // Null parts become empty: joinBy(",", "a", null, "b") gives a,,b.
        return StringUtils.join(parts, separator);
    }

}
