/*
 * Always-enabled Boolean DNS option rendered as the keyword ip6-dotint, taken from the shared
 * OptionName spelling.
 */
package com.rallavex.rpp.networkconfig.dns;

/**
 * Clears RES_NO_IP6_DOTINT. glibc only.
 */
public final class Ip6DotIntOption extends DnsOption<Boolean>
{
    public Ip6DotIntOption()
    {
        super(Boolean.TRUE);
    }
    
    @Override
    public String getName()
    {
        return OptionName.IP6_DOTINT.toString();
    }
}
