package com.rallavex.rpp.networkconfig.dhclient;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collection;

/**
* The router option specifies a list of IP addresses for routers on the
* client's subnet.  Routers SHOULD be listed in order of preference.
* 
* see RFC 2132
* 
*/
public class RoutersOption extends AbstractInetAddressesOption {
   public RoutersOption(Collection<InetAddress> value) {
      super(value);
   }

   /**
    * Keeps argument order, which serves as the order of preference.
    */
   public RoutersOption(InetAddress ... addrs) {
      this(Arrays.asList(addrs));
   }

   @Override
   public DhcpOptionName getDhcpOptionName() {
      return DhcpOptionName.ROUTERS;
   }
}
