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
      // Shares OptionName.SEND with SendBlockOption. With no encode override here, the wrapped
      // option goes through the default toString encoding.
      return OptionName.SEND;
   }
}
