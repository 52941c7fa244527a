package com.rallavex.rpp.networkconfig.dhclient;

/**
* The append statement appends a value to the value of a specified
* variable/option.
* 
*/
public class AppendOption extends DhClientOption<DhcpOption<?>> {
   public AppendOption(DhcpOption<?> value) {
      super(value);
   }

   @Override
   public OptionName getOptionName() {
      return OptionName.APPEND;
   }

   @Override
   protected String encode(DhcpOption<?> value) {
      // Relies on the wrapped encoding ending in SEMI. host-name "a"; becomes host-name "a", and
      // the outer encode adds one SEMI back, giving append host-name "a";.
      String encodedValue = value.encode();
      return encodedValue == null ? null : encodedValue.substring(0, encodedValue.length() - 1);    // strip off the ';'
   }
}
