package com.rallavex.rpp.networkconfig.dns;

/**
 * Sets RES_ROTATE during res_init. glibc only. Sort mutiple nameservers
 * using Round Robin.
 */
public final class RotateOption extends DnsOption<Boolean>
{
    /**
     * Flag option with no value, rendered as "rotate".
     */
    public RotateOption()
    {
        super(Boolean.TRUE);
    }
    
    @Override
    public String getName()
    {
        return OptionName.ROTATE.toString();
    }
}
