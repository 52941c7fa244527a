package com.rallavex.rpp.networkconfig.dhclient;

import java.util.Arrays;
import java.util.Collection;

/**
*
* This option marks the block of other options to be used for the specified interface.
* 
* For the options specified in the block, just treat the block as if it were a file on its own.
* 
*/
public class InterfaceBlockOption extends AbstractBlockOption<Collection<DhClientOption<?>>> {
   private final String deviceName;

   public InterfaceBlockOption(String deviceName, Collection<DhClientOption<?>> value) {
      super(value);
      
      // Checked after super(value), because the superclass constructor must run first. A null
      // device name fails with NullPointerException.
      if(deviceName == null) {
         throw new NullPointerException();
      }
      
      this.deviceName = deviceName;
   }

   public InterfaceBlockOption(String deviceName, DhClientOption<?> ... value) {
      this(deviceName, Arrays.asList(value));
   }

   @Override
   public OptionName getOptionName() {
      return OptionName.INTERFACE;
   }

   @Override
   protected String encode(Collection<DhClientOption<?>> value, int indentLevel) {
      return encodeBlock(value, indentLevel);
   }

   @Override
   public String encode(int indentLevel) {
      // Places the quoted device name between the keyword and the block, e.g. interface "eth0" {\n
      // ...\n}.
      StringBuilder encoder = new StringBuilder(getIndent(indentLevel));
      encoder.append(getName())
      .append(SPACE)
      .append(quote(deviceName))
      .append(SPACE)
      .append(encode(value, indentLevel));
      
      return encoder.toString();
   }
   
   /**
    * DhClientConfig.getSupersedes uses this as the map value.
    */
   public String getDeviceName() {
      return deviceName;
   }
}
