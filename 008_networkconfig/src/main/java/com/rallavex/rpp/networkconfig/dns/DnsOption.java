/*
 * Models resolver options as typed values and parses them from an options string.
 * fromOptionsString splits the string into tokens, maps each key to an OptionName through
 * fromString, and builds the matching subclass, parsing an integer value for attempts, ndots and
 * timeout. Each subclass supplies its name through getName, which reads OptionName.toString, so
 * parsing and rendering share the same hyphenated lower-case spelling. Equality and hashing go
 * through toString, so two options are equal when they render the same text.
 */
package com.rallavex.rpp.networkconfig.dns;

import com.google.common.base.Joiner;
import com.rallavex.rpp.networkconfig.AbstractConfigurationOption;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Resolver options.
 * 
 * @param <V> The value type for this option.  Common options for V:
 *            <ul>
 *             <li>{@link Boolean}</li>
 *             <li>{@link Integer}</li>
 *            </ul>
 */
public abstract class DnsOption<V> extends AbstractConfigurationOption<V>
{
    protected static enum OptionName
    {
        ATTEMPTS,
        DEBUG,
        EDNS0,
        INET6,
        IP6_BYTESTRING,
        NDOTS,
        NO_CHECK_NAMES,
        IP6_DOTINT,
        ROTATE,
        SINGLE_REQUEST,
        SINGLE_REQUEST_REOPEN,
        TIMEOUT;
        
        @Override
        public String toString()
        {
            // Lower-cases the constant and swaps underscores for hyphens, e.g.
            // SINGLE_REQUEST_REOPEN becomes single-request-reopen; getName and fromString both
            // rely on this spelling.
            return name().toLowerCase().replaceAll("_", "-");
        }
        
        public static OptionName fromString(String optionString)
        {
            for (OptionName name : values())
            {
                // Accepts an exact match or a suffix of a rendered name, checked in declaration
                // order so the first hit wins: 'dotint' yields IP6_DOTINT, and 'request' yields
                // SINGLE_REQUEST rather than SINGLE_REQUEST_REOPEN.
                if (name.toString().equals(optionString) ||
                    name.toString().endsWith(optionString))
                {
                    return name;
                }
            }
            // fromOptionsString catches this to skip unknown keys.
            throw new IllegalArgumentException("No such option name: " + optionString);
        }
    }
    
    private static final Logger LOG = LoggerFactory.getLogger(DnsOption.class);

    public static List<DnsOption<?>> fromOptionsString(String optionsString)
    {
        List<DnsOption<?>> dnsOptions = new ArrayList<DnsOption<?>>();
        // Tokens are split on single spaces or tabs, and a token without a colon gets the value
        // 'true'; for example 'ndots:2 rotate' gives an NdotsOption of 2 and a RotateOption.
        for (String option : optionsString.split("[ \t]"))
        {
            String optionKey = option;
            String optionValue = "true"; // optional
            if (option.contains(":"))
            {
                // Only the text between the first and second colon becomes the value, e.g.
                // 'timeout:5' gives key 'timeout' and value '5'.
                String[] optionParts = option.split(":", -1);
                optionKey = optionParts[0];
                optionValue = optionParts[1];
            }
            OptionName optionName;
            try
            {
                optionName = OptionName.fromString(optionKey);
            }
            catch (IllegalArgumentException e)
            {
                // An unknown key is logged and skipped so that one bad token does not stop the
                // rest of the list from being parsed.
                LOG.error("[{}] Ignoring invalid option name [{}]", "resolv.conf", optionKey);
                continue;
            }
            Integer n;
            switch (optionName)
            {
                case ATTEMPTS:
                    try
                    {
                        // A non-numeric value, such as a bare 'attempts' that defaulted to 'true',
                        // throws here and the option is left out after logging.
                        n = Integer.valueOf(optionValue);
                        dnsOptions.add(new AttemptsOption(n));
                    }
                    catch (NumberFormatException e)
                    {
                        LOG.error("[{}] Ignoring invalid {} value [{}]",
                                new Object[] {"resolv.conf", optionKey, optionValue});
                    }
                    break;
                // Boolean options are built as enabled and ignore any value after the colon, so
                // 'rotate:0' still adds a RotateOption.
                case DEBUG:
                    dnsOptions.add(new DebugOption());
                    break;
                case EDNS0:
                    dnsOptions.add(new Edns0Option());
                    break;
                case INET6:
                    dnsOptions.add(new Inet6Option());
                    break;
                case IP6_BYTESTRING:
                    dnsOptions.add(new Ip6ByteStringOption());
                    break;
                case NDOTS:
                    try
                    {
                        n = Integer.valueOf(optionValue);
                        dnsOptions.add(new NdotsOption(n));
                    }
                    catch (NumberFormatException e)
                    {
                        LOG.error("[{}] Ignoring invalid {} value [{}]",
                                new Object[] {"resolv.conf", optionKey, optionValue});
                    }
                    break;
                case NO_CHECK_NAMES:
                    dnsOptions.add(new NoCheckNamesOption());
                    break;
                case IP6_DOTINT:
                    dnsOptions.add(new Ip6DotIntOption());
                    break;
                case ROTATE:
                    dnsOptions.add(new RotateOption());
                    break;
                case SINGLE_REQUEST:
                    dnsOptions.add(new SingleRequestOption());
                    break;
                case SINGLE_REQUEST_REOPEN:
                    dnsOptions.add(new SingleRequestReopenOption());
                    break;
                case TIMEOUT:
                    try
                    {
                        n = Integer.valueOf(optionValue);
                        dnsOptions.add(new TimeoutOption(n));
                    }
                    catch (NumberFormatException e)
                    {
                        LOG.error("[{}] Ignoring invalid {} value [{}]",
                                new Object[] {"resolv.conf", optionKey, optionValue});
                    }
                    break;
            }
        }
        return dnsOptions;
    }

    public DnsOption(V value)
    {
        super(value);
    }
    
    /**
     * Hashing and equality use the rendered text, so DnsConfig's option set keeps one entry per
     * rendering: two 'timeout:5' options collapse, while 'timeout:5' and 'timeout:6' both stay.
     */
    @Override
    public int hashCode()
    {
        return toString().hashCode();
    }
    
    @Override
    public boolean equals(Object obj)
    {
        return (obj instanceof DnsOption) && toString().equals(obj.toString());
    }

    @Override
    public String toString()
    {
        // Boolean-valued options render as the bare keyword, numeric ones as name:value such as
        // 'ndots:2', and any other value type falls back to the parent rendering.
        if (this.value instanceof Boolean)
        {
            return getName();
        }
        if (this.value instanceof Number)
        {
            return Joiner.on(":").join(getName(), this.value.toString());
        }
        return super.toString();
    }
}
