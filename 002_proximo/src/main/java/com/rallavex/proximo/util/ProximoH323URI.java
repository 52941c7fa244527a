package com.rallavex.proximo.util;

import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicStampedReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;

public class ProximoH323URI extends ProximoURI {

    private static final long serialVersionUID = -5434759025451062628L;
    public static final String SCHEME = "h323";
    public static final String SCHEME_PREFIX = SCHEME + ":";

    public static final int DEFAULT_PORT = 1720;
    public static final String URI_SEP_CHAR = ",";

    /**
     * Each pattern finds its key anywhere in the string, case-insensitively and at a word
     * boundary, and captures the text up to the next comma.
     */
    public static final Pattern telPattern = Pattern.compile(".*\\bTEL:([^,]+).*", Pattern.CASE_INSENSITIVE);
    public static final Pattern taPattern = Pattern.compile(".*\\bTA:([^,]+).*", Pattern.CASE_INSENSITIVE);
    public static final Pattern namePattern = Pattern.compile(".*\\bNAME:([^,]+).*", Pattern.CASE_INSENSITIVE);
    private static final Pattern unicodeCharPattern = Pattern.compile("\\\\u[0-9a-fA-F][0-9a-fA-F][0-9a-fA-F][0-9a-fA-F]");

    private final AtomicReference<String> userCache = new AtomicReference<String>();
    /**
     * Reference holds the TA host and stamp holds its port. null and -1 mean nothing has been
     * parsed yet.
     */
    private final AtomicStampedReference<String> ipCache = new AtomicStampedReference<String>(null, -1);

    ProximoH323URI(final String uri) throws IllegalArgumentException {
        if (null == uri) {
            throw new IllegalArgumentException("Invalid null uri.");
        }
        String formattedUri;
        if ((formattedUri = uri.trim()).toLowerCase().startsWith(SCHEME_PREFIX.toLowerCase())) {
            formattedUri = formattedUri.substring(SCHEME_PREFIX.length()).trim();
        }

        if (0 >= formattedUri.length()) {
            throw new IllegalArgumentException("Invalid empty uri.");
        }

        while (!compareAndSetUri(getUri(), formattedUri));
    }

    ProximoH323URI(final String hostname, final int port){
        // IPv6 literals are bracketed so the port colon stays separable, e.g. ::1 with port 1720
        // gives 'TA:[::1]:1720'.
        final String h = InetUtilNetworkSupport.isValidIPv6Address(hostname)?"["+hostname+"]":hostname;
        while (!compareAndSetUri(getUri(), "TA:" + h+":"+port));
    }

	@Override
	public Object clone(){
		final ProximoH323URI clone = new ProximoH323URI(getUri());
		while (!clone.compareAndSetParameters(clone.getParameters(), getParameters()));
		// Prime the user and host caches of the copy
		clone.getUser();
		clone.getHost();
		return clone;
	}

    public String getSchemePrefix() {
        return SCHEME_PREFIX;
    }

    public String getScheme() {
        return SCHEME;
    }
    
    public int getDefaultPort() {
        return DEFAULT_PORT;
    }

    public String toString() {
        return SCHEME_PREFIX + getUri();
    }

    @Override
    public String getUser() {
        Matcher matcher;
        final String thisUri = getUri();
        String thisUser = userCache.get();

        // TEL takes precedence over NAME. Once a value is found it stays in userCache, and nothing
        // is cached while neither key is present.
        if (null == thisUser && ((matcher = telPattern.matcher(thisUri)).matches() || (matcher = namePattern.matcher(thisUri)).matches())) {
            userCache.set(thisUser = matcher.group(1).trim());
        }

        return thisUser;
    }

    @Override
    public String getHost() {
        parseTa();
        return ipCache.getReference();
    }

    @Override
    public int getPort() {
        parseTa();
        return ipCache.getStamp();
    }

    private void parseTa() {

        String[] parts;
        Matcher matcher;
        String ip;
        int[] port = new int[1];

        ip = ipCache.get(port);

        // Parses only while nothing is cached. Without a TA entry the cache stays null and -1, so
        // getHost returns null and getPort returns -1.
        if (null == ip && (matcher = taPattern.matcher(getUri())).matches()) {
            ip = matcher.group(1).trim();
            if(InetUtilNetworkSupport.isValidIPv6AddressWithPort(ip)){
                // For '[2001:db8::1]:1720' the port is the text after the last colon, and
                // substring(1, split-1) drops both brackets, leaving 2001:db8::1.
                int split = ip.lastIndexOf(":");
                port[0] = Integer.parseInt(ip.substring(split+1));
                ip = ip.substring(1, split - 1).trim();
            }
            else {
                parts = ip.split(":");
                if (2 == parts.length) {
                    ip = parts[0].trim();
                    port[0] = Integer.parseInt(parts[1]);
                }
            }
            ipCache.set(ip, port[0]);
        }
    }

    @Override
    public String getDisplayName() {
        Matcher matcher;
        String retvalue;

        if ((matcher = namePattern.matcher(getUri())).matches()) {
            retvalue = matcher.group(1).trim();
            // Only names containing a backslash-u escape with four hex digits are unescaped. All
            // other names are returned trimmed.
            if (unicodeCharPattern.matcher(retvalue).find()) {
                return StringEscapeUtils.unescapeJava(retvalue).trim();
            }
            else {
                return retvalue;
            }
        }
        return null;
    }

    @Override
    public ProximoURIIface addParameter(final String name, final String value) {
        String oldUri;
        String newUri;

        do {
            oldUri = getUri();
            // Appends 'name:value' with both sides trimmed and null treated as empty. A comma is
            // added only when the string is non-empty.
            newUri = (null != oldUri && !oldUri.isEmpty()? oldUri + URI_SEP_CHAR: "") + (null == name?"" : name.trim()) + ":" + (null == value?"" : value.trim());

        } while(!compareAndSetUri(oldUri, newUri));

        return this;
    }

    @Override
    public String getParameter(final String param, final boolean toLowerCase) {

        final String thisUri = getUri();

        final Pattern pattern = Pattern.compile(param + ":(.*)", Pattern.CASE_INSENSITIVE);
        Matcher matcher;

        if (null != thisUri && !thisUri.isEmpty()) {
            for (final String key : thisUri.split(URI_SEP_CHAR)) {
                if ((matcher = pattern.matcher(key)).matches()) {
                    final String val = matcher.group(1);
                    return null == val ? null : toLowerCase ? val.toLowerCase().trim() : val.trim();
                }
            }
        }

        return null;
    }

}
