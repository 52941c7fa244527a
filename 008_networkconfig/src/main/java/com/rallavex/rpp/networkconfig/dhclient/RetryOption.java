package com.rallavex.rpp.networkconfig.dhclient;

import java.util.concurrent.TimeUnit;

/**
* The retry statement is used to determine the amount of time, in minutes,
* that must pass before dhclient assumes that no DHCP servers exist
* and tries again later.
* 
*/
public class RetryOption extends AbstractTimingOption {
   public RetryOption(Integer value) {
      super(value);
   }

   @Override
   public TimeUnit getTimeUnit() {
      // Minutes, unlike the options counted in seconds, so 5 means five minutes.
      return TimeUnit.MINUTES;
   }

   @Override
   public OptionName getOptionName() {
      return OptionName.RETRY;
   }
}
