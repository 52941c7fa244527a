package com.rallavex.rpp.networkconfig.dhclient;

/**
* The time to be used on this Internet Host is specified in
* seconds.  The time is interpreted as the length of time that the
* address is valid.
* 
* see RFC 2132
* 
*/
public class DhcpLeaseTimeOption extends DhcpOption<Integer> {
   /**
    * Uses the default toString encoding and counts in seconds, e.g. dhcp-lease-time 3600;.
    */
   public DhcpLeaseTimeOption(Integer value) {
      super(value);
   }

   @Override
   public DhcpOptionName getDhcpOptionName() {
      return DhcpOptionName.DHCP_LEASE_TIME;
   }
}
