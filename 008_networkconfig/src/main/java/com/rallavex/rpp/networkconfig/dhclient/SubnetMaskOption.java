package com.rallavex.rpp.networkconfig.dhclient;

import java.net.InetAddress;

/**
* The subnet mask option specifies the client's subnet mask as per
* RFC 950.  If both the subnet mask and the router option are
* specified in a DHCP reply, the subnet mask option MUST be first.
* 
* see RFC 2132
* 
*/
public class SubnetMaskOption extends DhcpOption<InetAddress> {
   public SubnetMaskOption(InetAddress value) {
      super(value);
   }

   @Override
   public DhcpOptionName getDhcpOptionName() {
      return DhcpOptionName.SUBNET_MASK;
   }

   @Override
   protected String encode(InetAddress value) {
      // A null mask gives empty text, as broadcast-address does, so the statement is still
      // written.
      return value == null ? "" : value.getHostAddress();
   }
}
