package com.rallavex.proximo.dns;

import com.rallavex.proximo.IPVersionCapability;

import java.net.InetAddress;

/**
 * This class is for abstracting out the DNS service provider and its
 * implementation. The DNS sub-system must provide services for its clients, for
 * example:-
 * <li>SRV lookup
 * <li>regular A-record lookup
 */
public interface DnsServiceProvider {
  /**
   * In DnsServiceProviderImpl the result is sorted by priority, and each run of equal priorities
   * is reordered by weight.
   */
  public SrvRR[] getSrvRR(String srvLookupParameter);

  public InetAddress[] getARR(String hostname);

  public InetAddress[] getAAARR(String hostname);
  
  /**
   * In DnsServiceProviderImpl, IPV4_IPV6 lists IPv4 addresses before IPv6 ones.
   */
  public InetAddress[] getARROrAAARRByIpVersion(String hostname, IPVersionCapability version);

  public NaptrRR[] getNaptrRR(String naptrLookupParameter);

  public H225RasTxtRecord[] getH225RasTextRecord(String h225RasLookupParameter);
}
