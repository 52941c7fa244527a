package com.rallavex.rpp.networkconfig.dhclient;

/**
* Base class for DHCP options
* 
* The DHCP protocol provides a mechanism for a client to acquire all of
* the IP configuration parameters that it needs in order to operate. 
* 
* see RFC 1533 and 2132
* 
*/
public abstract class DhcpOption<V> extends DhClientOption<V> {
   public DhcpOption(V value) {
      super(value);
   }

   public abstract DhcpOptionName getDhcpOptionName();

   @Override
   public final OptionName getOptionName() {
      // DHCP options carry no dhclient statement name. getName uses getDhcpOptionName instead, and
      // final keeps subclasses from supplying a name here.
      return null;
   }

   /* (non-Javadoc)
    * @see com.rallavex.rpp.networkconfig.AbstractConfigurationOption#getName()
    */
   @Override
   public String getName() {
      return getDhcpOptionName().encode();
   }
}
