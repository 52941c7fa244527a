package com.rallavex.rpp.networkconfig.dhclient;

import java.util.concurrent.TimeUnit;

/**
* The select-timeout parameter is set to tell the client how long, in seconds,
* to wait for more offers after the first offer is seen.
* 
*/
public class SelectTimeoutOption extends AbstractTimingOption {
   public SelectTimeoutOption(Integer value) {
      super(value);
   }

   @Override
   public TimeUnit getTimeUnit() {
      // Seconds, so 0 is written as select-timeout 0;.
      return TimeUnit.SECONDS;
   }

   @Override
   public OptionName getOptionName() {
      return OptionName.SELECT_TIMEOUT;
   }
}
