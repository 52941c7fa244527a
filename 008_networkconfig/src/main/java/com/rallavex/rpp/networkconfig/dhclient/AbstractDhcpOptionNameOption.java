/*
 * Encodes a collection of DHCP option names as one comma-separated list of their hyphenated
 * keywords.
 */
package com.rallavex.rpp.networkconfig.dhclient;

import java.util.Collection;

/**
* Base class for options that contain a list of DhcpOptionName
*
*/
public abstract class AbstractDhcpOptionNameOption extends DhClientOption<Collection<DhcpOptionName>> {
   public AbstractDhcpOptionNameOption(Collection<DhcpOptionName> value) {
      super(value);
   }

   @Override
   protected String encode(Collection<DhcpOptionName> value) {
      StringBuilder encoder = new StringBuilder();
      // The separator goes before every name but the first. An empty collection yields an empty
      // string, not null, so the statement is still written.
      for(DhcpOptionName encodable: value) {
         if(encoder.length() > 0) {
            encoder.append(", ");
         }
         encoder.append(encodable.encode());
      }
      return encoder.toString();
   }
}
