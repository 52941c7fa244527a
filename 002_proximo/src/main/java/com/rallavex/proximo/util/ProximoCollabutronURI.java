/*
 * URI for the collabutron scheme whose display name, user and host are kept in an atomic array.
 * Setting the user or host regenerates the stored URI string as prefix + user + '@' + host, so the
 * scheme prefix is part of what getUri returns. The display name stays outside that string.
 */
package com.rallavex.proximo.util;

import java.util.concurrent.atomic.AtomicReferenceArray;

public class ProximoCollabutronURI extends ProximoURI
{

    private static final long serialVersionUID = -3704384839374691456L;
    public static final String URI_SCHEME = "collabutron";
    public static final String URI_SCHEME_PREFIX = URI_SCHEME + ":";
    private static final int DISPLAY_NAME = 0;
    private static final int USER = 1;
    private static final int HOST = 2;
    private static final int STR_LEN = 3;

    private final AtomicReferenceArray<String> strs = new AtomicReferenceArray<String>(STR_LEN);

    ProximoCollabutronURI(String displayName, String user, String host)
    {
        // Between setUser and setHost the rebuilt string contains 'null' as the host, and the
        // final rebuild in setHost replaces it.
        setDisplayName(displayName);
        setUser(user);
        setHost(host);
    }

    @Override
    public Object clone()
    {
        final ProximoCollabutronURI clone = new ProximoCollabutronURI(getDisplayName(), getUser(), getHost());
        while (!clone.compareAndSetParameters(clone.getParameters(), getParameters()));
        return clone;
    }

    public void setDisplayName(final String name)
    {
        strs.set(DISPLAY_NAME, name);
    }

    public String getDisplayName()
    {
        return strs.get(DISPLAY_NAME);
    }

    void setUser(final String user)
    {
        strs.set(USER, user);
        rebuildUriStr();
    }

    public String getUser()
    {
        return strs.get(USER);
    }

    void setHost(final String host)
    {
        strs.set(HOST, host);
        rebuildUriStr();
    }

    public String getHost()
    {
        return strs.get(HOST);
    }

    void rebuildUriStr()
    {
        while (!compareAndSetUri(getUri(), getSchemePrefix() + getUser() + "@" + getHost()));
    }

    @Override
    public String getSchemePrefix()
    {
        return URI_SCHEME_PREFIX;
    }

    @Override
    public String getScheme()
    {
        return URI_SCHEME;
    }

    @Override
    public ProximoURIIface addParameter(String name, String value)
    {
        // Parameters are ignored and the object comes back unchanged.
        return this;
    }

}
