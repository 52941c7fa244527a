package com.rallavex.rpp.networkconfig.dhclient;

/**
* This option specifies the name of the client.  The name may or may
* not be qualified with the local domain name.  See RFC 1035 for
* character set restrictions.
* 
* see RFC 2132
* 
*/
public class HostNameOption extends DhcpOption<String> {
   public HostNameOption(String value) {
      super(value);
   }

   @Override
   public DhcpOptionName getDhcpOptionName() {
      return DhcpOptionName.HOST_NAME;
   }

   @Override
   protected String encode(String value) {
      // The name is quoted, e.g. host-name "phone1";.
      return quote(value);
   }
}
