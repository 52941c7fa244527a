/*
 * Holds one policy routing rule: a fixed preference and table id plus optional selectors (type,
 * source and destination address, firewall mark, device, type of service). toString renders it as
 * a readable summary and encode as a keyword/value argument string. The constructor checks the
 * table id against the configured bounds. The address setters keep both addresses in one IP
 * family, so a rule built through them never mixes families. clone copies every field and clones
 * the two addresses, so the copy can be edited without touching the original.
 */
package com.rallavex.rpp.networkconfig.ip.rule;

import com.rallavex.rpp.networkconfig.NetworkConfigConstants;
import com.rallavex.rpp.networkconfig.ip.Encodable;
import com.rallavex.rpp.networkconfig.ip.IpFamily;
import com.rallavex.rpp.networkconfig.ip.TypeOfService;
import com.rallavex.rpp.networkconfig.ip.addr.NetworkAddress;
import com.rallavex.rpp.networkconfig.ip.route.NetworkRouteType;

public class RoutingRule implements Cloneable, Encodable {

  /**
   * Ordering key emitted as prio by encode; unlike tableId it is not range-checked and may be any
   * int.
   */
  private final int preference;
  private final int tableId;
  private NetworkRouteType ruleType;
  private NetworkAddress fromAddress;
  private NetworkAddress toAddress;
  private Integer fwMark;
  private String deviceName;
  private TypeOfService tos;

  public RoutingRule(final int preference, final int tableId) {
    this.preference = preference;
    // Rejects a table id outside the inclusive range MIN_ROUTE_TABLE_ID..MAX_ROUTE_TABLE_ID before
    // assigning it, so no instance holds an out-of-range table.
    if (tableId < NetworkConfigConstants.MIN_ROUTE_TABLE_ID || tableId > NetworkConfigConstants.MAX_ROUTE_TABLE_ID) {
      throw new IllegalArgumentException("Invalid tableId");
    }
    this.tableId = tableId;
  }

  public int getTableId() {
    return tableId;
  }

  public NetworkAddress getFromAddress() {
    return fromAddress;
  }

  /**
   * Reads the family from fromAddress only, so the source address must be set first; with it null
   * this dereference throws NullPointerException.
   */
  public IpFamily getIpFamily() {
    return fromAddress.getIpFamily();
  }

  public void setFromAddress(final NetworkAddress fromAddress) {
    // The family check runs only when both addresses are non-null; passing null always succeeds
    // and clears the source selector.
    if (fromAddress != null && toAddress != null && fromAddress.getIpFamily() != toAddress.getIpFamily()) {
      throw new IllegalArgumentException("Address assignment would result in mixed IP families");
    }
    this.fromAddress = fromAddress;
  }

  public NetworkAddress getToAddress() {
    return toAddress;
  }

  public void setToAddress(final NetworkAddress toAddress) {
    // Same rule as setFromAddress, seen from the destination side, so the two setters can be
    // called in either order.
    if (toAddress != null && fromAddress != null && fromAddress.getIpFamily() != toAddress.getIpFamily()) {
      throw new IllegalArgumentException("Address assignment would result in mixed IP families");
    }
    this.toAddress = toAddress;
  }

  public Integer getFwMark() {
    return fwMark;
  }

  public void setFwMark(final Integer fwMark) {
    this.fwMark = fwMark;
  }

  public String getDeviceName() {
    return deviceName;
  }

  public void setDeviceName(final String deviceName) {
    this.deviceName = deviceName;
  }

  public int getPreference() {
    return preference;
  }

  public TypeOfService getTos() {
    return tos;
  }

  public void setTos(final TypeOfService tos) {
    this.tos = tos;
  }

  public NetworkRouteType getRuleType() {
    return ruleType;
  }

  public void setRuleType(final NetworkRouteType ruleType) {
    // Accepts only types in ROUTING_RULE_TYPES; anything else throws and leaves the current type
    // unchanged.
    if (!NetworkConfigConstants.ROUTING_RULE_TYPES.contains(ruleType)) {
      throw new IllegalArgumentException("Invalid routing rule type");
    }
    this.ruleType = ruleType;
  }

  @Override
  public String toString() {
    // Debug summary that differs from encode: it omits prefix lengths, prints tos through its own
    // toString, and uses a different field order.
    final StringBuilder sb = new StringBuilder("Rule[");
    sb.append(preference).append(':');
    if (null != ruleType) {
      sb.append(" type=").append(ruleType);
    }
    if (null != fromAddress) {
      sb.append(" from=").append(fromAddress.getAddress().getHostAddress());
    }
    if (null != fwMark) {
      sb.append(" fwmark=").append(fwMark);
    }
    if (null != deviceName) {
      sb.append(" dev=").append(deviceName);
    }
    if (null != toAddress) {
      sb.append(" to=").append(toAddress.getAddress().getHostAddress());
    }
    if (null != tos) {
      sb.append(" tos=").append(tos);
    }
    sb.append(" table=").append(tableId);
    sb.append(']');

    return sb.toString();

  }

  @Override
  public String encode() {
    final StringBuilder toStringBuilder = new StringBuilder();
    // Each optional part adds a leading space only when the builder already holds text, so the
    // first part starts the string without one.
    if (ruleType != null) {
      toStringBuilder.append(toStringBuilder.length() > 0 ? " " : "").append("type").append(" ")
          .append(ruleType.name().toLowerCase());
    }
    if (fromAddress != null) {
      toStringBuilder.append(toStringBuilder.length() > 0 ? " " : "").append("from").append(" ")
          .append(fromAddress.getAddress().getHostAddress());
      // A prefix length of 0 is left out, so a /0 address encodes as the bare host address.
      if (fromAddress.getPrefixLength() > 0) {
        toStringBuilder.append("/").append(fromAddress.getPrefixLength());
      }
    }
    if (toAddress != null) {
      toStringBuilder.append(toStringBuilder.length() > 0 ? " " : "").append("to").append(" ")
          .append(toAddress.getAddress().getHostAddress());
      if (toAddress.getPrefixLength() > 0) {
        toStringBuilder.append("/").append(toAddress.getPrefixLength());
      }
    }
    if (deviceName != null) {
      toStringBuilder.append(toStringBuilder.length() > 0 ? " " : "").append("dev").append(" ").append(deviceName);
    }
    if (tos != null) {
      // Formats as hex with at least two digits: a byteValue of 16 yields 0x10.
      toStringBuilder.append(toStringBuilder.length() > 0 ? " " : "").append("tos").append(" ")
          .append(String.format("0x%02x", tos.byteValue()));
    }
    if (fwMark != null) {
      // %x on an Integer prints its two's complement form, so 255 gives 0xff and -1 gives
      // 0xffffffff.
      toStringBuilder.append(toStringBuilder.length() > 0 ? " " : "").append("fwmark").append(" ")
          .append(String.format("0x%x", fwMark));
    }
    toStringBuilder.append(toStringBuilder.length() > 0 ? " " : "").append("table").append(" ").append(tableId)
        .append(" ").append("prio").append(" ").append(preference);
    return toStringBuilder.toString().trim();
  }

  @Override
  public RoutingRule clone() {
    // Goes through the constructor, so tableId is validated again; the fields are then set
    // directly, skipping the setters' family and type checks, which the source's own values
    // already passed.
    RoutingRule rule = new RoutingRule(preference, tableId);
    rule.deviceName = deviceName;
    // Only the two addresses are cloned; every other reference is shared between the original and
    // the copy.
    rule.fromAddress = null == fromAddress ? null : fromAddress.clone();
    rule.fwMark = fwMark;
    rule.ruleType = ruleType;
    rule.toAddress = null == toAddress ? null : toAddress.clone();
    rule.tos = tos;
    return rule;
  }
}
