package com.rallavex.rpp.networkconfig.dhclient;

/**
* This option specifies the name of the client's DNS domain.
* 
* see RFC 1533
* 
*/
public class DomainNameOption extends DhcpOption<String> {
   public DomainNameOption(String value) {
      super(value);
   }

   @Override
   public DhcpOptionName getDhcpOptionName() {
      return DhcpOptionName.DOMAIN_NAME;
   }

   @Override
   protected String encode(String value) {
      // The name is written in double quotes, e.g. domain-name "corp";.
      return quote(value);
   }
}
