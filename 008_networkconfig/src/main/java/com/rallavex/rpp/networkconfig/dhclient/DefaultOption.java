package com.rallavex.rpp.networkconfig.dhclient;

/**
* The default statement indicates that a value is to be used if no normal value is
* found when you do a lookup.
* 
*/
public class DefaultOption extends DhClientOption<DhcpOption<?>> {
   public DefaultOption(DhcpOption<?> value) {
      super(value);
   }

   @Override
   public OptionName getOptionName() {
      return OptionName.DEFAULT;
   }

   @Override
   protected String encode(DhcpOption<?> value) {
      // Drops the wrapped option's trailing SEMI so that only the outer encode adds one, e.g.
      // default domain-name "corp";.
      String encodedValue = value.encode();
      return encodedValue == null ? null : encodedValue.substring(0, encodedValue.length() - 1);    // strip off the ';'
   }
}
