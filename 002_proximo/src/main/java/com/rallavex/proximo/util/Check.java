package com.rallavex.proximo.util;

import org.apache.commons.lang.StringUtils;

/**
 * Utility for assertions
 */
public class Check {

    //---------------------------------------------------------------------------------- Is oneOf

    public static void isOneOf(final String val, String... options) {
        isXOneOf(true, val, options);
    }

    public static void isNotOneOf(final String val, String... options) {
        isXOneOf(false, val, options);
    }

    /**
     * x is the outcome TextUtil.isOneOf must give: true for isOneOf, false for isNotOneOf.
     */
    private static void isXOneOf(final boolean x, final String val, String... options) {
        if (TextUtil.isOneOf(val, options) != x) {
            StringBuilder sb = new StringBuilder();
            sb.append("expected '").append(val).append("' to ");
            if (!x) {
                sb.append("not ");
            }
            // The separator switches after the first option, so val "x" with options "a", "b" and
            // x true yields "expected 'x' to be one of 'a', 'b'".
            String separator = "be one of '";
            for (final String option : options) {
                sb.append(separator).append(option);
                separator = "', '";
            }
            final String msg = sb.append("'").toString();
            throw new IllegalStateException(msg);
        }
    }

    //------------------------------------------------------------------------------------ Is null

    public static void isNull(final Object obj) {
        // Each single-argument overload delegates with a fixed default message.
        Check.isNull(obj, "The checked object is not null!");
    }

    public static void isNull(final Object obj, final String msg) {
        if (obj != null) {
            throw new IllegalStateException(msg);
        }
    }

    //---------------------------------------------------------------------------------- Is not empty

    /** Checks that given array is an array has at least 1 element.
     *
     * @param <T> generic type arguments for array
     * @param array checked array
     */
    public static <T> void notEmpty(final T[] array) {
        notEmpty(array, "The checked string is empty!");
    }

    public static <T> void notEmpty(final T[] array, final String msg) {
        // A null array fails the same way as a zero-length one.
        if (array == null || array.length == 0) {
            throw new IllegalStateException(msg);
        }
    }

    /** Checks that given string is not null and contains at least one character.
     *
     * @param text checked text
     */
    public static void notEmpty(final String text) {
        Check.notEmpty(text, "The checked string is empty!");
    }

    public static void notEmpty(final String text, final String msg) {
        // StringUtils.isEmpty treats only null and "" as empty, so a whitespace-only string
        // passes.
        if (StringUtils.isEmpty(text)) {
            throw new IllegalStateException(msg);
        }
    }

    //------------------------------------------------------------------------------------ Not null

    public static void notNull(final Object obj) {
        Check.notNull(obj, "The checked object is null!");
    }

    public static void notNull(final Object obj, final String msg) {
        if (obj == null) {
            throw new IllegalStateException(msg);
        }
    }

    //------------------------------------------------------------------------------------- Is true

    public static void isTrue(final boolean expr) {
        Check.isTrue(expr, "The checked expression is false!");
    }

    public static void isTrue(final boolean expr, final String msg) {
        if (!expr) {
            throw new IllegalStateException(msg);
        }
    }

    //-----------------------------------------------------------------------------------------------

    public static void isTrue(final boolean expr, final String msg, final double val) {
        // The value is appended directly after the message with no separator, so isTrue(false,
        // "bad size: ", 3L) throws with "bad size: 3"; the text is built only on failure.
        if (!expr) {
            throw new IllegalStateException(msg + val);
        }
    }

    public static void isTrue(final boolean expr, final String msg, final long val) {
        if (!expr) {
            throw new IllegalStateException(msg + val);
        }
    }

    public static void isTrue(final boolean expr, final String msg, final Object val) {
        if (!expr) {
            throw new IllegalStateException(msg + val);
        }
    }

    //-----------------------------------------------------------------------------------------------

    public static IllegalStateException todo() {
        throw new IllegalStateException("todo");
    }

    public static IllegalStateException todo(final String msg) {
        throw new IllegalStateException("todo - " + msg);
    }

    public static IllegalStateException unexpected(final Throwable th) {
        // The cause is kept, so the original stack trace stays attached under the fixed message
        // "unexpected".
        throw new IllegalStateException("unexpected", th);
    }

}
