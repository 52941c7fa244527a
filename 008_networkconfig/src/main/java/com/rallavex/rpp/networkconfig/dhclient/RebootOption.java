/*
 * Reboot timing statement measured in seconds; a value of 10 encodes as "reboot 10;" through the
 * inherited integer encoding.
 */
package com.rallavex.rpp.networkconfig.dhclient;

import java.util.concurrent.TimeUnit;

/**
* Timing option for the reboot statement, in seconds.
* 
*/
public class RebootOption extends AbstractTimingOption {
   public RebootOption(Integer value) {
      super(value);
   }

   @Override
   public TimeUnit getTimeUnit() {
      return TimeUnit.SECONDS;
   }

   @Override
   public OptionName getOptionName() {
      return OptionName.REBOOT;
   }
}
