/*
 * Search-domain option holding a list of domain names, each written in its own quotes and joined
 * with comma and space, so example.com and example.org give "example.com", "example.org".
 */
package com.rallavex.rpp.networkconfig.dhclient;

import com.google.common.base.Joiner;

import java.util.Arrays;
import java.util.Collection;

/**
* See RFC 3397 for full specification
* 
*/
public class DomainSearchOption extends DhcpOption<Collection<String>> {
   public DomainSearchOption(Collection<String> value) {
      super(value);
   }

   public DomainSearchOption(String ... value) {
      this(Arrays.asList(value));
   }

   @Override
   public DhcpOptionName getDhcpOptionName() {
      return DhcpOptionName.DOMAIN_SEARCH;
   }

   @Override
   protected String encode(Collection<String> value) {
      return Joiner.on(", ").join(quoteEach(value));
   }
}
