/*
 * Passes its integer value to AbstractTimingOption, reports seconds as its time unit and TIMEOUT
 * as its dhclient option name.
 */
package com.rallavex.rpp.networkconfig.dhclient;

import java.util.concurrent.TimeUnit;

public class TimeoutOption extends AbstractTimingOption
{
    public TimeoutOption(Integer value)
    {
        super(value);
    }

    @Override
    public TimeUnit getTimeUnit()
    {
        return TimeUnit.SECONDS;
    }

    @Override
    public DhClientOption.OptionName getOptionName()
    {
        return DhClientOption.OptionName.TIMEOUT;
    }
}
