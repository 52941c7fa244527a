/*
 * Represents a sips URI by reusing the sip parsing and rebuild logic with its own pattern, 'sips:'
 * prefix and default port 5061. The parent constructor calls getUriPattern and getSchemePrefix, so
 * these overrides already apply while parsing.
 */
package com.rallavex.proximo.util;

import java.text.ParseException;
import java.util.regex.Pattern;

public class ProximoSipsURI extends ProximoSipURI {

    private static final long serialVersionUID = -3704384839374691456L;
    public static final String PS_URI_SCHEME = "sips";
    public static final String PS_URI_SCHEME_PREFIX = PS_URI_SCHEME + ":";
    public static final int PS_URI_DEFAULT_PORT = 5061;
    /**
     * Static, so it is already initialised when the parent constructor calls getUriPattern.
     */
    private static final Pattern SIPS_URI_PATTERN = Pattern.compile(
        "([sS][iI][pP][sS])[:]" + SIP_URI_FULL_STRING_PATTERN_POST_SCHEME,
        Pattern.CASE_INSENSITIVE);

    ProximoSipsURI(final String uriStr) throws ParseException {
        super(uriStr);
    }

    @Override
    public Object clone() {
        try {
            final ProximoSipsURI clone = new ProximoSipsURI(getUri());
            while (!clone.compareAndSetParameters(clone.getParameters(), getParameters())) {}
            clone.setDisplayName(getDisplayName());
            return clone;
        } catch (ParseException e) {
            throw new IllegalArgumentException("Unexpected Exception", e);
        }
    }

    @Override
    protected final Pattern getUriPattern() {
        return SIPS_URI_PATTERN;
    }

    @Override
    public final String getSchemePrefix() {
        return PS_URI_SCHEME_PREFIX;
    }

    @Override
    public final String getScheme() {
        return PS_URI_SCHEME;
    }

    @Override
    public final int getDefaultPort() {
        return PS_URI_DEFAULT_PORT;
    }

    @Override
    public final boolean isSipsUri() {
        return true;
    }
}
