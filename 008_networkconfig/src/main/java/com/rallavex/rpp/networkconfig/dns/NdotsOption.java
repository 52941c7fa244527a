package com.rallavex.rpp.networkconfig.dns;

/**
 * Sets a threshold for the number of dots which must appear in a name given
 * to res_query (see resolver(5)) before an initial absolute query will be
 * made. The default for n is 1, meaning that if there are any dots in a name,
 * the name will be tried first as an absolute name before any search list
 * elements are appended to it. The value for this option is silently capped
 * to 15.
 */
public final class NdotsOption extends DnsOption<Integer>
{
    /**
     * Stored unchanged with no cap, rendered e.g. "ndots:2". Different values are different
     * options.
     */
    public NdotsOption(int value)
    {
        super(value);
    }
    
    @Override
    public String getName()
    {
        return OptionName.NDOTS.toString();
    }
}
