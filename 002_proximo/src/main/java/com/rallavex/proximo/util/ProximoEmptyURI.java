/*
 * URI for the empty scheme, whose stored string can only be the zero-length string. Instances
 * compare equal through that string alone, and parameter operations throw.
 */
package com.rallavex.proximo.util;

public class ProximoEmptyURI extends ProximoURI {

    private static final long serialVersionUID = -7761401028918889231L;
    public static final String SCHEME = "empty";
    public static final String SCHEME_PREFIX = SCHEME + ":";

	ProximoEmptyURI(final String emptyUri) throws IllegalArgumentException {
		// Rejects null and any non-empty value, so every instance built here stores a zero-length
		// string.
		if (null == emptyUri || 0 != emptyUri.length()) {
            throw new IllegalArgumentException(emptyUri + " is not a valid empty uri.");
        }
		while (!compareAndSetUri(getUri(), emptyUri));
    }

    @Override
	public Object clone(){
		// Passing the stored string back through the constructor re-validates it before the
		// parameters are copied.
		final ProximoEmptyURI clone = new ProximoEmptyURI(getUri());
		while (!clone.compareAndSetParameters(clone.getParameters(), getParameters()));
		return clone;
	}

	public String getSchemePrefix(){
		return SCHEME_PREFIX;
	 }

	public String getScheme() {
		return SCHEME;
	}

	public String toString() {
        return SCHEME_PREFIX + getUri();
	}

    public String getCoreString()
    {
        return getUri();
    }

	@Override
	public boolean equals(final Object o) {
		if (!(o instanceof ProximoEmptyURI)) {
            return false;
        }

		final ProximoEmptyURI that = (ProximoEmptyURI) o;
		String otherUri;
		String thisUri;
        // Equality needs both stored strings to be non-null and equal, and parameters play no
        // part.
        return null != (otherUri = that.getUri()) && null != (thisUri = getUri()) && otherUri.equals(thisUri);
	}

	@Override
	public int hashCode() {
		final String thisUri = getUri();
        return null == thisUri ? 0 : thisUri.hashCode();
	}

    @Override
    public ProximoURIIface addParameter(final String name, final String value)
    {
        // Parameters cannot be added to or read from this scheme, so both parameter methods throw.
        throw new UnsupportedOperationException("addParameter Not Implemented");
    } 

    @Override
    public String getParameter(final String param, final boolean b)
    {
        throw new UnsupportedOperationException("getParameter Not Implemented");
    }
}
