/*
 * Builds URI objects from strings by picking a concrete type from the scheme prefix, and checks
 * strings by trying to build them. createUri tests "sip:" and "sips:" ignoring case, then "tel:",
 * "isdn:" and "h323:", and otherwise tries a tel URI; the exact empty string yields an empty URI
 * and anything else ends in IllegalArgumentException. The SIP and SIPS builders log a
 * ParseException and throw IllegalArgumentException instead, so callers handle one exception type.
 */
package com.rallavex.proximo.util;

import java.net.InetSocketAddress;
import java.text.ParseException;

import org.apache.commons.lang.Validate;

public class ProximoUriFactory {

	static LogTracer log = LogTracer.getLog(ProximoUriFactory.class);

	private ProximoUriFactory() {
	}

	/**
	 * Checks <code>uriString</code> to see if it is a valid URI.
	 * 
	 * @param uriString
	 *            the String to check if it is a valid URI.
	 * @return true if <code>uriString</code> is a valid URI, otherwise, false.
	 */
	public static boolean isValidUri(final String uriString) {
		// Any exception from createUri counts as invalid, including the IllegalArgumentException
		// it throws for null, blank or unrecognized strings.
		try {
			createUri(uriString);
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
	public static boolean isValidSipUri(final String uriString) {
		ProximoURIIface parsedUri;
		try {
			parsedUri = null;
			// Null or whitespace-only input is rejected up front; a string with any other prefix,
			// such as "tel:", leaves parsedUri null and so returns false.
			if (null == uriString || uriString.trim().length() <= 0) {
				return false;
			}
			if (uriString.regionMatches(true, 0, "sip:", 0, "sip:".length())) {
				parsedUri = createSipUri(uriString);
			} else if (uriString.regionMatches(true, 0, "sips:", 0, "sips:".length())) {
				parsedUri = createSipsUri(uriString);
			}
		} catch (Exception e) {
			return false;
		}
		return null != parsedUri;
	}

	public static String converStringToUriOk (final String logId)
	{
	       // Each of ':', '@', '?', '/' and ';' becomes '+', e.g. "a@b:5060" gives "a+b+5060".
	       return  logId.replaceAll("[:@?/;]", "+");
	}


	public static ProximoURIIface createUri(final String uriString) {

		if (null != uriString && uriString.trim().length() > 0) {
			// With ignoreCase true, "SIP:" also matches; "sips:" never matches this test because
			// its fourth character is 's', not ':'.
			if (uriString.regionMatches(true, 0, "sip:", 0, "sip:".length())) {
				return createSipUri(uriString);
			} else if (uriString.regionMatches(true, 0, "sips:", 0, "sips:".length())) {
				return createSipsUri(uriString);
			} else if(uriString.toLowerCase().startsWith("tel:")) {
				return createTelUri(uriString);
			} else if(uriString.toLowerCase().startsWith("isdn:")) {
				return createIsdnUri(uriString);
			} else if(uriString.toLowerCase().startsWith("h323:")) {
				return createH323Uri(uriString);
			} else {
				// Only IllegalArgumentException is caught here; it is traced and control falls
				// through to the throw below.
				try {
					return createTelUri(uriString);
				} catch(IllegalArgumentException e) {
					if(log.isTraceEnabled()) {
						log.trace("Ignored exception " + e.getMessage());
					}
				}
				
			}

        } else if (null != uriString && uriString.equals("")) {
            // Only the exact empty string gets here; a whitespace-only string such as "  " fails
            // the first test and reaches the throw.
            return createEmptyUri(uriString);
		}

		throw new IllegalArgumentException("Invalid uri: " + uriString);
	}

	public static ProximoSipURI createSipUri(final String uriString) {
		try {
			return new ProximoSipURI(uriString);
		} catch (ParseException e) {
			log.error("could not parse SIP URI", e);
			throw new IllegalArgumentException("Invalid uri: " + uriString);
		}
	}

	public static ProximoSipsURI createSipsUri(final String uriString) {

		try {
			return new ProximoSipsURI(uriString);
		} catch (ParseException e) {
			log.error("could not parse SIPS URI", e);
			throw new IllegalArgumentException("Invalid uri: " + uriString);
		}

	}

	public static ProximoTelURI createTelUri(final String phone) throws IllegalArgumentException {
		return new ProximoTelURI(phone);
	}
	
	public static ProximoIsdnURI createIsdnUri(final String phone) throws IllegalArgumentException {
		return new ProximoIsdnURI(phone);
	}
	/**
	 * Factory method for H323 URIs.
	 * @param uriStr
	 */
	public static ProximoH323URI createH323Uri(final String uriStr) {
		return new ProximoH323URI(uriStr);
	}

	/**
	 * Factory method for H323 URIs.
	 * 
	 * @param hostname
	 * @param port
	 */
	public static ProximoH323URI createH323Uri(final String hostname,
			final int port) {
		return new ProximoH323URI(hostname, port);
	}

	public static ProximoIsdnURI createIsdnURI(String phone) throws IllegalArgumentException {
		return new ProximoIsdnURI(phone);
	}
	
	public static ProximoH323URI createH323Uri(final InetSocketAddress addr) {
		Validate.notNull(addr, 
				"NPE.RET:  addr is null; could not create H.323 URI");
		// Validate.notNull throws IllegalArgumentException for a null addr; the URI uses the
		// numeric IP text of the address, not a host name.
		return new ProximoH323URI(addr.getAddress().getHostAddress(), addr.getPort());
	}

    public static ProximoEmptyURI createEmptyUri(final String uriStr) {
        return new ProximoEmptyURI(uriStr);
    }

    public static ProximoCollabutronURI createCollabutronUri(String displayName, String user, String host) {
        return new ProximoCollabutronURI(displayName, user, host);
    }
}
