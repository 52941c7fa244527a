package com.rallavex.rpp.networkconfig.dns;

/**
 * Resend interval. Resolver timeout, in seconds, before retrying a query.
 */
public final class TimeoutOption extends DnsOption<Integer>
{
    /**
     * Renders as "timeout:N". Different values are kept as separate set entries.
     */
    public TimeoutOption(int value)
    {
        super(value);
    }
    
    @Override
    public String getName()
    {
        return OptionName.TIMEOUT.toString();
    }
}
