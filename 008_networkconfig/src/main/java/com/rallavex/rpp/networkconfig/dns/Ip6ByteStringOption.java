/*
 * Boolean DNS option that is always enabled and renders as the bare keyword ip6-bytestring through
 * the shared OptionName spelling.
 */
package com.rallavex.rpp.networkconfig.dns;

/**
 * Sets RES_USE_BSTRING. glibc only.
 */
public final class Ip6ByteStringOption extends DnsOption<Boolean>
{
    public Ip6ByteStringOption()
    {
        super(Boolean.TRUE);
    }
    
    @Override
    public String getName()
    {
        return OptionName.IP6_BYTESTRING.toString();
    }
}
