package com.rallavex.rpp.networkconfig.dhclient;

import java.util.concurrent.TimeUnit;

/**
* The initial-interval parameter is used to set the first interval
* between retransmissions.  Because implementations are required to
* increase the interval by no less than twice the current interval, it
* is recommended that the initial-interval be set to 1 less than an
* integral power of 2 (1, 3, 7, 15, 31, etc.).
* 
*/
public class InitialIntervalOption extends AbstractTimingOption {
   public InitialIntervalOption(Integer value) {
      super(value);
   }

   @Override
   public TimeUnit getTimeUnit() {
      // Seconds. A value of 3 is written as initial-interval 3;, which is one less than a power of
      // two.
      return TimeUnit.SECONDS;
   }

   @Override
   public OptionName getOptionName() {
      return OptionName.INITIAL_INTERVAL;
   }
}
