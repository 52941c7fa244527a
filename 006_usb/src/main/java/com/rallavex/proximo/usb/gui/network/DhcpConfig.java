/*
 * Records, for each of four DHCP-related fields, whether its value is set statically or taken from
 * the lease on a named network interface, and converts that choice to and from a dhclient
 * configuration. Setters put one entry per field into the shared dhcpValues map, replacing any
 * earlier entry for that field. generateDhConfig turns static fields into supersede options and
 * interface fields into per-device request blocks. loadDhConfig clears the map and rebuilds it
 * from supersede options and from the request lists inside interface blocks.
 */
package com.rallavex.proximo.usb.gui.network;

import com.rallavex.proximo.usb.utils.Logger;
import com.rallavex.rpp.networkconfig.dhclient.DefaultOption;
import com.rallavex.rpp.networkconfig.dhclient.DhClientConfig;
import com.rallavex.rpp.networkconfig.dhclient.DhClientOption;
import com.rallavex.rpp.networkconfig.dhclient.DhcpLeaseTimeOption;
import com.rallavex.rpp.networkconfig.dhclient.DhcpOption;
import com.rallavex.rpp.networkconfig.dhclient.DhcpOptionName;
import com.rallavex.rpp.networkconfig.dhclient.DomainNameOption;
import com.rallavex.rpp.networkconfig.dhclient.DomainNameServersOption;
import com.rallavex.rpp.networkconfig.dhclient.DomainSearchOption;
import com.rallavex.rpp.networkconfig.dhclient.HostNameOption;
import com.rallavex.rpp.networkconfig.dhclient.InterfaceBlockOption;
import com.rallavex.rpp.networkconfig.dhclient.RequestOption;
import com.rallavex.rpp.networkconfig.dhclient.RequireOption;
import com.rallavex.rpp.networkconfig.dhclient.SendOption;
import com.rallavex.rpp.networkconfig.dhclient.SupersedeOption;
import com.rallavex.rpp.networkconfig.filesystem.FileSystemNetworkConfig;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Represents a DHCP Configuration
 *
 * This object collects configuration relating to a DHCP client.  It allows for a dhClientConfig object
 * to be produced given this configuration.  It is used with the {@link FileSystemNetworkConfig}
 *
 */

public class DhcpConfig {
    /*
     * ---------- Constants ----------
     */

    public enum DhcpField {
         /**
          * The four fields a user can configure; each appears at most once as a key of dhcpValues.
          */
         HOSTNAME
        ,DOMAIN
        ,SEARCH
        ,SERVERS
    };

    /*
     * ---------- Types ----------
     */
    private static class DhcpFieldValue {
        /**
         * STATIC means value holds the literal setting (from the setters, a String for hostname
         * and domain or a List for search domains and servers); INTERFACE means value holds the
         * device name whose lease supplies the field.
         */
        public enum DhcpFieldSource {
            STATIC,
            INTERFACE;
        }

        DhcpFieldSource source;
        Object value;

        private DhcpFieldValue(DhcpFieldSource source,Object value) {
            this.source = source;
            this.value = value;
        }

        @Override
        public String toString() {
            // Used in log lines; the value goes through getString so address lists print as host
            // addresses.
            return "[src=" + source + "  value=" + DhcpConfig.getString(value) + "]";
        }
    }

    /*
     * ---------- Attributes ----------
     */
    private Map<DhcpField,DhcpFieldValue> dhcpValues = new HashMap<DhcpField,DhcpFieldValue>();

    /*
     * ---------- Methods ----------
     */

    public void setHostnameStatic(String value) {
        dhcpValues.put(DhcpField.HOSTNAME, new DhcpFieldValue(DhcpFieldValue.DhcpFieldSource.STATIC,value));
    }

    public void setHostnameInterface(String value) {
        dhcpValues.put(DhcpField.HOSTNAME, new DhcpFieldValue(DhcpFieldValue.DhcpFieldSource.INTERFACE,value));
    }

    public void setDomainStatic(String value) {
        dhcpValues.put(DhcpField.DOMAIN, new DhcpFieldValue(DhcpFieldValue.DhcpFieldSource.STATIC,value));
    }

    public void setDomainInterface(String value) {
        dhcpValues.put(DhcpField.DOMAIN, new DhcpFieldValue(DhcpFieldValue.DhcpFieldSource.INTERFACE,value));
    }

    public void setSearchDomainsStatic(List<String> values) {
        // The list is copied so later changes to the caller's list do not alter the stored
        // setting.
        List<String> myvalues = new ArrayList<String>();
        myvalues.addAll(values);
        dhcpValues.put(DhcpField.SEARCH, new DhcpFieldValue(DhcpFieldValue.DhcpFieldSource.STATIC,myvalues));
    }

    public void setSearchDomainsInterface(String value) {
        dhcpValues.put(DhcpField.SEARCH, new DhcpFieldValue(DhcpFieldValue.DhcpFieldSource.INTERFACE,value));
    }

    public void setServersStatic(List<InetAddress> values) {
        List<InetAddress> myvalues = new ArrayList<InetAddress>();
        // keep at most three servers
        for (InetAddress addr : values) {
            myvalues.add(addr);
            // Only the first three addresses are kept: given five, the stored list holds the first
            // three. An empty input stores an empty list.
            if (myvalues.size() >= 3) {
                break;
            }
        }
        dhcpValues.put(DhcpField.SERVERS, new DhcpFieldValue(DhcpFieldValue.DhcpFieldSource.STATIC,myvalues));
    }

    public void setServersInterface(String value) {
        dhcpValues.put(DhcpField.SERVERS, new DhcpFieldValue(DhcpFieldValue.DhcpFieldSource.INTERFACE,value));
    }

    /**
     * False both when the field was never set and when it is taken from an interface.
     */
    public boolean isStatic(DhcpField field) {
        DhcpFieldValue value = dhcpValues.get(field);
        if (value != null && value.source == DhcpFieldValue.DhcpFieldSource.STATIC) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the device name only for interface-sourced fields and null for unset or static ones,
     * so null tells a caller the field has no interface source.
     */
    public String getFieldInterface(DhcpField field) {
        DhcpFieldValue value = dhcpValues.get(field);
        if (value != null && value.source == DhcpFieldValue.DhcpFieldSource.INTERFACE) {
            return (String)value.value;
        }

        return null;
    }

    /**
     * Returns the stored object as is, a String or a List depending on the field and how it was
     * set; null when the field is unset or interface-sourced.
     */
    public Object getFieldStatic(DhcpField field) {
        DhcpFieldValue value = dhcpValues.get(field);
        if (value != null && value.source == DhcpFieldValue.DhcpFieldSource.STATIC) {
            return value.value;
        }

        return null;
    }

    /**
     * 90 × 24 × 3600 = 7,776,000 seconds, sent as the requested lease time.
     */
    private static final Integer NINETY_DAY_LEASE = 90 * 24 * 3600;

    public DhClientConfig generateDhConfig(FileSystemNetworkConfig netConfig) {
        // Starts from every option this configuration may request globally; each static field
        // later removes its own option so the server is not asked for a value that the supersede
        // will replace.
        EnumSet<DhcpOptionName> requestOptions = EnumSet.of(
              DhcpOptionName.SUBNET_MASK
             ,DhcpOptionName.ROUTERS
             ,DhcpOptionName.HOST_NAME
             ,DhcpOptionName.DOMAIN_NAME
             ,DhcpOptionName.DOMAIN_NAME_SERVERS
             ,DhcpOptionName.DOMAIN_SEARCH
        );
        Collection<DhClientOption<?>> dhcpOptions = new ArrayList<DhClientOption<?>>();

        // The lease-time send option is always the first option in the generated config, ahead of
        // any supersede, request or interface option.
        dhcpOptions.add(new SendOption(new DhcpLeaseTimeOption(NINETY_DAY_LEASE)));
        /* prepare to add interface statements */
        Map<String,EnumSet<DhcpOptionName>> interfaces = new HashMap<String,EnumSet<DhcpOptionName>>();
        Set<Entry<DhcpField, DhcpFieldValue>> entrySet = dhcpValues.entrySet();
        // Entries come in HashMap order, so the order of the supersede options is not tied to the
        // declaration order of DhcpField.
        for (Entry<DhcpField, DhcpFieldValue> entry : entrySet) {
            DhcpField key = entry.getKey();
            DhcpFieldValue value = entry.getValue();

            // value is a DhcpFieldValue, so getString takes its last branch and prints its
            // toString followed by the class name in braces.
            Logger.log("Processing dhcpValue: key=" + key + "   value=" + getString(value));

            // If it's a static item, it uses the global supersede mechanism
            if (value.source == DhcpFieldValue.DhcpFieldSource.STATIC) {
                SupersedeOption option = null;
                switch (key) {
                    case HOSTNAME:
                        requestOptions.remove(DhcpOptionName.HOST_NAME);
                        option = new SupersedeOption(new HostNameOption((String)value.value));
                        break;

                    case DOMAIN:
                        requestOptions.remove(DhcpOptionName.DOMAIN_NAME);
                        option = new SupersedeOption(new DomainNameOption((String)value.value));
                        break;

                    case SEARCH:
                        requestOptions.remove(DhcpOptionName.DOMAIN_SEARCH);
                        option = new SupersedeOption(new DomainSearchOption((Collection)value.value));
                        break;

                    case SERVERS:
                        requestOptions.remove(DhcpOptionName.DOMAIN_NAME_SERVERS);
                        // An empty static server list adds no supersede option, so the client then
                        // neither requests nor overrides name servers globally.
                        if (((Collection)value.value).size() > 0) {
                            option = new SupersedeOption(new DomainNameServersOption((Collection)value.value));
                        }
                        break;
                        
                    default:
                        break;
                }

                if (option != null) {
                    dhcpOptions.add(option);
                }
            }
            // Otherwise: look up the interface named by the value for this key
            else {
                // Fields that name the same device share one request set, so choosing eth0 for
                // both domain and servers produces a single eth0 block.
                EnumSet<DhcpOptionName> interfaceRequests = interfaces.get((String)value.value);
                if (interfaceRequests == null) {
                    /* interface not found: add new */
                    interfaceRequests = EnumSet.noneOf(DhcpOptionName.class);
                    /* automatically request ROUTERs and SUBNET_MASK */
                    interfaceRequests.add(DhcpOptionName.ROUTERS);
                    interfaceRequests.add(DhcpOptionName.SUBNET_MASK);
                    interfaces.put((String)value.value, interfaceRequests);
                    Logger.log("Processing interface: dev=" + (String)value.value + "   value=" + interfaceRequests);
                }

                /* add the requested item */
                switch (key) {
                    case HOSTNAME:
                        interfaceRequests.add(DhcpOptionName.HOST_NAME);
                        break;

                    case DOMAIN:
                        interfaceRequests.add(DhcpOptionName.DOMAIN_NAME);
                        break;

                    case SEARCH:
                        interfaceRequests.add(DhcpOptionName.DOMAIN_SEARCH);
                        break;

                    case SERVERS:
                        interfaceRequests.add(DhcpOptionName.DOMAIN_NAME_SERVERS);
                        break;
                        
                    default:
                        break;
                }
            }
        }

        // Added after the loop so the set reflects every static removal; interface-sourced fields
        // stay in it, since only static fields remove their option.
        dhcpOptions.add(new RequestOption(requestOptions));

        // process each interface
        for (Entry<String,EnumSet<DhcpOptionName>> entry : interfaces.entrySet()) {
            // Example: hostname static box1 with domain and servers from eth0 gives the lease send
            // option, a supersede of box1, a global request without host name, and one eth0 block
            // that requests subnet mask, routers, domain name and name servers, requires subnet
            // mask and routers, and defaults the domain to localdomain.
            String key = entry.getKey();
            EnumSet<DhcpOptionName> value = entry.getValue();
            Collection<DhClientOption<?>> interfaceOptions = new ArrayList<DhClientOption<?>>();
            interfaceOptions.add(new RequestOption(value));
            // Every interface block requires subnet mask and routers, the same two options that
            // are added to each new per-device request set.
            interfaceOptions.add(new RequireOption(EnumSet.<DhcpOptionName>of(
                 DhcpOptionName.SUBNET_MASK
                ,DhcpOptionName.ROUTERS)));
            // Defaults of localhost and localdomain are added only when the block requests a host
            // name or a domain name; search domains and servers get no default.
            if (value.contains(DhcpOptionName.HOST_NAME)) {
                interfaceOptions.add(new DefaultOption(new HostNameOption("localhost")));
            }
            if (value.contains(DhcpOptionName.DOMAIN_NAME)) {
                interfaceOptions.add(new DefaultOption(new DomainNameOption("localdomain")));
            }


            // Block order follows the HashMap of device names, so it is not tied to the order in
            // which fields were set.
            dhcpOptions.add(new InterfaceBlockOption(key,interfaceOptions));
        }

        return new DhClientConfig(dhcpOptions);
    }

    /**
     * Formats values for log lines: a String as is; a List with " , " after each element and its
     * size at the end, e.g. [a , b , ](2) for two strings, with InetAddress elements shown as host
     * addresses; anything else with its class name.
     */
    private static String getString(Object obj) {
        if (obj instanceof String) {
            return (String)obj;
        } else if (obj instanceof List) {
            StringBuffer sb = new StringBuffer();
            sb.append("[");
            for (Object o : (List)obj) {
                if (o instanceof String) {
                    sb.append(o);
                } else if (o instanceof InetAddress) {
                    sb.append(((InetAddress)o).getHostAddress());
                } else {
                    sb.append(o.toString() + "[" + o.getClass().getCanonicalName() + "]");
                }
                sb.append(" , ");
            }
            sb.append("](" + ((List)obj).size() + ")");
            return sb.toString();
        } else {
            return obj.toString() + "{" + obj.getClass().getCanonicalName() + "}";
        }
    }

    /**
     * Load the DhcpConfig from a designated dhClientConfig
     * @param dhClientConfig config to load from <br/>
     *              note that null is acceptable (causes a reset to default)
     * @return true if successful
     */
    public boolean loadDhConfig(DhClientConfig dhClientConfig) {
        // Reset
        dhcpValues.clear();

        Logger.log("Loading DHCP Configuration");

        // With a null config the map stays empty, so every field reads as unset, isStatic returns
        // false and both getters return null.
        if (dhClientConfig == null) {
            return true;
        }

        // go through each option
        Collection<DhClientOption<?>> options = dhClientConfig.getOptions();
        // Only supersede options and interface blocks are read; other top-level options, such as
        // the global request and the lease send option, are passed over.
        for (DhClientOption<?> option : options) {
            // Look for supersede
            if (option.getOptionName() == DhClientOption.OptionName.SUPERSEDE) {
                // Each supersede is cast to a DhcpOption wrapper; the inner option name selects
                // the field, and its value is stored unchanged as the static value.
                DhcpOptionName optionName = ((DhcpOption)((SupersedeOption)option).getValue()).getDhcpOptionName();
                Object optionValue = ((DhcpOption)((SupersedeOption)option).getValue()).getValue();

                Logger.log("Loading supersede: name=" + optionName + "  value=" + getString(optionValue));

                // Each put replaces any earlier entry for that field, so when one field is both
                // superseded and requested in an interface block, whichever option comes later in
                // the config decides its source.
                switch(optionName) {
                    case HOST_NAME:
                    dhcpValues.put(DhcpField.HOSTNAME, new DhcpFieldValue(DhcpFieldValue.DhcpFieldSource.STATIC,optionValue));
                    break;

                    case DOMAIN_NAME:
                    dhcpValues.put(DhcpField.DOMAIN, new DhcpFieldValue(DhcpFieldValue.DhcpFieldSource.STATIC,optionValue));
                    break;

                    case DOMAIN_SEARCH:
                    dhcpValues.put(DhcpField.SEARCH, new DhcpFieldValue(DhcpFieldValue.DhcpFieldSource.STATIC,optionValue));
                    break;

                    case DOMAIN_NAME_SERVERS:
                    dhcpValues.put(DhcpField.SERVERS, new DhcpFieldValue(DhcpFieldValue.DhcpFieldSource.STATIC,optionValue));
                    break;

                    default:
                        // Supersedes of other DHCP options are logged and not kept.
                        Logger.error("Unrecognized name: " + optionName);
                        break;
                }
            }

            // look for interface statement
            if (option.getOptionName() == DhClientOption.OptionName.INTERFACE) {
                // Only the request statements inside the block are read; require and default
                // statements in the same block are not examined.
                String deviceName = ((InterfaceBlockOption)option).getDeviceName();
                Logger.log("Loading interface block: name=" + deviceName);

                // go through options
                for (DhClientOption<?> interfaceOption : ((InterfaceBlockOption)option).getValue()) {
                    // look for request statements
                    if (interfaceOption.getOptionName() == DhClientOption.OptionName.REQUEST) {
                        Collection<DhcpOptionName> requests = ((RequestOption)interfaceOption).getValue();
                        // go through request items
                        for (DhcpOptionName request : requests) {
                            // if it matches a request we are watching
                            switch (request) {
                                // Requests for routers and subnet mask fall through to default and
                                // set nothing, so only the four tracked options can mark a field
                                // as interface-sourced.
                                case HOST_NAME:
                                    dhcpValues.put(DhcpField.HOSTNAME, new DhcpFieldValue(DhcpFieldValue.DhcpFieldSource.INTERFACE,deviceName));
                                    break;

                                case DOMAIN_NAME:
                                    dhcpValues.put(DhcpField.DOMAIN, new DhcpFieldValue(DhcpFieldValue.DhcpFieldSource.INTERFACE,deviceName));
                                    break;

                                case DOMAIN_SEARCH:
                                    dhcpValues.put(DhcpField.SEARCH, new DhcpFieldValue(DhcpFieldValue.DhcpFieldSource.INTERFACE,deviceName));
                                    break;

                                case DOMAIN_NAME_SERVERS:
                                    dhcpValues.put(DhcpField.SERVERS, new DhcpFieldValue(DhcpFieldValue.DhcpFieldSource.INTERFACE,deviceName));
                                    break;

                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }

        return true;
    }
}
