package com.rallavex.rpp.networkconfig.dhclient;

import java.net.InetAddress;

/**
* The broadcast-address option specifies the broadcast
* address in use on the client's subnet.
* 
* see RFC 1533
* 
*/
public class BroadcastAddressOption extends DhcpOption<InetAddress> {
   public BroadcastAddressOption(InetAddress value) {
      super(value);
   }

   @Override
   public DhcpOptionName getDhcpOptionName() {
      return DhcpOptionName.BROADCAST_ADDRESS;
   }

   @Override
   protected String encode(InetAddress value) {
      // A null address gives empty text rather than null, so encode(int) still writes the
      // statement instead of dropping it.
      return value == null ? "" : value.getHostAddress();
   }
}
