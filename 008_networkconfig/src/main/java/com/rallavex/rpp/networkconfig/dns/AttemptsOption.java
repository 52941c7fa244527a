package com.rallavex.rpp.networkconfig.dns;

/**
 * Attempts defines the number of times to retry a query (optionally with more servers)
 */
public final class AttemptsOption extends DnsOption<Integer>
{
    /**
     * Renders as "attempts:N", so attempts:2 and attempts:3 are distinct, unequal options.
     */
    public AttemptsOption(int value)
    {
        super(value);
    }

    @Override
    public String getName()
    {
        return OptionName.ATTEMPTS.toString();
    }
}
