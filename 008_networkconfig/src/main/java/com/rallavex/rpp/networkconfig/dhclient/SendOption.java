package com.rallavex.rpp.networkconfig.dhclient;

/**
* The send statement makes it possible to send arbitrary options to the
* DHCP server.
* 
*/
public class SendOption extends DhClientOption<DhcpOption<?>> {
   public SendOption(DhcpOption<?> value) {
      super(value);
   }

   @Override
   public OptionName getOptionName() {
      // Shares OptionName.SEND with SendBlockOption.
      return OptionName.SEND;
   }

   @Override
   protected String encode(DhcpOption<?> value) {
      String encodedValue = value.encode();
      return encodedValue == null ? null : encodedValue.substring(0, encodedValue.length() - 1);    // strip off the ';'
   }
}
