package com.rallavex.rpp.networkconfig.dns;

/**
 * Enables the EDNS0 extensions for DNS.
 */
public final class Edns0Option extends DnsOption<Boolean>
{
    /**
     * Flag option with no value, rendered as "edns0".
     */
    public Edns0Option()
    {
        super(Boolean.TRUE);
    }
    
    @Override
    public String getName()
    {
        return OptionName.EDNS0.toString();
    }
}
