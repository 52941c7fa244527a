package com.rallavex.proximo.util;

import java.io.Serializable;

/**
 * Common view of SIP, SIPS, TEL, ISDN, H.323 and empty URIs. Setters are compare-and-set and
 * return false when the current value differs from the expected one.
 */
public interface ProximoURIIface extends Serializable {

	/**
     * Special port value to indicate that the port is not currently set.
     * This value is used by getPort() as a return value when the port is
     * not set.
     */
    public static final int UNKNOWN_PORT_VALUE = -1;
    
	/**
	 * Returns the URI.
	 * 
	 * @return URI.
	 */
	public String getUri();

	/**
	 * Set the URI.
	 */
	public boolean compareAndSetUri(final String expected, final String update);

	/**
	 * Returns parameters.
	 * 
	 * @return parameters.
	 */
	public String getParameters();

	/**
	 * Set parameters.
	 */
	public boolean compareAndSetParameters(final String expected, final String update);

	/**
	 * The URI with its scheme prefix removed, or null when no URI is set.
	 */
	public String getCoreString();

	/**
     * Gets this URI's scheme. Must be implemented by extending classes.
     * 
     * @return the scheme for this URI.
     */
	public abstract String getScheme();

    /**
     * Returns the scheme prefix string.
     *
     * @return the scheme prefix string, i.e. "sip:".
     */
	public abstract String getSchemePrefix();

    /**
     * Returns the default port associated with this URI.
     */
    public abstract int getDefaultPort();
    
    /**
     * Returns the user.
     * 
     * @return the user.
     */
    public String getUser();
    
    /** Return user[:password]
     *  @return user[:password]
     */
    public String getCompleteUserInfo();
    
    /**
	 * Returns the user with % escapes decoded.
	 */
	public String getDecodedUser();
    
    /**
     * Return the password.
     * 
     * @return the password.
     */
    public String getPassword();
    
    /**
     * Returns host name or IP address.
     * 
     * @return host name or IP address.
     */
    public String getHost();
    /**
     * Returns host name or IP address of the actual target, which isn't
     * necessarily the host in the URI.
     * 
     * @return host name or IP address.
     */
    public String getTarget();
    /**
     * Returns true if the host is a numeric IP address.
     */
    boolean isHostNumeric();

    /**
	 * Returns the host with % escapes decoded.
	 */
	public String getDecodedHost();

    /**
     * Returns the port number of this URI.
     * 
     * @return the port number.
     */
    public int getPort();
    /**
	 * Returns the path.
	 * 
	 * @return the path.
	 */
    public String getPath();
    
	/**
	 * Returns the headers.
	 * 
	 * @return the headers.
	 */
	public String getHeaders();

    /**
     * gets the display name for this URI.
     * 
     * @return the display name for this URI, or null.
     */
    public String getDisplayName();
    
    /**
     * Transport named by the URI, or null when it names none.
     */
    public String getTransportType();
    
    public ProximoURIIface addParameter(final String name, final String value);
    
    /**
     * Value of the first "name=value" parameter segment, with the name compared ignoring case.
     * Returns null when absent.
     */
    public String getParameter(final String param, final boolean toLowerCase);
    
    /**
     * True only when a bare segment equals param ignoring case. A segment carrying "=value" does
     * not count.
     */
    public boolean hasParameter(final String param);
}
