/*
 * Turns bonding options into "name=value" text, parses a space-separated string of such pairs back
 * into typed option subclasses, and compares options by that text. fromOptionsString splits the
 * input on spaces and passes each token to fromString. fromString checks the token's shape, maps
 * the name to an OptionName constant, then parses the value for that option. Any failure is logged
 * and gives null, which the caller drops. Equality and hashing both use toString, so a subclass
 * that overrides toString, as use_carrier and arp_ip_target do, also changes what counts as equal.
 */
package com.rallavex.rpp.networkconfig.bonding;

import com.rallavex.rpp.networkconfig.AbstractConfigurationOption;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A bonding configuration option - or a group of related options.
 */
public abstract class BondingOption<V> extends AbstractConfigurationOption<V> {

    /**
     * Static because only the static parsing methods log; a rejected token is reported here and
     * skipped rather than thrown.
     */
    private static final Logger LOG = LoggerFactory.getLogger(BondingOption.class);

    /**
     * Character used to split option name from the option value.
     */
    protected static final String NAME_VALUE_SPLIT_CHAR = "=";

    /**
     * Log format used when an option value is invalid.
     */
    private static final String INVALID_VALUE_FMT = "Invalid value [{}] for {} option";

    /**
     * Name enum for the valid bonding options.
     */
    protected static enum OptionName {
        /**
         * fromString upper-cases the name part before looking it up among these constants, so
         * names match case-insensitively; for example "Arp_Ip_Target" resolves to ARP_IP_TARGET.
         */
        AD_SELECT,
        ARP_INTERVAL,
        ARP_IP_TARGET,
        ARP_VALIDATE,
        DOWNDELAY,
        FAIL_OVER_MAC,
        MIIMON,
        MODE,
        PRIMARY,
        PRIMARY_RESELECT,
        RESEND_IGMP,
        UPDELAY,
        USE_CARRIER,
        XMIT_HASH_POLICY;

        @Override
        public String toString() {
            return this.name().toLowerCase();
        }
    }

    /**
     * Constructor with the option value.
     *
     * @param value
     *            represents the bonding option value
     */
    public BondingOption(final V value) {
        super(value);
    }

    /**
     * Relies on the value's own toString: the enum values render in lower case and BondingMode
     * renders its digit. So new ModeOption(BondingMode.ACTIVE_BACKUP) prints "mode=1", which
     * fromString reads back to the same mode.
     */
    @Override
    public String toString() {
        return this.getName() + NAME_VALUE_SPLIT_CHAR + this.getValue();
    }

    /**
     * From a String, returns a list of bonding options.
     *
     * @param optionsString
     *            the String representing the bonding options
     * @return a list of bonding options
     */
    public static List<BondingOption<?>> fromOptionsString(final String optionsString) {
        List<BondingOption<?>> options = new ArrayList<BondingOption<?>>();
        // Only null or blank input is caught here; that case returns the empty list, never null.
        if (optionsString != null && !optionsString.trim().isEmpty()) {
            // Splitting on a single space turns two adjacent spaces into an empty token, which
            // fromString rejects for lacking '=' and logs; the other pairs are still parsed.
            for (String nameValuePair : optionsString.split(" ")) {
                BondingOption<?> option = fromString(nameValuePair);
                if (option != null) {
                    options.add(option);
                }
            }
            return options;
        }
        return options;
    }
    /**
     * Creates a Bonding Option from a name/value pair formatted as "name=value".
     *
     * @param nameValuePair
     *            the name/value pair
     * @return the corresponding bonding option, or null if it is invalid
     */
    protected static BondingOption<?> fromString(final String nameValuePair) {
        // A token must contain '=' to be considered at all.
        if (nameValuePair == null || !nameValuePair.contains(NAME_VALUE_SPLIT_CHAR)) {
            LOG.error("Invalid bonding option {}", nameValuePair);
            return null;
        }
        // split drops trailing empty strings, so "mode=" yields one part and "a=b=c" yields three;
        // both are rejected by the length check.
        String[] parts = nameValuePair.split(NAME_VALUE_SPLIT_CHAR);
        if (parts.length != 2) {
            LOG.error("Invalid bonding option {}", nameValuePair);
            return null;
        }

        OptionName optionName;
        try {
            optionName = OptionName.valueOf(parts[0].toUpperCase());
        } catch (IllegalArgumentException e) {
            LOG.error("Invalid bonding option {}", parts[0]);
            return null;
        }

        // Stays null whenever a branch fails to parse its value, since every catch only logs.
        BondingOption<?> option = null;
        switch (optionName) {
            case PRIMARY:
                option = new PrimaryInterfaceOption(parts[1]);
                break;
            case MODE:
                try {
                    // MODE takes the digit text the kernel uses, not a name: "mode=4" gives
                    // IEEE_8023AD, while "mode=802.3ad" is rejected.
                    BondingMode value = BondingMode.fromString(parts[1]);
                    option = new ModeOption(value);
                } catch (IllegalArgumentException e) {
                    LOG.error(INVALID_VALUE_FMT, parts[1], optionName);
                }
                break;
            case PRIMARY_RESELECT:
                try {
                    PrimarySlaveReselectValue value = PrimarySlaveReselectValue.valueOf(parts[1].toUpperCase());
                    option = new PrimarySlaveReselectOption(value);
                } catch (IllegalArgumentException e) {
                    LOG.error(INVALID_VALUE_FMT, parts[1], optionName);
                }
                break;
            case FAIL_OVER_MAC:
                try {
                    FailOverMacPolicy value = FailOverMacPolicy.valueOf(parts[1].toUpperCase());
                    option = new FailOverMacOption(value);
                } catch (IllegalArgumentException e) {
                    LOG.error(INVALID_VALUE_FMT, parts[1], optionName);
                }
                break;
            case XMIT_HASH_POLICY:
                try {
                    // '+' is replaced with '_' before the lookup, so a value written with '+'
                    // matches the constant spelled with '_' in the same places.
                    XmitHashPolicy value = XmitHashPolicy.valueOf(parts[1].toUpperCase().replace('+', '_'));
                    option = new XmitHashPolicyOption(value);
                } catch (IllegalArgumentException e) {
                    LOG.error(INVALID_VALUE_FMT, parts[1], optionName);
                }
                break;
            case MIIMON:
                try {
                    // Integer.valueOf accepts any int, negatives included; no range is checked for
                    // the millisecond options.
                    Integer value = Integer.valueOf(parts[1]);
                    option = new MiiMonOption(value);
                } catch (NumberFormatException e) {
                    LOG.error(INVALID_VALUE_FMT, parts[1], optionName);
                }
                break;
            case UPDELAY:
                try {
                    Integer value = Integer.valueOf(parts[1]);
                    option = new UpDelayOption(value);
                } catch (NumberFormatException e) {
                    LOG.error(INVALID_VALUE_FMT, parts[1], optionName);
                }
                break;
            case DOWNDELAY:
                try {
                    Integer value = Integer.valueOf(parts[1]);
                    option = new DownDelayOption(value);
                } catch (NumberFormatException e) {
                    LOG.error(INVALID_VALUE_FMT, parts[1], optionName);
                }
                break;
            case AD_SELECT:
                try {
                    AggregationValue value = AggregationValue.valueOf(parts[1].toUpperCase());
                    option = new AggregationOption(value);
                } catch (IllegalArgumentException e) {
                    LOG.error(INVALID_VALUE_FMT, parts[1], optionName);
                }
                break;
            case USE_CARRIER:
                try {
                    Integer value = Integer.valueOf(parts[1]);
                    // Only 0 and 1 map to a UseCarrierOption; "use_carrier=2" is logged and gives
                    // null.
                    switch (value) {
                        case 0:
                            option = new UseCarrierOption(false);
                            break;
                        case 1:
                            option = new UseCarrierOption(true);
                            break;
                        default:
                            LOG.error(INVALID_VALUE_FMT, parts[1], optionName);
                    }
                } catch (NumberFormatException e) {
                    LOG.error(INVALID_VALUE_FMT, parts[1], optionName);
                }
                break;
            case ARP_INTERVAL:
                try {
                    Integer value = Integer.valueOf(parts[1]);
                    option = new ArpIntervalOption(value);
                } catch (NumberFormatException e) {
                    LOG.error(INVALID_VALUE_FMT, parts[1], optionName);
                }
                break;
            case ARP_IP_TARGET:
                // Each comma-separated entry goes through InetAddress.getByName, so a host name
                // may be resolved rather than parsed. Entries that fail are logged and skipped one
                // by one, and the option is built if at least one resolves. More than 16 resolved
                // addresses make the constructor throw IndexOutOfBoundsException, which propagates
                // out of this method.
                List<InetAddress> targetAddresses = new ArrayList<InetAddress>();
                for (String ipAddr: parts[1].split(",")) {
                    try {
                        targetAddresses.add(InetAddress.getByName(ipAddr));
                    } catch (UnknownHostException e) {
                        LOG.error(INVALID_VALUE_FMT, ipAddr, optionName);
                    }
                }
                if (!targetAddresses.isEmpty()) {
                    option = new ArpIpTargetOption(targetAddresses.toArray(new InetAddress[0]));
                } else {
                    LOG.error("No valid target addresses for {} option", optionName);
                }
                break;
            case ARP_VALIDATE:
                try {
                    ArpValidateValue value = ArpValidateValue.valueOf(parts[1].toUpperCase());
                    option = new ArpValidateOption(value);
                } catch (IllegalArgumentException e) {
                    LOG.error(INVALID_VALUE_FMT, parts[1], optionName);
                }
                break;
            case RESEND_IGMP:
                try {
                    // Byte.valueOf accepts only -128 to 127. "resend_igmp=200" throws
                    // NumberFormatException, a subclass of IllegalArgumentException, so this catch
                    // handles it.
                    Byte value = Byte.valueOf(parts[1]);
                    option = new ResendIgmpOption(value);
                } catch (IllegalArgumentException e) {
                    LOG.error(INVALID_VALUE_FMT, parts[1], optionName);
                }
                break;
            // Every current OptionName constant has its own case, so this branch is reached only
            // for a constant added to the enum without a case here.
            default:
                LOG.error("Unsupported bonding option {}", optionName);
        }
        return option;
    }

    @Override
    public int hashCode() {
        // Matches equals because both derive from toString: options that render the same text hash
        // alike.
        return this.toString().hashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        // Two options are equal when their rendered text matches, regardless of subclass. For
        // ArpIpTargetOption, target order affects the joined list, so the same addresses in
        // another order are not equal.
        return obj instanceof BondingOption && this.toString().equals(obj.toString());
    }
}
