package com.rallavex.rpp.networkconfig.dns;

/**
 * Sets RES_USE_INET6 for resolver. glibc only.
 */
public final class Inet6Option extends DnsOption<Boolean>
{
    /**
     * Flag option with no value, rendered as "inet6".
     */
    public Inet6Option()
    {
        super(Boolean.TRUE);
    }
    
    @Override
    public String getName()
    {
        return OptionName.INET6.toString();
    }
}
