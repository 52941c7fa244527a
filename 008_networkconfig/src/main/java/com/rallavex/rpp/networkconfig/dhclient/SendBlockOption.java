package com.rallavex.rpp.networkconfig.dhclient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
* Block form of the send statement: sends each of the contained DHCP
* options to the DHCP server.
* 
*/
public class SendBlockOption extends AbstractBlockOption<Collection<DhcpOption<?>>> {
   public SendBlockOption(Collection<DhcpOption<?>> value) {
      super(value);
   }

   public SendBlockOption(DhcpOption<?> ... values) {
      this(Arrays.asList(values));
   }

   @Override
   public OptionName getOptionName() {
      return OptionName.SEND;
   }

   /**
    * Encodes as send {\n   host-name "a";\n}, and each contained option keeps its own trailing
    * SEMI.
    */
   @Override
   protected String encode(Collection<DhcpOption<?>> value, int indentLevel) {
      // need copy into correct Collection type
      Collection<DhClientOption<?>> dhClientOptions = new ArrayList<DhClientOption<?>>();
      // Order is kept, so options are written in the order given.
      for(DhcpOption<?> option: value) {
         dhClientOptions.add(option);
      }
      
      return encodeBlock(dhClientOptions, indentLevel);
   }
}
