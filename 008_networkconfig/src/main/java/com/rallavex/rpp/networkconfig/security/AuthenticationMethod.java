/*
 * Enumerates the authentication methods a LAN security configuration can select.
 */
package com.rallavex.rpp.networkconfig.security;

public enum AuthenticationMethod {

  TTLS, PEAP, MD5, MSCHAPV2, OTP, GTC, TLS

}
