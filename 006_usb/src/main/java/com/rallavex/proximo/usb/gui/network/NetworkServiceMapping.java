/*
 * Keeps a mapping from each network service type to the Ethernet interface that carries it, plus
 * an optional IPv4 NAT address per device name. It round-trips both through a bash script in the
 * cluster config directory. Callers fill the mapping through setInterface, one Services group at a
 * time, or get it from load, which parses an existing script against the interfaces a
 * FileSystemNetworkConfig knows. writeNetServicesFile writes one shell variable per interface
 * between two marker lines, each holding an escaped JSON-like object. The parser depends on that
 * exact layout, so writer and parser change together.
 */
package com.rallavex.proximo.usb.gui.network;

import com.google.common.net.InetAddresses;
import com.rallavex.proximo.network.service.NetworkService;
import com.rallavex.proximo.network.service.NetworkService.AddrServiceType;
import com.rallavex.proximo.usb.gui.enums.ConfigEnumHelper;
import com.rallavex.proximo.usb.gui.network.FTSUConfig.Flavor;
import com.rallavex.proximo.usb.utils.Logger;
import com.rallavex.rpp.networkconfig.filesystem.FileSystemNetworkConfig;
import com.rallavex.rpp.networkconfig.ip.link.EthernetInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.FileUtils;

public class NetworkServiceMapping
{
    /**
     * One interface per service type: assigning a type again replaces its earlier interface, and a
     * whole Services group assigned together shares one interface.
     */
    private Map<AddrServiceType,EthernetInterface> serviceMap = new HashMap<AddrServiceType,EthernetInterface>();
    /**
     * Keyed by the device name string, case-sensitive, not by interface object; clearMappings
     * leaves it untouched, so a NAT address is written again for any interface that later regains
     * services.
     */
    private Map<String,InetAddress> natMap = new HashMap<String,InetAddress>();

    /**
     * Nulls are dropped rather than stored, so serviceMap never holds null keys or values, which
     * getServicesForInterface relies on when it calls equals on each value.
     */
    private void assignServiceToInterface(AddrServiceType service,
            EthernetInterface iface)
    {
        if(  (service == null)
          || (iface == null))
        {
            return;
        }
        serviceMap.put(service, iface);
    }

    /**
     * A null or empty collection, or a null interface, leaves the map unchanged.
     */
    private void assignServicesToInterface(Collection<AddrServiceType> services,
            EthernetInterface iface)
    {
        if( (services == null)
            || services.isEmpty()
            || (iface == null))
        {
            return;
        }

        for (AddrServiceType service : services)
        {
            assignServiceToInterface(service, iface);
        }
    }

    /**
     * Distinct interfaces carrying at least one service; as a HashSet its order, and so the order
     * of lines in the script, is unspecified.
     */
    private Set<EthernetInterface> getInterfaces()
    {
        Set<EthernetInterface> ifaces = new HashSet<EthernetInterface>();
        ifaces.addAll(serviceMap.values());
        return ifaces;
    }

    /**
     * Each constant bundles a fixed set of AddrServiceType values with an edge flag, so the GUI
     * assigns whole groups rather than single types.
     */
    enum Services
    {
        management(false, NetworkService.MANAGEMENT_SERVICES),
        signalingLan(false, NetworkService.LAN_SIGNALING_SERVICES),
        signalingWan(true, NetworkService.WAN_SIGNALING_SERVICES),
        mediaLan(false,NetworkService.LAN_MEDIA_SERVICES),
        mediaWan(true, NetworkService.WAN_MEDIA_SERVICES),
        apLan(true,NetworkService.LAN_PROXY_SERVICES),
        apWan(true, NetworkService.WAN_PROXY_SERVICES),
        turnLan(true, NetworkService.LAN_TURN_SERVICES),
        turnWan(true,NetworkService.WAN_TURN_SERVICES);

        private String configValue;
        private String displayString;
        private boolean edgeService;
        private Set<AddrServiceType> serviceTypes;

        private Services(boolean isEdgeService, Set<AddrServiceType> serviceTypes)
        {
            this.serviceTypes = serviceTypes;
            this.edgeService = isEdgeService;
            configValue = name().toLowerCase();
            displayString = ConfigEnumHelper.getConfigEnumString(Services.class, name());
        }

        public boolean isEdgeService()
        {
            return edgeService;
        }

        @Override
        public String toString()
        {
            return displayString;
        }

        public String getConfigValue()
        {
            return configValue;
        }

        /**
         * Exact, case-sensitive match on configValue, the lowercase name: "signalinglan" returns
         * signalingLan, while "signalingLan" or unknown text returns null.
         */
        public static Services getValue(String textValue)
        {
            for (Services value : Services.values())
            {
                if (value.configValue.equals(textValue))
                {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * Only the first type the group's set yields is looked up. After setInterface the whole group
     * agrees, but load assigns types per script line, so a split group answers for that first type
     * alone. An empty set is logged and gives null, as does an unassigned group.
     */
    public EthernetInterface getInterface(Services service)
    {
        Set<AddrServiceType> serviceTypes = service.serviceTypes;
        if(serviceTypes.size() == 0)
        {
            Logger.error("Service set empty for '"+service+"'");
            return null;
        }
        return serviceMap.get(service.serviceTypes.iterator().next());
    }

    /**
     * A null iface changes nothing, so this cannot remove an existing mapping.
     */
    public void setInterface(Services service, EthernetInterface iface)
    {
        assignServicesToInterface(service.serviceTypes, (iface));
    }

    /**
     * Full scan comparing each mapped interface with equals; a null iface gives an empty list, and
     * the order follows the HashMap.
     */
    public Collection<AddrServiceType> getServicesForInterface(EthernetInterface iface)
    {
        List<AddrServiceType> result = new ArrayList<AddrServiceType>();
        if(iface == null)
        {
            return result;
        }
        for(AddrServiceType service : serviceMap.keySet())
        {
            EthernetInterface test = serviceMap.get(service);
            if(test.equals(iface))
            {
                result.add(service);
            }
        }
        return result;
    }

    public void clearMappings()
    {
        serviceMap.clear();
    }

    /**
     * readNetServicesFile ignores lines before the start marker and stops at the end marker, both
     * compared exactly.
     */
    private static String INTERFACES_START = "#START OF INTERFACES";
    private static String INTERFACES_END = "#END OF INTERFACES";


    /**
     * For eth0 with types A and B and a NAT address n, the line written is ETH0="{\"services\": [
     * {\"serviceName\": \"A\"} ,{\"serviceName\": \"B\"} ] , \"natAddress\": \"n\",
     * \"interfaceName\": \"eth0\"}" and INTERFACES becomes "$ETH0". Adding eth1 makes INTERFACES
     * "$ETH0, $ETH1". The backslash-escaped quotes keep the object inside one shell string.
     */
    private String makeNetServicesScript(Flavor systemFlavor)
    {
        StringBuffer sb = new StringBuffer();

        sb.append("#!/bin/bash\n");
        sb.append("\n");
        sb.append("readonly UPDATE_SERVICES=\"/proximo/current/bin/admin-cfg-scripts/UpdateNetworkServiceMappings\"\n");
        sb.append("\n");
        sb.append(INTERFACES_START+"\n");
        String interfaces = "";
        for(EthernetInterface iface : getInterfaces())
        {
            Collection<AddrServiceType> services = getServicesForInterface(iface);
            String serviceList = "";
            for(AddrServiceType service : services)
            {
                // A comma precedes every element but the first, and each element ends with a
                // space, giving "{...} ,{...} ", which the parser splits on commas.
                serviceList += (serviceList.length() > 0) ? "," : "";
                serviceList += "{\\\"serviceName\\\": \\\""+service.name()+"\\\"} ";
            }
            // An interface with no services gets no variable and is left out of INTERFACES.
            if(serviceList.length() > 0)
            {
                sb.append(iface.getDeviceName().toUpperCase()+"=\"{");
                sb.append("\\\"services\\\": [ "+serviceList+"] , ");
                // A NAT entry raises the field count the parser sees after ']' from 5 to 9, and
                // the parser expects natAddress before interfaceName.
                InetAddress natAddr = natMap.get(iface.getDeviceName());
                if(natAddr != null)
                {
                    sb.append("\\\"natAddress\\\": \\\""+natAddr.getHostAddress()+"\\\", ");
                }
                sb.append("\\\"interfaceName\\\": \\\""+iface.getDeviceName()+"\\\"}\"");
                sb.append("\n");
                interfaces += (interfaces.length() > 0 ? ", " : "") + "$" +  iface.getDeviceName().toUpperCase();
            }
        }
        sb.append(INTERFACES_END+"\n");
        sb.append("INTERFACES=\""+interfaces+"\"\n");

        // "true" only for the EDGE flavor; any other flavor, null included, writes "false".
        String eesValue = (systemFlavor == Flavor.EDGE ? "true" : "false");
        sb.append("EES=\""+eesValue+"\"\n");
        sb.append("$UPDATE_SERVICES \"$INTERFACES\" $EES\n");
        sb.append("exit $?\n");

        return sb.toString();
    }

    public boolean writeNetServicesFile(File outputDirectory, Flavor systemFlavor)
    {

        // Fixed path below outputDirectory, the same one load reads.
        String filePath = outputDirectory.getAbsolutePath() +
                "/proximo/config/cluster/configureNetServices.sh";
        try
        {
            // An IOException is printed and gives false, so the caller can tell the file was not
            // written.
            FileUtils.writeStringToFile(new File(filePath),makeNetServicesScript(systemFlavor));
        }
        catch(IOException e)
        {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Assigns to every interface whose device name matches ignoring case, without stopping at the
     * first match. An unmatched name is logged and its services are dropped.
     */
    private static boolean processServices(String devName,Set<AddrServiceType> services,NetworkServiceMapping serviceMap,
                                           FileSystemNetworkConfig netConfig)
    {
        boolean found = false;
        for(EthernetInterface iface : netConfig.getEthernetInterfaces())
        {
            if(iface.getDeviceName().equalsIgnoreCase(devName))
            {
                serviceMap.assignServicesToInterface(services, iface);
                Logger.debug("Setting interface '"+devName+"' services("+((services==null)?"null":services.size())+") = "+services);
                found = true;
            }
        }
        if(!found)
        {
            Logger.error("Could not find interface '"+devName+"' services("+((services==null)?"null":services.size())+") = "+services);
        }
        return found;
    }

    private static String ESC_QUOTE= "\\\"";

    private static String extract(String inString)
    {
        String work = inString;
        if(work.startsWith(ESC_QUOTE))
        {
            work = work.substring(ESC_QUOTE.length());
        }
        if(work.endsWith(ESC_QUOTE))
        {
            work = work.substring(0,work.length()-ESC_QUOTE.length());
        }
        return work;

    }

    /**
     * Element {\"serviceName\": \"A\"} split on backslash-quote gives "{", "serviceName", ": ",
     * "A", "}", so the name is the fourth of five parts. Unknown names are logged and skipped. If
     * every element fails, the empty set leaves the map unchanged.
     */
    private static boolean parseNetServicesLine(String line, NetworkServiceMapping serviceMap, FileSystemNetworkConfig netConfig)
    {
        boolean status = false;

        // parse service name list
        Set<AddrServiceType> services = new HashSet<AddrServiceType>();
        int openBracket = line.indexOf('[');
        int closeBracket = line.indexOf(']');
        String serviceList = line.substring(openBracket+1,closeBracket).trim();
        String[] serviceElements = serviceList.split(",");
        for(String element : serviceElements)
        {
            // A regex for a literal backslash followed by a quote, the two characters the writer
            // emits around each name.
            String[] parts = element.trim().split("\\"+ESC_QUOTE);
            if(parts.length != 5)
            {
                Logger.error("Parse error: expected 5 parts (got "+parts.length+") from '"+element+"'");
            }
            else
            {
                String value = parts[3];
                try
                {
                    AddrServiceType svc = AddrServiceType.valueOf(value);
                    if(svc != null)
                    {
                        services.add(svc);
                    }
                }
                catch(IllegalArgumentException e)
                {
                    Logger.error("Cannot find service for '"+value+"'");
                }
            }
        }

        String ifaceName = null;
        // parse interface section
        String[] parts = line.substring(closeBracket+1).split("\\"+ESC_QUOTE);
        if(parts.length == 5)
        {
            if(!parts[1].equalsIgnoreCase("interfaceName"))
            {
                Logger.error("Parse error : expected 1st part of 5 to be 'interfaceName'; found '"+parts[1]+"'");
                return false;
            }
            ifaceName = parts[3];
        }
        else if(parts.length == 9)
        {
            if(!parts[1].equalsIgnoreCase("natAddress"))
            {
                Logger.error("Parse error : expected 1st part of 9 to be 'natAddress'; found '"+parts[1]+"'");
                return false;
            }
            if(!parts[5].equalsIgnoreCase("interfaceName"))
            {
                Logger.error("Parse error : expected 5th part of 9 to be 'interfaceName'; found '"+parts[5]+"'");
                return false;
            }
            ifaceName = parts[7];
            // handle NAT name
            try
            {
                // Guava's forString parses only literal addresses, with no DNS lookup. Non-IPv4 or
                // unparsable values are logged, and the interface's services are still applied.
                InetAddress natAddr = InetAddresses.forString(parts[3]);
                if(natAddr instanceof Inet4Address)
                {
                    serviceMap.natMap.put(ifaceName, natAddr);
                }
                else
                {
                    Logger.error("Got non-ipv4 address for nat value: '"+parts[3]+"'");
                }
            }
            catch(IllegalArgumentException e)
            {
                Logger.error("could not parse ip address for nat value: '"+parts[3]+"'");
            }
        }
        else
        {
            Logger.error("Parse error : expected 5 or 9 parts (got "+parts.length+") from '"+line.substring(closeBracket+1)+"'");
            return false;
        }
        processServices(ifaceName, services, serviceMap, netConfig);
        return status;
    }



    /**
     * A missing or unreadable file is printed, not thrown, and gives whatever was parsed so far,
     * possibly an empty mapping but never null.
     */
    private static NetworkServiceMapping readNetServicesFile(String filePath, FileSystemNetworkConfig netConfig)
    {
        NetworkServiceMapping serviceMap = new NetworkServiceMapping();
        File netSvcFile = new File(filePath);
        BufferedReader br = null;
        boolean foundStart = false;
        try
        {
            String line;
            br = new BufferedReader(new FileReader(netSvcFile));
            while ((line = br.readLine()) != null)
            {
                if(!foundStart)
                {
                    if(line.equals(INTERFACES_START))
                    {
                        foundStart = true;
                    }
                }
                else
                {
                    if(line.equals(INTERFACES_END))
                    {
                        break;
                    }
                    parseNetServicesLine(line,serviceMap, netConfig);
                }
            }
        }
        catch(FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if(br != null)
                {
                    br.close();
                }
            }
            catch(IOException e)
            {
                Logger.error("Problem closing net services config: " + filePath, e);
                e.printStackTrace();
            }
        }
        return serviceMap;
    }

    public static NetworkServiceMapping load(File tempDirectory, FileSystemNetworkConfig netConfig)
    {
        String filePath = tempDirectory.getAbsolutePath()
                + "/proximo/config/cluster/configureNetServices.sh";
        return readNetServicesFile(filePath, netConfig);
    }

    /**
     * A null address is stored as well, and since the writer treats a null lookup as absent, it
     * then omits natAddress.
     */
    public void setInterfaceNat(String deviceName, InetAddress natAddr)
    {
        natMap.put(deviceName, natAddr);
    }

    public InetAddress getInterfaceNat(String deviceName)
    {
        return natMap.get(deviceName);
    }

}
