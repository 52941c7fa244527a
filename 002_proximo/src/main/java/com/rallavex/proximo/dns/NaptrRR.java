/*
 * Immutable value for one NAPTR record, built either from parsed text or from a DNS answer.
 */
package com.rallavex.proximo.dns;

/**
 * Holds NAPTR RR data.
 */
public class NaptrRR {
  /**
   * Fields are package-private, so DnsNaptrParser's comparator reads order and preference
   * directly. Flags and regexp have no getters and are visible only within this package or through
   * toString.
   */
  final int order;

  final int preference;

  final String flags;

  final String service;

  final String regexp;

  final String replacement;

  public NaptrRR(int order, int preference, String flags, String service,
      String regexp, String replacement) {
    super();
    this.order = order;
    this.preference = preference;
    this.flags = flags;
    this.service = service;
    this.regexp = regexp;
    this.replacement = replacement;
  }
  
  public int getOrder() {
    return order;
  }

  public int getPreference() {
    return preference;
  }

  public String getService() {
    return service;
  }

  public String getReplacement() {
    return replacement;
  }

  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("NaptrRR [order=").append(order).append(", preference=")
        .append(preference).append(", service=").append(service).
        append(", replacement=").append(replacement).append(", flags=")
        .append(flags).append(", regexp=").append(regexp).append("]");
    return sb.toString();
  }
}
