/*
 * ISDN URI whose stored string is the dialable number. The string constructor strips an optional
 * 'isdn:' prefix and accepts only a non-empty run of digits, '*' and '#', and getNumber and
 * getUser both return that stored number.
 */
package com.rallavex.proximo.util;

import java.util.regex.Pattern;

public class ProximoIsdnURI extends ProximoURI
{
    private static final long serialVersionUID = -4423852169792124606L;
    public static final String SCHEME = "isdn";
    public static final String SCHEME_PREFIX = SCHEME + ":";

    private static final Pattern isdnPattern = Pattern.compile("[0-9\\*#]*");

    /**
     * Skips validation and leaves the URI string unset.
     */
    protected ProximoIsdnURI()
    {
    }

    ProximoIsdnURI(final String phone) throws IllegalArgumentException
    {
        String formattedNumber;
        if (null == phone)
        {
            throw new IllegalArgumentException("Invalid null phone.");
        }
        // The prefix check ignores case, but nothing is trimmed. 'ISDN:12#' stores '12#', while '
        // isdn:12' fails validation because of the leading space.
        if ((formattedNumber = phone).toLowerCase().startsWith(SCHEME_PREFIX.toLowerCase()))
        {
            formattedNumber = formattedNumber.substring(SCHEME_PREFIX.length());
        }

        validateNumber(formattedNumber);

        while (!compareAndSetUri(getUri(), formattedNumber));
    }

    @Override
    public Object clone()
    {
        // Building the clone through the validating constructor re-checks the stored number.
        final ProximoIsdnURI clone = new ProximoIsdnURI(getUri());
        while (!clone.compareAndSetParameters(clone.getParameters(), getParameters()));
        return clone;
    }

    public String getSchemePrefix()
    {
        return SCHEME_PREFIX;
    }

    public String getScheme()
    {
        return SCHEME;
    }

    protected static boolean isValid(final String phoneNumber)
    {
        // The length check rejects the empty string, which the pattern on its own would accept.
        return 0 < phoneNumber.length() && isdnPattern.matcher(phoneNumber).matches();
    }

    private static void validateNumber(final String phoneNumber) throws IllegalArgumentException
    {
        if (isValid(phoneNumber))
        {

            return;
        }

        throw new IllegalArgumentException(phoneNumber + " is not a valid ISDN uri.");
    }

    public String getNumber()
    {
        return getUri();
    }

    public String toString()
    {
        return SCHEME_PREFIX + getUri();
    }

    @Override
    public String getUser()
    {
        return getUri();
    }

    @Override
    public ProximoURIIface addParameter(String name, String value) {
        // Parameters are not supported for this scheme, so adding one throws.
        throw new UnsupportedOperationException("addParameter Not Implemented");
    }
}
