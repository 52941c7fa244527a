package com.rallavex.rpp.networkconfig.dhclient;

/**
* The prepend statement prepends a value to a specified variable/option.
* 
*/
public class PrependOption extends DhClientOption<DhcpOption<?>> {
   public PrependOption(DhcpOption<?> value) {
      super(value);
   }

   @Override
   public OptionName getOptionName() {
      return OptionName.PREPEND;
   }

   @Override
   protected String encode(DhcpOption<?> value) {
      String encodedValue = value.encode();
      return encodedValue == null ? null : encodedValue.substring(0, encodedValue.length() - 1);    // strip off the ';'
   }
}
