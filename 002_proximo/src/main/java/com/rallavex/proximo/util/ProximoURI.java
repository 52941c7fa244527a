package com.rallavex.proximo.util;

import com.google.common.net.InetAddresses;

import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * URI and parameters live in one atomic array and change only through compare-and-set, so a writer
 * whose expected value is stale gets false and must re-read. Equality and hash depend only on the
 * URI string and the concrete class.
 */
public abstract class ProximoURI implements ProximoURIIface, Cloneable {

	private static final long serialVersionUID = -2192409199987445133L;

	private static final int  URI = 0;
	private static final int  PARAM = 1;

	private static final int STR_LEN = 2;
	
	private static final String SIP_URI_PARAMETER_SEP = ";";
	
	private static final LogTracer log = LogTracer.getLog(ProximoURI.class);

    /**
     * Slot URI (0) holds the full URI string and slot PARAM (1) holds the parameter string. Both
     * start as null.
     */
    private final AtomicReferenceArray<String> strs = new AtomicReferenceArray<String>(
            STR_LEN);

    /**
     * This clone must be overridden to return the right ProximoURI object.
     */
    @Override
	public abstract Object clone();
    
	/**
	 * Returns the URI.
	 * 
	 * @return URI.
	 */
	@Override
	public final String getUri() {
		return strs.get(URI);
	}

	@Override
	public boolean isHostNumeric() {
		final String h = getHost();
		if (StringUtils.isEmpty(h)) {
			return false;
		}
		return InetAddresses.isInetAddress(h);
	}

	/**
	 * Set the URI.
	 */
	@Override
	public final boolean compareAndSetUri(final String expected, final String update) {
        return strs.compareAndSet(URI, expected, update);
	}

	/**
	 * Returns parameters.
	 * 
	 * @return parameters.
	 */
	@Override
	public String getParameters() {		
		return strs.get(PARAM);
	}

	/**
	 * Set parameters.
	 */
	@Override
	public boolean compareAndSetParameters(final String expected, final String update) {
        return strs.compareAndSet(PARAM, expected, update);
	}
	
	@Override
	public String getParameter(final String param, final boolean toLowerCase) {
		String thisParam = getParameters();
		// The name is matched ignoring case, and the value is everything after the first "=" of a
		// segment. For example, parameters "transport=TCP;lr" with ("transport", true) gives
		// "tcp".
		Pattern pattern
			= Pattern.compile(param + "=(.*)",
					Pattern.CASE_INSENSITIVE);
		if (null != thisParam && !thisParam.isEmpty()) {
			Matcher matcher;
			// Segments that are empty or have no "=" never match. When no segment matches, or
			// there are no parameters, the result is null.
			for (String key : thisParam.split(SIP_URI_PARAMETER_SEP)) {
				if ((matcher = pattern.matcher(key)).matches()) {
					return toLowerCase ? matcher.group(1).toLowerCase() : matcher.group(1);
				}
			}
		}
		return null;
	}

	@Override
	public boolean hasParameter(final String param) {
		String thisParam = getParameters();
		if (null != param && null != thisParam && !thisParam.isEmpty()) {
			for (String key : thisParam.split(SIP_URI_PARAMETER_SEP)) {
				// Only a whole segment equal to the name counts. With parameters
				// "lr;transport=tcp", "lr" is found but "transport" is not.
				if (key.equalsIgnoreCase(param)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public String getTransportType() {
		// return null by default
		return null;
	}

	/**
	 * The uri without its scheme prefix.
	 */
	@Override
	public String getCoreString() {
		final String tmpUri = getUri();
		// replaceFirst treats the scheme prefix as a regular expression and removes its first
		// match wherever it occurs.
		return null == tmpUri ? null : tmpUri.replaceFirst(getSchemePrefix(), "");
	}
	
	/**
	 * Returns the user.
	 * 
	 * @return the user.
	 */
	@Override
	public String getUser() {        
		return null;		
	}
	
	/** Return user[:password]
	 *  @return user[:password]
	 */
	@Override
	public String getCompleteUserInfo() {
		return getUser();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getDecodedUser() {
		return decodeEscapes(getUser());
	}
	
	
	/**
	 * Return the password.
	 * 
	 * @return the password.
	 */
	@Override
	public String getPassword() {		
		return null;
	}
	
	
	/**
	 * Returns host name or IP address.
	 * 
	 * @return host name or IP address.
	 */
	@Override
	public String getHost() {
		return null;
	}

	/**
	 * Returns host name or IP address of the actual target, which isn't
	 * necessarily the host in the URI.
	 * 
	 * @return host name or IP address.
	 */
	@Override
	public String getTarget() {
		return getHost();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getDecodedHost() {
		return decodeEscapes(getHost());
	}

    /**
     * Returns the default port associated with this URI.
     */
    @Override
    public int getDefaultPort() {
        return -1;
    }

    /**
     * Returns the port number of this URI.
     * 
     * @return the port number.
     */
    @Override
	public int getPort() {
    	return -1;
    }
    
    /**
	 * Returns the path.
	 * 
	 * @return the path.
	 */
    @Override
	public String getPath() {
		return null;
	}
    
    
    
	/**
	 * Returns the headers.
	 * 
	 * @return the headers.
	 */
	@Override
	public String getHeaders() {
		return null;
	}

    /**
     * gets the display name for this URI.
     * 
     * @return the display name for this URI, or null.
     */
	@Override
    public String getDisplayName() {
		return null;
	}


    /**
     * Socket address of the target, using the default port when no port is set.
     */
    public InetSocketAddress getInetSocketAddress() {
            final int port = getPort();
            // -1 (UNKNOWN_PORT_VALUE) means no port is set. If the default port is also -1,
            // InetSocketAddress rejects the port with IllegalArgumentException. A hostname target
            // is resolved here.
            return new InetSocketAddress(getTarget(), UNKNOWN_PORT_VALUE != port ? port
                            : getDefaultPort());
    }

    /**
     * Overrides Object's toString method
     * 
     * @return URI as String.
     */
	@Override
	public String toString() {
		return getUri();
	}
	

    /**
     * Encode the username and password of a user info string. This implements
     * the encoding rules for user and password found in RFC2396.
     *
     * @param s
     * @return string with encoded username and password.
     */
    public static String encodeUserinfo(final String s) {
        // "%" must be escaped first, or the "%" in the later "%40" and "%3a" would be escaped
        // again. For example, "a@b:c%" becomes "a%40b%3ac%25".
        return s.replaceAll("%", "%25")
                .replaceAll("@", "%40")
                .replaceAll(":", "%3a");
    }

    /**
     * Decodes every % sign followed by two hex digits into the byte it
     * represents and interprets the result as UTF-8.
     *
     * @param s String to decode
     * @return Decoded string, or null if s is null
     */
    public static String decodeEscapes(final String s) {
        if (s == null) {
            return null;
        }
        // Characters outside US-ASCII become '?' here, so only escaped input round-trips through
        // UTF-8.
        final byte[] bytes = s.getBytes(Charset.forName("US-ASCII"));
        // Each escape shrinks three input bytes to one, so the output never needs more room than
        // the input.
        final byte[] decoded = new byte[bytes.length];

        int inIndex = 0;
        int outIndex = 0;

        while(inIndex < bytes.length) {
        	if ('%' != bytes[inIndex]) {
        		decoded[outIndex++] = bytes[inIndex++];
        	}
        	else {
        		// Two characters must follow every "%". "ab%4" and a trailing "%" both throw.
        		if (bytes.length <= inIndex + 2) {
        			throw new IllegalArgumentException(
        					"Incomplete trailing escape (%) pattern: "
        					+ s);
        		}
        		// First digit is the high nibble: "%41" gives 4*16+1 = 0x41.
        		decoded[outIndex++]
        		        = (byte) (16 * hexdigit(bytes[inIndex + 1])
        		        		+ hexdigit(bytes[inIndex + 2]));
        		inIndex += 3;
        	}
        }

        try {
        	// The decoded bytes are read as UTF-8, so a multi-byte character must arrive as
        	// consecutive escapes such as "%c3%a9".
        	return new String(decoded, 0, outIndex, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
        	log.error("Failed to decode bytes.", e);
        }
        
        return null;
    }

    /**
     * Throws IllegalArgumentException for any byte that is not an ASCII hex digit.
     */
    private static int hexdigit(final byte b) {
    	if ('0' <= b && b <= '9') {
    		return b - '0';
    	}
    	else if ('a' <= b && b <= 'f') {
    		return b - 'a' + 10;
    	}
    	else if ('A' <= b && b <= 'F') {
    		return b - 'A' + 10;
    	}
    	throw new IllegalArgumentException(
        		"Illegal hex characters in escape (%) pattern: "
        		+ b);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        final String otherUri;

        // Two distinct instances whose URI is null are never equal. hashCode returns 0 in that
        // case, which stays consistent with this.
        if ((null == obj) || getClass() != obj.getClass() || null == (otherUri = ((ProximoURI) obj).getUri())) {
            return false;
        }

        final String thisUri = getUri();
        return null != thisUri && otherUri.equals(thisUri);
    }

    @Override
    public int hashCode() {
        final String thisUri = getUri();
        return null == thisUri ? 0 : thisUri.hashCode();
    }
	
}
