package com.rallavex.rpp.networkconfig.dns;

/**
 * Sets RES_SNGLKUPREOP during res_init. glibc only. Setting
 * RES_SNGLKUPREOP causes a new socket to be opened for each DNS request.
 */
public final class SingleRequestReopenOption extends DnsOption<Boolean>
{
    /**
     * Flag option with no value, rendered as "single-request-reopen", which is distinct from
     * "single-request".
     */
    public SingleRequestReopenOption()
    {
        super(Boolean.TRUE);
    }
    
    @Override
    public String getName()
    {
        return OptionName.SINGLE_REQUEST_REOPEN.toString();
    }
}
