package com.rallavex.rpp.networkconfig.dhclient;

/**
* The supersede statement forces a value to be set, replacing a value sent by the DHCP server.
* 
*/
public class SupersedeOption extends DhClientOption<DhcpOption<?>> {
   public SupersedeOption(DhcpOption<?> value) {
      super(value);
   }

   @Override
   public OptionName getOptionName() {
      return OptionName.SUPERSEDE;
   }

   @Override
   protected String encode(DhcpOption<?> value) {
      // Strips the wrapped option's trailing SEMI, so the result reads supersede domain-name
      // "corp"; with a single SEMI.
      String encodedValue = value.encode();
      return encodedValue == null ? null : encodedValue.substring(0, encodedValue.length() - 1);    // strip off the ';'
   }
}
