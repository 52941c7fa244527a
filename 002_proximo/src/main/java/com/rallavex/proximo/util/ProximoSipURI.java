/*
 * Parses and rebuilds SIP URIs of the form sip:user:password@host:port/path;params?headers. String
 * parts are kept in an atomic array, host and port together in a stamped reference, and the
 * parameters and URI string go through the superclass's compare-and-set methods. The constructor
 * matches the input against the pattern from getUriPattern, fills in the parts and then calls
 * rebuildUriString to produce the canonical string. The setters for user and host/port, and the
 * parameter-editing methods, call rebuildUriString again after their change. Parameters and
 * headers are sorted at parse time, while later edits such as addParameter add tokens without
 * sorting. Subclasses change the scheme, pattern and default port by overriding the getters.
 */
package com.rallavex.proximo.util;

import com.rallavex.proximo.TransportType;

import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicStampedReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProximoSipURI extends ProximoURI {

    private static final long serialVersionUID = -2932790884512822609L;
    public static final String SCHEME = "sip";
    public static final String SCHEME_PREFIX = SCHEME + ":";
    public static final int DEFAULT_PORT = 5060;
    /**
     * Matches everything after 'scheme:'. Counting the scheme as group 1, the capture groups are:
     * 2 user info with '@', 3 user, 4 password, 5 host (6 bracketed literal, 7 name), 9 port, 10
     * path, 12 parameters and 14 headers. The constructor reads these numbers, so adding a group
     * shifts all of them.
     */
    protected static final String SIP_URI_FULL_STRING_PATTERN_POST_SCHEME =
        "(([^@:]+)[:]?([^@:]+)?[@]+)?" +     // (username)(:password)@
        "((\\[[0-9a-f:.]+\\])|([^@:;?/]+))" + //(v4 or v6 address)|(hostname)
        "([:]+([0-9]+))?([/][^;?]*)?([;]+([^?]*))?([?]+(.*))?"; //(:port)(/path)?;params?header
    // A URI representing a SIP server.
    private static final Pattern SIP_URI_PATTERN = Pattern.compile(
        "(" + SCHEME + "):" + SIP_URI_FULL_STRING_PATTERN_POST_SCHEME,
        Pattern.CASE_INSENSITIVE);

    /**
     * Matches one whole parameter token named transport, in any case; setTransportType uses it to
     * drop old transport tokens.
     */
    private static final Pattern SIP_TRANSPORT_PATTERN = Pattern.compile("transport=(.*)", Pattern.CASE_INSENSITIVE);
    private static final Pattern IPV6_ADDRESS_PATTERN = Pattern.compile("[0-9a-f]*:[0-9a-f:]+", Pattern.CASE_INSENSITIVE);
    /**
     * Slot indices into strs; STR_LEN must stay one past the highest index.
     */
    private static final int SCHEM = 0;
    private static final int DISPLAY_NAME = 1;
    private static final int COMPLETE_USER = 2;
    private static final int USER = 3;
    private static final int PASS = 4;
    private static final int PATH = 5;
    private static final int HEADERS = 6;
    private static final int STR_LEN = 7;
    private final AtomicReferenceArray<String> strs = new AtomicReferenceArray<>(STR_LEN);
    /**
     * Holds the host as the reference and the port as the stamp, so both change together in one
     * set. A stamp of -1 means no port was given.
     */
    private final AtomicStampedReference<String> ip = new AtomicStampedReference<String>(null, -1);

    protected ProximoSipURI(final String uriStr) throws ParseException {
        Matcher matcher;
        boolean schemeAdded = false;
        if (null == uriStr) {
            throw new IllegalArgumentException("Invalid null uri");
        }
        // regionMatches is called with ignoreCase true, so an input starting 'SIP:' counts as
        // having the prefix and it is not added again.
        if (!uriStr.regionMatches(true, 0, getSchemePrefix(), 0, getSchemePrefix().length())) {
            matcher = getUriPattern().matcher(getSchemePrefix() + uriStr);
            schemeAdded = true;
        } else {
            matcher = getUriPattern().matcher(uriStr);
        }
        if (!matcher.matches()) {
            throw new ParseException("Could not parse URI from[" + uriStr + "]", 0);
        }

        // The scheme must be set before any setter that calls rebuildUriString, because each
        // rebuild starts the string with it; the stored scheme is lowercased.
        setScheme(matcher.group(1).toLowerCase());
        if (schemeAdded && (null != matcher.group(2))) {
            final String[] preHostGroup = matcher.group(2).split(":");
            if (preHostGroup.length > 2) {
                throw new ParseException("bad URI scheme detected in[" + matcher.group(0) + "]", 0);
            }
        }

        String tmpStr;
        // Group 3 holds only the user part. The user is cut at the first ';' unless that ';' is
        // absent or at index 0, so 'bob;tag' gives user 'bob'.
        setCompleteUserInfo(tmpStr = matcher.group(3));
        if (null != tmpStr) {
            final int len = tmpStr.indexOf(";");
            setUser((-1 == len || 0 == len) ? tmpStr : tmpStr.substring(0, len));
        }
        setPassword(matcher.group(4));
        String tmpHost = matcher.group(5);
        if (null == tmpHost || tmpHost.isEmpty()) {
            throw new ParseException("No host found in URI[" + matcher.group(0) + "]", 0);
        }
        // A bracketed literal is passed to convertIPv6AddressToPreferredFormat, and a failed
        // conversion is reported as a ParseException.
        if (tmpHost.startsWith("[") && tmpHost.endsWith("]")) {
            try {
                tmpHost = InetUtilNetworkSupport.convertIPv6AddressToPreferredFormat(tmpHost);
            } catch (UnknownHostException e2) {
                throw new ParseException("Invalid IPv6 address: " + tmpHost, 0);
            }
        }
        int tmpPort = -1;
        // The port group is all digits, so parseInt fails only on overflow, for example
        // '99999999999', which becomes a ParseException; with no port the value stays -1.
        if (null != matcher.group(9)) {
            try {
                tmpPort = Integer.parseInt(matcher.group(9));
            } catch (NumberFormatException e) {
                throw new ParseException("Could not parse port from uri[" + matcher.group(0) + "] port match[" + matcher.group(9) + "]", 0);
            }
        }
        setHostPort(tmpHost, tmpPort);
        setPath(matcher.group(10));
        /* Parameters and headers are stored sorted so that the resulting
         * URI string does not depend on their original order.
         */
        while (!compareAndSetParameters(getParameters(), sortTokens(matcher.group(12), ";"))) {
        }
        setHeaders(sortTokens(matcher.group(14), "&"));

        // This last rebuild is the one that includes path, parameters and headers. The earlier
        // rebuilds from setUser and setHostPort ran before those parts were stored.
        rebuildUriString();
    }

    @Override
    public Object clone() {
        // Reparses the current URI string, then copies the parameter string and the display name,
        // which the URI string does not carry. Copying the parameters keeps this URI's order, for
        // example unsorted after addParameter, instead of the re-sorted parse. A ParseException is
        // rethrown unchecked.
        try {
            final ProximoSipURI clone = new ProximoSipURI(getUri());

            /*
             * Copy this URI's parameters onto the clone.
             */
            while (!clone.compareAndSetParameters(clone.getParameters(), getParameters())) {
            }
            clone.setDisplayName(getDisplayName());
            return clone;
        } catch (ParseException e) {
            throw new IllegalArgumentException("Unexpected Exception", e);
        }
    }

    /**
     * Subclasses override this, and it is called from this class's constructor. An override must
     * therefore return something that is ready before the subclass's own instance fields are set,
     * such as a static constant.
     */
    protected Pattern getUriPattern() {
        return SIP_URI_PATTERN;
    }

    private Pattern getTransportPattern() {
        return SIP_TRANSPORT_PATTERN;
    }

    @Override
    public String getSchemePrefix() {
        return SCHEME_PREFIX;
    }

    @Override
    public String getScheme() {
        return SCHEME;
    }

    @Override
    public int getDefaultPort() {
        return DEFAULT_PORT;
    }

    /**
     * The sips subclass overrides this to return true.
     */
    public boolean isSipsUri() {
        return false;
    }

    /**
     * Returns the parsed, lowercased scheme, whereas getScheme returns the class constant.
     */
    private final String getSchemeInternal() {
        return strs.get(SCHEM);
    }

    private final void setScheme(String scheme) {
        strs.set(SCHEM, scheme);
    }

    /**
     * The display name is stored but is not part of the URI string, so no rebuild runs.
     */
    public final ProximoSipURI setDisplayName(String name) {
        strs.set(DISPLAY_NAME, name);
        return this;
    }

    @Override
    public final String getDisplayName() {
        return strs.get(DISPLAY_NAME);
    }

    @Override
    public final String getCompleteUserInfo() {
        return strs.get(COMPLETE_USER);
    }

    private final void setCompleteUserInfo(String completeUserInfo) {
        strs.set(COMPLETE_USER, completeUserInfo);
    }

    @Override
    public final String getUser() {
        return strs.get(USER);
    }

    /**
     * Rebuilds the URI string after the change; the password and complete user info are left as
     * they were.
     */
    public final void setUser(final String user) {
        strs.set(USER, user);
        rebuildUriString();
    }

    @Override
    public final String getPassword() {
        return strs.get(PASS);
    }

    private final void setPassword(String password) {
        strs.set(PASS, password);
    }

    @Override
    public final String getPath() {
        return strs.get(PATH);
    }

    private final void setPath(final String path) {
        strs.set(PATH, path);
    }

    @Override
    public final String getHeaders() {
        return strs.get(HEADERS);
    }

    private final ProximoSipURI setHeaders(final String headers) {
        strs.set(HEADERS, headers);
        return this;
    }

    /**
     * Falls back to the default port when the stamp is -1. For example, host 'example.com' with no
     * port gives 'example.com:5060', or 'example.com:5061' for a sips URI through the overridden
     * getDefaultPort.
     */
    public String getHostPort() {
        int[] tmpPort = new int[1];
        String tmpHost = ip.get(tmpPort);
        return new StringBuilder(tmpHost).append(":").append((-1 != tmpPort[0]) ? tmpPort[0] : getDefaultPort()).toString();
    }

    /**
     * Sets host and port in one step, so a reader never pairs one call's host with another call's
     * port, then rebuilds the URI string.
     */
    public final ProximoSipURI setHostPort(String host, int port) {
        ip.set(host, port);
        rebuildUriString();
        return this;
    }

    @Override
    public String getHost() {
        // Strips brackets. For '[::1]', substring(1) gives '::1]', and cutting to the original
        // length minus 2 (5-2=3) gives '::1'.
        String tmpHost = ip.getReference();
        if (tmpHost.startsWith("[") && tmpHost.endsWith("]")) {
            return tmpHost.substring(1).substring(0, tmpHost.length() - 2);
        } else {
            return tmpHost;
        }
    }

    @Deprecated
    public ProximoSipURI setHost(String host) {
        // Keeps the current port by passing the current stamp.
        setHostPort(host, ip.getStamp());
        return this;
    }

    @Override
    public int getPort() {
        return ip.getStamp();
    }

    @Deprecated
    public ProximoSipURI setPort(int port) {
        // Keeps the current host by passing the current reference.
        setHostPort(ip.getReference(), port);
        return this;
    }

    /**
     * @return number w/optional protocol prepended, number@domain w/ optional
     * protocol and port.
     */
    public static String toString(final boolean secure, final String user, final String host, final int port, final String transport) {
        // The host goes through normalizeIpAddress, and the port is written only when positive, so
        // 0 or -1 leave it out. The transport is lowercased; for example, secure with user '100',
        // port 5061 and transport 'TLS' yields 'sips:100@' + host + ':5061;transport=tls'.
        String result = secure ? "sips:" : "sip:";

        if (null != user) {
            result += user + '@';
        }

        result += InetUtilNetworkSupport.normalizeIpAddress(host);
        if (0 < port) {
            result += ":" + port;
        }
        if (null != transport) {
            result += ";transport=" + transport.toLowerCase();
        }

        return result;
    }

    public static String toString(final boolean secure, final String host, final int port, final String transport) {
        return toString(secure, null, host, port, transport);
    }

    /**
     * Splits a String on a specified delimiter and sorts each token in the
     * string alphabetically, then rebuilds the string.
     *
     * @param input the string to sort, may be null
     * @param tokenDelimiter the delimiter between tokens
     * @return the sorted string, or null if input is null
     */
    private String sortTokens(String input, String tokenDelimiter) {
        // Null stays null, so the caller can tell an absent section from an empty one.
        if (input == null) {
            return null;
        }

        // StringTokenizer skips empty tokens, so 'b;;a' becomes 'a;b'. The sort uses
        // case-sensitive natural String order, which puts uppercase before lowercase.
        StringTokenizer tokens = new StringTokenizer(input, tokenDelimiter);
        ArrayList<String> parameterList = new ArrayList<>(10);
        while (tokens.hasMoreTokens()) {
            parameterList.add(tokens.nextToken());
        }

        Collections.sort(parameterList);

        StringBuilder sb = new StringBuilder();
        final int parameterCount = parameterList.size();
        for (int i = 0; i < parameterCount; i++) {
            sb.append(parameterList.get(i));
            if (i < parameterCount - 1) {
                sb.append(tokenDelimiter);
            }
        }

        return sb.toString();
    }

    /**
     * Writes only the scheme, the user with optional password, and the target, leaving out port,
     * path, parameters and headers. The target is the maddr parameter when present, otherwise the
     * host, and an IPv6 form is bracketed.
     */
    public String getCleanUri() {
        StringBuilder buf = new StringBuilder().append(getSchemeInternal()).append(":");
        String tmpStr = getUser();
        if (null != tmpStr && !tmpStr.isEmpty()) {
            buf.append(tmpStr);
            tmpStr = getPassword();
            if (null != tmpStr) {
                buf.append(':').append(tmpStr);
            }
            buf.append('@');
        }
        tmpStr = getTarget();
        if (isIpV6Address(tmpStr)) {
            buf.append('[').append(tmpStr).append(']');
        } else {
            buf.append(tmpStr);
        }
        return buf.toString();
    }

    private boolean isIpV6Address(final String addr) {
        // Needs a colon, optionally preceded by a hex run. Bracketed forms and plain hostnames do not match.
        return IPV6_ADDRESS_PATTERN.matcher(addr).matches();
    }

    /**
     * Builds the string from the current parts and retries the compare-and-set until the URI
     * string did not change between reading and writing. This stops a concurrent rebuild from
     * being overwritten by one built from stale parts.
     */
    protected void rebuildUriString() {
        String tmpUri;
        StringBuilder buf;
        do {
            tmpUri = getUri();
            buf = new StringBuilder().append(getSchemeInternal()).append(":");
            int[] tmpPort = new int[1];
            String tmpHost = ip.get(tmpPort);
            String tmpStr = getUser();
            if (null != tmpStr && !tmpStr.isEmpty()) {
                buf.append(tmpStr);
                tmpStr = getPassword();
                if (null != tmpStr) {
                    buf.append(':').append(tmpStr);
                }
                // The '@' is written only when a host follows.
                if (null != tmpHost) {
                    buf.append('@');
                }
            }
            if (null != tmpHost) {
                // An IPv6 host is bracketed unless it already starts with '['.
                if (InetUtilNetworkSupport.isValidIPv6Address(tmpHost)) {
                    if (!tmpHost.startsWith("[")) {
                        buf.append("[" + tmpHost + "]");
                    } else {
                        buf.append(tmpHost);
                    }
                } else {
                    buf.append(tmpHost);
                }
            }
            // A port of -1 means none and is omitted.
            if (-1 != tmpPort[0]) {
                buf.append(':').append(tmpPort[0]);
            }
            tmpStr = getPath();
            if (null != tmpStr) {
                buf.append(tmpStr);
            }
            tmpStr = getParameters();
            if (null != tmpStr) {
                buf.append(';').append(tmpStr);
            }
            tmpStr = getHeaders();
            if (null != tmpStr) {
                buf.append('?').append(tmpStr);
            }
        } while (!compareAndSetUri(tmpUri, buf.toString()));
    }

    @Override
    public String getTarget() {
        // The maddr parameter, when present, takes the place of the host as the target.
        final String maddr = getMAddrParam();
        return(null != maddr)?maddr:getHost();
    }

    @Override
    public String getTransportType() {
        return getParameter("transport", true);
    }

    /**
     * Puts the new transport token first, keeps every other token in its order and drops old
     * transport tokens. For example, old 'lr;transport=udp' with 'tcp' becomes 'transport=tcp;lr',
     * while null gives ';lr', which is trimmed to 'lr'. An empty result is stored as null so no
     * ';' is written, and the loop repeats if the parameters changed in the meantime.
     */
    public ProximoSipURI setTransportType(final String transport) {
        String newParams, oldParams;
        do {
            newParams = (null != transport) ? ("transport=" + transport) : "";
            if (null != (oldParams = getParameters())) {
                for (String para : oldParams.split(";")) {
                    Matcher matcher = getTransportPattern().matcher(para);
                    if (!matcher.matches()) {
                        newParams += (";" + para);
                    }
                }
            }
            if (newParams.startsWith(";")) {
                newParams = newParams.substring(1);
            }
        } while (!compareAndSetParameters(oldParams, (newParams.isEmpty()) ? null : newParams));
        rebuildUriString();
        return this;
    }

    /**
     * Appends through addParameter without removing an existing transport token; setTransportType
     * replaces it instead.
     */
    public ProximoSipURI addTransportPara(final String transportType) {
        addParameter("transport", transportType);
        return this;
    }

    @Override
    public ProximoURIIface addParameter(final String name, final String value) {
        String oldParams, newParams;
        do {
            oldParams = getParameters();
            // Appends name=value at the end without sorting, so 'lr' plus transport=tcp gives
            // 'lr;transport=tcp'.
            newParams = ((null == oldParams || oldParams.isEmpty()) ? "" : (oldParams + ";")) + name + "=" + value;
        } while (!compareAndSetParameters(oldParams, newParams));
        rebuildUriString();
        return this;
    }

    /**
     * Puts '/dialout' first, so 'lr' becomes '/dialout;lr' and the URI shows ';/dialout;lr'. It
     * returns early, without rebuilding, when the parameter text already contains 'dialout'
     * anywhere.
     */
    public void addDialout() {
        String oldParams, newParams;
        do {
            oldParams = getParameters();
            if (null != oldParams && oldParams.contains("dialout")) {
                return;
            }
            newParams = ((null == oldParams || oldParams.isEmpty()) ? "/dialout" : ("/dialout;" + oldParams));
        } while (!compareAndSetParameters(oldParams, newParams));
        rebuildUriString();
    }

    /**
     * A substring test: 'dialout' anywhere in the parameter string counts.
     */
    public boolean isDialout() {
        String oldParams = getParameters();
        return (null != oldParams && oldParams.contains("dialout"));
    }

    public String getMAddrParam() {
        return getParameter("maddr", false);
    }

    /**
     * Finds the first 'transport=' in any case and reads the letters and underscores after it. For
     * example, 'sip:h;transport=TCP;lr' gives 'TCP', which is looked up with
     * TransportType.getValue; when the token is absent the method returns null.
     */
    public static TransportType getTransportTypeFromUriStr(String uriStr) {
        String transportId = "transport=";
        TransportType transportType = null;
        int index = uriStr.toLowerCase().indexOf(transportId);
        if (index >= 0) {
            int beginIndex = index + transportId.length();
            int endIndex = beginIndex;
            boolean done = false;
            while (!done) {
                // Stops at the end of the string or at the first character that is neither a
                // letter nor '_'.
                if (endIndex != uriStr.length()) {
                    final char ch = uriStr.charAt(endIndex);
                    if (Character.isLetter(ch) || ch == '_') {
                        endIndex += 1;
                        continue;
                    }
                }
                done = true;
            }

            String transportTypeStr = uriStr.substring(beginIndex, endIndex);
            transportType = TransportType.getValue(transportTypeStr, null);
        }
        return (transportType);
    }
}
