/*
 * Immutable value of one SRV record: priority, weight, port and target are set once in the
 * constructor and read through getters.
 */
package com.rallavex.proximo.dns;

/**
 * Holds SRV RR data.
 */
public class SrvRR {
  /**
   * Package-private, so the sorters compare priorities directly.
   */
  final int priority;

  final int weight;

  final int port;

  final String target;

  public SrvRR(int priority, int weight, int port, String target) {
    super();
    this.priority = priority;
    this.weight = weight;
    this.port = port;
    this.target = target;
  }

  public int getPriority() {
    return priority;
  }

  public int getWeight() {
    return weight;
  }

  public int getPort() {
    return port;
  }

  public String getTarget() {
    return target;
  }

  /**
   * Example: priority 10, weight 0, port 5060, target "high.example.test." gives "SrvRR
   * [priority=10, weight=0, port=5060, target=high.example.test.]".
   */
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("SrvRR [priority=").append(priority).append(", weight=")
        .append(weight).append(", port=").append(port)
        .append(", target=").append(target).append("]");
    return sb.toString();
  }
}
