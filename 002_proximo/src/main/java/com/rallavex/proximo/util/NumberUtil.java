/*
 * Static helpers that combine or convert nullable numbers, treating a null operand as absent
 * rather than as zero, plus a string-to-int parser that falls back to a default.
 */
package com.rallavex.proximo.util;

import org.apache.commons.lang.StringUtils;

public final class NumberUtil
{

    public static final Integer compareAndReturnBiggerOne(Integer existingOne, Integer candidate)
    {

        if (null == candidate)
        {
            return existingOne;
        }

        // A tie keeps existingOne. If both are null, null comes back.
        if (null != existingOne && candidate <= existingOne)
        {
            return existingOne;
        }

        return candidate;
    }

    public static final int compareAndReturnBiggerOne(int existingOne, int candidate)
    {

        if (candidate > existingOne)
        {
            return candidate;
        }

        return existingOne;
    }

    public static final Integer sumUp(Integer existingOne, Integer candidate)
    {

        if (null == candidate)
        {
            return existingOne;
        }

        if (null == existingOne)
        {
            return candidate;
        }

        // Plain int addition, so the sum wraps on overflow.
        return candidate + existingOne;
    }

    public static final Integer convertLongToInteger(Long longNumber) {

        if (null == longNumber) {
            return null;
        }

        // intValue keeps only the low 32 bits, so 4294967297L becomes 1.
        return longNumber.intValue();
    }

    public static int convert(String value, int defValue) {

        int result = defValue;

        // isNumeric accepts digits only, so '-5' or ' 7' yields defValue. An all-digit value
        // beyond int range, such as '3000000000', fails parseInt and also yields defValue.
        if (StringUtils.isNotBlank(value) && StringUtils.isNumeric(value)) {

            try {
                result = Integer.parseInt(value);
            } catch (NumberFormatException ex) {
                result = defValue;
            }
        }

        return result;
    }
}
