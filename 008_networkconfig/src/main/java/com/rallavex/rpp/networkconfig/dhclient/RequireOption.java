package com.rallavex.rpp.networkconfig.dhclient;

import java.util.Arrays;
import java.util.Collection;

/**
* The require statement lists options that the DHCP server must provide, e.g.:
* require subnet-mask;
* 
* If any required option is not provided, dhclient will ignore the advertised offer.
* 
*/
public class RequireOption extends AbstractDhcpOptionNameOption {
   public RequireOption(Collection<DhcpOptionName> value) {
      super(value);
   }

   /**
    * Keeps the listed order, e.g. require subnet-mask;.
    */
   public RequireOption(DhcpOptionName ... value) {
            this(Arrays.asList(value));
   }

   @Override
   public OptionName getOptionName() {
      return OptionName.REQUIRE;
   }
}
