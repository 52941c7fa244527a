/*
 * Implements DnsServiceProvider by delegating each lookup to the static DnsServiceProviderHelper
 * methods. Only getARROrAAARRByIpVersion adds logic of its own: it picks or combines the IPv4 and
 * IPv6 lookups by the requested capability.
 */
package com.rallavex.proximo.dns;

import com.rallavex.proximo.IPVersionCapability;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DnsServiceProviderImpl implements DnsServiceProvider{

  @Override
  public InetAddress[] getARR(String domain) {
    return DnsServiceProviderHelper.getARR(domain);
  }

  @Override
  public InetAddress[] getAAARR(String domain) {
    return DnsServiceProviderHelper.getAAARR(domain);
  }

  @Override
  public NaptrRR[] getNaptrRR(String name) {
    return DnsServiceProviderHelper.getNaptrRR(name);
  }

  @Override
  public SrvRR[] getSrvRR(String name) {
    return DnsServiceProviderHelper.getSrvRR(name);
  }
  
  public H225RasTxtRecord[] getH225RasTextRecord(String domain){
    return DnsServiceProviderHelper.getH225TxtRecords(domain);
  }

  @Override
  public InetAddress[] getARROrAAARRByIpVersion(String hostname,IPVersionCapability version) {
    InetAddress[] addresses = null;
    // A null version throws NullPointerException here; a value matching none of the three cases
    // leaves addresses null.
    switch(version){
    case IPV4_only:
      addresses = getARR(hostname);
      break;
    case IPV6_only:
      addresses = getAAARR(hostname);
      break;
    // Both lookups run and are concatenated with IPv4 first; if neither finds anything the array
    // is empty, not null.
    case IPV4_IPV6:
      List<InetAddress> result = new ArrayList<InetAddress>();
      InetAddress[] ipv4Addrs = getARR(hostname);
      InetAddress[] ipv6Addrs = getAAARR(hostname);
      if(ipv4Addrs != null && ipv4Addrs.length > 0){
        result.addAll(Arrays.asList(ipv4Addrs));
      }
      if(ipv6Addrs != null && ipv6Addrs.length > 0){
        result.addAll(Arrays.asList(ipv6Addrs));
      }
      addresses = result.toArray(new InetAddress[0]);
      break;
    }
    return addresses;
  }
  
  
}
