package com.rallavex.rpp.networkconfig.dhclient;

import java.net.InetAddress;
import java.util.Collection;

/**
* This option specifies a list of IP addresses indicating NTP
* servers available to the client.  Servers SHOULD
* be listed in order of preference.
* 
* see RFC 2132 (8.3)
* 
*/
public class NtpServersOption extends AbstractInetAddressesOption {
   public NtpServersOption(Collection<InetAddress> value) {
      super(value);
   }

   @Override
   public DhcpOptionName getDhcpOptionName() {
      return DhcpOptionName.NTP_SERVERS;
   }
}
