/*
 * Integer-valued timing statement whose subclass states the unit of the number; the encoding is
 * inherited unchanged.
 */
package com.rallavex.rpp.networkconfig.dhclient;

import java.util.concurrent.TimeUnit;

/**
* Base class for time-based timing options
*
*/
public abstract class AbstractTimingOption extends DhClientOption<Integer> {
   public AbstractTimingOption(Integer value) {
      super(value);
   }

   public abstract TimeUnit getTimeUnit();
}
