package com.rallavex.rpp.networkconfig.dns;

/**
 * Turns on resolver debug mode, if compiled with DEBUG.  glibc only.
 */
public final class DebugOption extends DnsOption<Boolean>
{
    /**
     * Flag option with no value, rendered as the bare word "debug".
     */
    public DebugOption()
    {
        super(Boolean.TRUE);
    }
    
    @Override
    public String getName()
    {
        return OptionName.DEBUG.toString();
    }
}
