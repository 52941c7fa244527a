package com.rallavex.rpp.networkconfig.dns;

/**
 * Sets RES_SNGLKUP during res_init. glibc only. By default, glibc parallels
 * IPv4 and IPv6 lookups. With this option, the lookups are done sequentially.
 */
public final class SingleRequestOption extends DnsOption<Boolean>
{
    /**
     * Flag option with no value, rendered as "single-request", which is distinct from the reopen
     * variant.
     */
    public SingleRequestOption()
    {
        super(Boolean.TRUE);
    }
    
    @Override
    public String getName()
    {
        return OptionName.SINGLE_REQUEST.toString();
    }
}
