/*
 * Immutable holder for one gatekeeper entry parsed from a DNS TXT string: its identification,
 * domain, port and priority. DnsTextH225RasParser orders these by ascending gkPriority.
 */
package com.rallavex.proximo.dns;

public class H225RasTxtRecord {
  private final String gkIdentification;
  private final String gkDomain;
  private final int gkPort;
  private final int gkPriority;

  public H225RasTxtRecord(String gkIdentification, String gkDomain, int gkPort,
      int gkPriority) {
    this.gkIdentification = gkIdentification;
    this.gkDomain = gkDomain;
    this.gkPort = gkPort;
    this.gkPriority = gkPriority;
  }

  public String getGkIdentification() {
    return gkIdentification;
  }

  public String getGkDomain() {
    return gkDomain;
  }

  public int getGkPort() {
    return gkPort;
  }

  public int getGkPriority() {
    return gkPriority;
  }

  /**
   * Lists all four fields in declaration order.
   */
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("H225RasTxtRecord [gkIdentification=").append(
        getGkIdentification());
    sb.append(", gkDomain=").append(getGkDomain());
    sb.append(", gkPort=").append(getGkPort());
    sb.append(", gkPriority=").append(getGkPriority()).append("]");
    return sb.toString();
  }
}
