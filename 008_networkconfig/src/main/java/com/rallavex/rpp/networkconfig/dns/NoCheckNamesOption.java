/*
 * Always-enabled Boolean DNS option rendered as the keyword no-check-names, taken from the shared
 * OptionName spelling.
 */
package com.rallavex.rpp.networkconfig.dns;

/**
 * Sets RES_NOCHECKNAME during res_init. glibc only.
 */
public final class NoCheckNamesOption extends DnsOption<Boolean>
{
    public NoCheckNamesOption()
    {
        super(Boolean.TRUE);
    }
    
    @Override
    public String getName()
    {
        return OptionName.NO_CHECK_NAMES.toString();
    }
}
