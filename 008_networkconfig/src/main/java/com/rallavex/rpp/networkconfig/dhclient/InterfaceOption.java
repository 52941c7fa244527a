/*
 * Single-line interface statement whose string is written unquoted by the inherited encoder, so
 * eth0 gives interface eth0;.
 */
package com.rallavex.rpp.networkconfig.dhclient;

/**
* Single-line interface statement naming an interface.
* 
*/
public class InterfaceOption extends DhClientOption<String> {
   public InterfaceOption(String value) {
      super(value);
   }

   @Override
   public OptionName getOptionName() {
      return OptionName.INTERFACE;
   }
}
