/*
 * Maps each authentication protocol to a fixed key=value config string. fromConfigValue searches
 * the constants for an exact, case-sensitive match and throws IllegalArgumentException when none
 * matches, including for null.
 */
package com.rallavex.rpp.networkconfig.security;

public enum AuthenticationProtocol {

  CHAP("auth=CHAP"), MSCHAPV2("auth=MSCHAPV2"), PAP("auth=PAP"), TTLS("auth=TTLS"), EAP_MD5(
      "autheap=MD5"), EAP_MSCHAPV2("autheap=MSCHAPV2");

  final String configValue;

  AuthenticationProtocol(String configValue) {
    this.configValue = configValue;
  }

  public String getConfigValue() {
    return configValue;
  }

  public static AuthenticationProtocol fromConfigValue(String configValue) {
    for (AuthenticationProtocol proto : values()) {
      if (proto.getConfigValue().equals(configValue)) {
        return proto;
      }
    }
    throw new IllegalArgumentException("No matching configValue found: " + configValue);

  }

}
