package com.rallavex.rpp.networkconfig.dhclient;

import com.google.common.base.Joiner;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;

/**
* Base class for options that contain a list of inet addresses
*
*/
public abstract class AbstractInetAddressesOption extends DhcpOption<Collection<InetAddress>> {
   public AbstractInetAddressesOption(Collection<InetAddress> value) {
      super(value);
   }

   @Override
   protected String encode(Collection<InetAddress> value) {
      Collection<String> strValues = new ArrayList<>();
      for(InetAddress inet: value) {
         strValues.add(inet.getHostAddress());
      }

      return Joiner.on(", ").join(strValues);
   }
}
