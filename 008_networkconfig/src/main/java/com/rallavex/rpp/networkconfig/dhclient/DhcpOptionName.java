/*
 * Names of DHCP options as dhclient keywords, each derived from the constant by lowercasing and
 * turning underscores into hyphens, so DOMAIN_NAME_SERVERS becomes "domain-name-servers".
 */
package com.rallavex.rpp.networkconfig.dhclient;

public enum DhcpOptionName {
   BROADCAST_ADDRESS,
   DHCP_LEASE_TIME,
   DOMAIN_NAME,
   DOMAIN_NAME_SERVERS,
   DOMAIN_SEARCH,
   HOST_NAME,
   NTP_SERVERS,
   ROUTERS,
   SUBNET_MASK;
   
   private final String encodedName = name().toLowerCase().replaceAll("_", "-");
   
   public String encode() {
      return encodedName;
   }

   /**
    * The match is exact and case-sensitive; unknown text throws IllegalArgumentException.
    */
   public static DhcpOptionName decode(String encodedName) {
      for(DhcpOptionName optionName: values()) {
         if(optionName.encodedName.equals(encodedName)) {
            return optionName;
         }
      }
      
      throw new IllegalArgumentException("No matching value for encoded name: " + encodedName);
   }
}
