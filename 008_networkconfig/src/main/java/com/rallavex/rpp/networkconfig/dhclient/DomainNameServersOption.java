package com.rallavex.rpp.networkconfig.dhclient;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collection;

/**
* The Domain Name Server option specifies a list of Domain Name
* Servers available to the client.  Servers SHOULD be listed in
* order of preference.
* 
* see RFC 2132
* 
*/
public class DomainNameServersOption extends AbstractInetAddressesOption {
   public DomainNameServersOption(Collection<InetAddress> value) {
      super(value);
   }

   /**
    * Keeps argument order, which is written to the file as the order of preference.
    */
   public DomainNameServersOption(InetAddress ... value) {
      this(Arrays.asList(value));
   }

   @Override
   public DhcpOptionName getDhcpOptionName() {
      return DhcpOptionName.DOMAIN_NAME_SERVERS;
   }
}
