package com.rallavex.rpp.networkconfig.dhclient;

import java.util.concurrent.TimeUnit;

/**
* The backoff-cutoff parameter is used to set the maximum backoff time
* allowed, in minutes.
* 
*/
public class BackoffCutoffOption extends AbstractTimingOption {
   public BackoffCutoffOption(Integer value) {
      super(value);
   }

   @Override
   public TimeUnit getTimeUnit() {
      // Minutes, so a value of 2 is written as backoff-cutoff 2; and means two minutes.
      return TimeUnit.MINUTES;
   }

   @Override
   public OptionName getOptionName() {
      return OptionName.BACKOFF_CUTOFF;
   }
}
