package com.rallavex.rpp.networkconfig.dhclient;

import java.util.Arrays;
import java.util.Collection;

/**
* The request statement makes the DHCP client request that certain
* standard values be set.
* 
* With this statement, you can list the option you want, e.g.:
* request subnet-mask, routers, domain-name, host-name, domain-name-servers;
* 
*/
public class RequestOption extends AbstractDhcpOptionNameOption {
   public RequestOption(Collection<DhcpOptionName> value) {
      super(value);
   }

   /**
    * Keeps the listed order, e.g. request subnet-mask, routers;.
    */
   public RequestOption(DhcpOptionName ... value) {
            this(Arrays.asList(value));
   }

   @Override
   public OptionName getOptionName() {
      return OptionName.REQUEST;
   }
}
