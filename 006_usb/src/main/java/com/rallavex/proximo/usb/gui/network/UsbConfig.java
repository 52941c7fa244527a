package com.rallavex.proximo.usb.gui.network;

import com.rallavex.proximo.usb.utils.Logger;
import com.rallavex.rpp.networkconfig.HostTableEntry;
import com.rallavex.rpp.networkconfig.NetworkBootProtocol;
import com.rallavex.rpp.networkconfig.centos.util.ProcessBuilderNetworkCommandFactory;
import com.rallavex.rpp.networkconfig.dhclient.DhClientConfig;
import com.rallavex.rpp.networkconfig.dhclient.DhClientOption;
import com.rallavex.rpp.networkconfig.dhclient.SupersedeOption;
import com.rallavex.rpp.networkconfig.dns.DnsConfig;
import com.rallavex.rpp.networkconfig.ethtool.AutoNegotiationOption;
import com.rallavex.rpp.networkconfig.ethtool.DuplexOption;
import com.rallavex.rpp.networkconfig.ethtool.DuplexValue;
import com.rallavex.rpp.networkconfig.ethtool.EthToolOption;
import com.rallavex.rpp.networkconfig.ethtool.SpeedOption;
import com.rallavex.rpp.networkconfig.exceptions.NetworkConfigurationException;
import com.rallavex.rpp.networkconfig.filesystem.FileSystemNetworkConfig;
import com.rallavex.rpp.networkconfig.filesystem.FileSystemNetworkConfigService;
import com.rallavex.rpp.networkconfig.filesystem.FileSystemNetworkConfigurationReader;
import com.rallavex.rpp.networkconfig.filesystem.FileSystemNetworkConfigurationWriterFactory;
import com.rallavex.rpp.networkconfig.filesystem.FileSystemNetworkInfoProvider;
import com.rallavex.rpp.networkconfig.ip.IpFamily;
import com.rallavex.rpp.networkconfig.ip.addr.NetworkAddress;
import com.rallavex.rpp.networkconfig.ip.addr.NetworkAddressType;
import com.rallavex.rpp.networkconfig.ip.link.AbstractNetworkInterface;
import com.rallavex.rpp.networkconfig.ip.link.EthernetInterface;
import com.rallavex.rpp.networkconfig.ip.link.NetworkInterfaceType;
import com.rallavex.rpp.networkconfig.ip.link.TypedNetworkInterface;
import com.rallavex.rpp.networkconfig.ip.route.NetworkRoute;
import com.rallavex.rpp.networkconfig.ip.rule.RoutingRule;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.attribute.FileAttribute;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.FileUtils;

/**
 * UsbConfig contains all configuration for a Proximo Virtual Edition system
 *
 * 
 */
public class UsbConfig {

	private String zipFileName = null;
	public FileSystemNetworkConfig netConfig;
	public NtpConfig ntpConfig;
	public NetworkServiceMapping serviceMapping;
	public DhcpConfig dhcpConfig;
	public FTSUConfig ftsuConfig;

	/**
	 * Fields are either all filled by load() or all set to defaults here; load() returns false
	 * before it assigns netConfig, so a failed load never leaves a half-loaded config behind.
	 */
	public UsbConfig(String zipFileName) {
		super();

		// for loading/saving zip files
		this.zipFileName = zipFileName;

		// if the constructor cannot load an existing file, assume a new file will be written by the user and make the "in-memory" files
		if (!load()) {
			// log an error when we cannot load
			Logger.error( "file '" + zipFileName + "' does not exist for loading");

			// no existing file to load, so initialize netConfig with default values
			netConfig = makeNewConfig();

			// initialize the ntp config
			ntpConfig = new NtpConfig();
			
			// intialize default service mapping file
			serviceMapping = new NetworkServiceMapping();
			
			// initialize DHCP config
			dhcpConfig = new DhcpConfig();
			
			// initialize FTSU file
			ftsuConfig = new FTSUConfig(); // creation of binary file happens in write() method

		}


	}

	/**
	 * Utility to create a new FileSystemNetworkConfig containing default values
	 * @return FileSystemNetworkConfig with default values
	 */
	private static FileSystemNetworkConfig makeNewConfig() {
		// Defaults to IPv4 only. updateHosts() relies on these flags to decide which host entries
		// to build.
		FileSystemNetworkConfig netConfig = new FileSystemNetworkConfig();
		netConfig.setDnsConfig(new DnsConfig());
		netConfig.setIpv4Networking(true);
		netConfig.setIpv6Networking(false);
		return netConfig;
	}
	
	/**
	 * make a new EthernetInterface with default values
	 * @param devName
	 * @return
	 */
	public static EthernetInterface makeDefaultInterface(String devName) {
		// Default interface is enabled on boot, auto-negotiates, advertises 1000 full duplex, and
		// has LAN security turned off.
		EthernetInterface ethface = new EthernetInterface(devName);
		ethface.setOnBoot(true);
		@SuppressWarnings("unchecked")
		EthToolOption<?>[] options = new EthToolOption[] {
				new AutoNegotiationOption(true),
				new SpeedOption(1000),
				new DuplexOption(DuplexValue.FULL)
		};
		ethface.setEthToolOptions(options);
		ethface.getLanSecurityConfig().setEnabled(false);
		
		return ethface;
	}

	/**
	 * update the hosts record
	 * Looks at interface chosen for management
	 * updates hosts record with hostname.domain + ALIAS hostname
	 */
	public void updateHosts() {
		// find the interface to update the hosts 
		EthernetInterface mgmtIface = serviceMapping.getInterface(NetworkServiceMapping.Services.management);
		if (null == mgmtIface) {
			Logger.warn("Update hosts: could not locate management network interface!");
			return;
		}
		
		// get all the entries to add
		// main entry... hostname.domain with hostname alias
		HostTableEntry ipv4 = netConfig.getIpv4Networking() ? makeMainHostEntry(mgmtIface,IpFamily.INET) : null;
		HostTableEntry ipv6 = netConfig.getIpv6Networking() ? makeMainHostEntry(mgmtIface,IpFamily.INET6) : null;
		// locahost entry
		HostTableEntry local = makeLocalHostEntry();
		
		// The table is built in a fixed order: localhost, then IPv4, then IPv6. Null entries are
		// skipped.
		List<HostTableEntry> entries = new ArrayList<>();
		if (null != local) {
			entries.add(local);
		}
		if (null != ipv4) {
			entries.add(ipv4);
		}
		if (null != ipv6) {
			entries.add(ipv6);
		}

		// replace the host table
		Logger.debug( "Updated hosts: " + entries.size() + " entries");
		for (HostTableEntry entry : entries) {
			Logger.debug( "  Entry: " + entry.toString());
		}
		// This replaces the whole host table, so any entries not rebuilt above are dropped.
		netConfig.setHostTable(entries);
	}

	/**
	 * 
	 * @return localhost entry or null
	 */
	private HostTableEntry makeLocalHostEntry() {
		InetAddress addr;
		try {
			// Four bytes always form a valid IPv4 address, so the catch branch is not expected to
			// run.
			addr = InetAddress.getByAddress(null, new byte[] {127,0,0,1});
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return null;
		}
		HostTableEntry entry = new HostTableEntry(addr,"localhost.localdomain");
		entry.addAlias( "localhost");

		return entry;
	}

	/**
	 * @param iface
	 * @param family
	 * @return HostTableEntry or null if interface doesn't have the given IP Family
	 */
	private HostTableEntry makeMainHostEntry(EthernetInterface iface, IpFamily family) {
		String hostname = netConfig.getHostname();
		String domain = netConfig.getDomain();
		InetAddress addr = getIpForInterface(iface,family);
		if (null == addr) {
			return null;
		}
		
		// For example, hostname "box" and domain "lan" give "box.lan", with "box" as the alias.
		HostTableEntry entry = new HostTableEntry(addr, hostname + "." + domain);
		entry.addAlias(hostname);

		return entry;

	}

	/**
	 * Returns the first PRIMARY address of the family. Returns null for a null interface or when
	 * there is no such address.
	 */
	private InetAddress getIpForInterface(EthernetInterface iface, IpFamily family) {
		if (null == iface) {
			return null;
		}
		
		List<NetworkAddress> addrs = iface.getAddresses(family);
		for (NetworkAddress addr : addrs) {
			if (addr.getAddressType() == NetworkAddressType.PRIMARY) {
				return addr.getAddress();
			}
		}
		return null;
	}

	public void removeInterface(EthernetInterface iface) {
		netConfig.removeEthernetInterface(iface);
	}

	public void addInterface(EthernetInterface iface) {
		netConfig.addEthernetInterface(iface);
	}

	/**
	 * Debug text such as "[optionCount=1 {..} superseedCount=0 ]". A null config gives "[ null ]".
	 */
	public static String dhcpConfigString(DhClientConfig config) {
		if (null == config)
			return "[ null ]";

		StringBuffer sb = new StringBuffer();
		config.getSupersedeOptions();
		Collection<DhClientOption<?>> options = config.getOptions();
		Collection<SupersedeOption> supersedes = config.getSupersedeOptions();

		sb.append("[");
		sb.append("optionCount=" + options.size());
		for (DhClientOption<?>  o : options) {
			sb.append(" {" + o.toString() + "} ");
		}
		sb.append("superseedCount=" + supersedes.size());
		for (SupersedeOption so : supersedes) {
			sb.append(" {" + so.toString() + "} ");
		}
		sb.append(" ]");
		return sb.toString();
	}

	/**
	 * get the interface that is "chosen" for DHCP
	 * @return device name (e.g., "eno1") or null if not set up for dhcp 
	 */
	public String getDhcpInterface() {
		String result = null;
		Set<TypedNetworkInterface> networkInterfaces = netConfig.getInterfaces();
		for (TypedNetworkInterface iface : networkInterfaces) {
			if (iface.getType() == NetworkInterfaceType.Ethernet) {
				boolean dhcp4 = iface.getBootProtocol() == NetworkBootProtocol.DHCP;
				// A null IPv6 DHCP flag counts as disabled.
				boolean dhcp6 = iface.getDhcpForIpv6()==null ? false : iface.getDhcpForIpv6();
				if (dhcp4 || dhcp6) {
					if (null != result) {
						Logger.warn("DHCP wrongly enabled on multiple interfaces: " + result + " and " + iface.getDeviceName());
					}
					result = iface.getDeviceName();
				}
			}
		}

		return result;
	}

	/**
	 *  load all configuration from the zip file
	 */
	private boolean load() {
		boolean status = true;
		File zipFile = new File(zipFileName);
		if (!zipFile.exists()) {
			// no need to log the error here... it will be done in caller as needed
			status = false;
		} else {
			File tempDirectory;
			try {
				tempDirectory = Files.createTempDirectory("Proximo_",  new FileAttribute<?>[0]).toFile();
			} catch (IOException e2) {
				e2.printStackTrace();
				return false;
			}
			Zipper zipper = new Zipper(zipFile, tempDirectory);
			zipper.unzip();

			// now... directory is in temp directory with data from zip file

			FileSystemNetworkConfigService service = makeFileService(tempDirectory);	

			FileSystemNetworkConfig loadedConfig = null;
			try {
				loadedConfig = service.getSavedNetworkConfig();
				// Generated policy rules and routes are stripped on load, so the in-memory config
				// holds only user-entered routing. save() adds them back.
				removePolicyRouting(loadedConfig);
				Logger.log( "Configuration [" + zipFileName + "] loaded successully.");	
			} catch (NetworkConfigurationException e) {
				Logger.error( "could not load config [" + zipFileName + "] ...", e);
				FileUtils.deleteQuietly(tempDirectory);
				return false;
			}
			netConfig = loadedConfig;
			Logger.log(  "Configuration loaded successfully!!");	


			// The DHCP settings are rebuilt from the client config stored inside netConfig. save()
			// writes them back there before saving.
			dhcpConfig = new DhcpConfig();
			dhcpConfig.loadDhConfig(netConfig.getDhClientConfig());
			
			// load the ntp config file 
			ntpConfig = NtpConfig.load(tempDirectory);
			
			ftsuConfig = FTSUConfig.load(tempDirectory);

			// load service mappings into serviceMapping
			serviceMapping = NetworkServiceMapping.load(tempDirectory, loadedConfig);

			// the unzipped copy is no longer needed
			FileUtils.deleteQuietly(tempDirectory);
		}
		return status;
	}


	/**
	 *  write all configuration to the zip file
	 */
	public boolean save() {
		boolean status = true;
		File outputLocation = new File(zipFileName);

		Logger.log( "saving config to [" + zipFileName + "]");

		File outputDirectory;
		try {
			outputDirectory = Files.createTempDirectory("Proximo_",  new FileAttribute<?>[0]).toFile();
		} catch (IOException e3) {
			e3.printStackTrace();
			return false;
		}

		// stash the dhcpconfig into netConfig
		netConfig.setDhClientConfig(dhcpConfig.generateDhConfig(netConfig));

		FileSystemNetworkConfigService service = makeFileService(outputDirectory);
		try {
			String headerComment;
			String timeStamp = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss").format(new Date());
			headerComment = "Written by Network Configuration Utility on " + timeStamp;


			// Both calls build the same table map, so the routes added here match the ones removed
			// below, as long as interfaces and routes are unchanged in between.
			addPolicyRouting(netConfig); // add the policy routes needed for multiple interfaces
			service.saveNetworkConfig(netConfig, headerComment);
			removePolicyRouting(netConfig); // take them out of the in-memory config again

			Logger.log( "Configuration saved successully.");	

		} catch (NetworkConfigurationException e) {
			Logger.error( "Problem saving config...", e);
			removePolicyRouting(netConfig); // take them out of the in-memory config again
			FileUtils.deleteQuietly(outputDirectory);
			
			return false;
		}


		// write the ntpd config file
		ntpConfig.writeScriptFile(outputDirectory);
		
		// The service mapping file below needs ftsuConfig.systemFlavor.
		ftsuConfig.write(outputDirectory);
		

		// write the service mapping file
		serviceMapping.writeNetServicesFile(outputDirectory, ftsuConfig.systemFlavor);

		Zipper zipper = new Zipper(outputLocation, outputDirectory);
		zipper.zip();

		// we should eliminate the original directory here
		try {
			FileUtils.deleteDirectory(outputDirectory);
		} catch (IOException e) {
			Logger.error( "Could not remove original directory",e);
		}

		// the zip file permissions need to be set
		File zipFile = new File(zipFileName);
		// Read is granted to everyone, write is cleared for everyone and then given back to the
		// owner, and execute is cleared. This gives owner rw, others r. The everyone calls must
		// come before the owner-only calls. A failure here only logs a warning and does not change
		// the return value.
		boolean stat = true;
		stat &= zipFile.setReadable(true, false);
		stat &= zipFile.setReadable(true, true);
		stat &= zipFile.setWritable(false, false);
		stat &= zipFile.setWritable(true, true);
		stat &= zipFile.setExecutable(false, false);
		stat &= zipFile.setExecutable(false, true);

		if (!stat) Logger.warn("Could not set permissions on zip file");

		return status;
	}

	/**
	 * Create the file service used to read and write configuration.
	 * This configures the service to use the file system (as opposed to
	 * live-system), and sets the root dir to the passed in File.
	 * @param myFile
	 * @return
	 */
	private static FileSystemNetworkConfigService makeFileService(File myFile) {
		ProcessBuilderNetworkCommandFactory cmdFactory = ProcessBuilderNetworkCommandFactory.INSTANCE;
		FileSystemNetworkConfigurationWriterFactory	writerFactory = FileSystemNetworkConfigurationWriterFactory.INSTANCE;
		FileSystemNetworkInfoProvider infoProvider = FileSystemNetworkInfoProvider.INSTANCE;
		FileSystemNetworkConfigurationReader savedReader = new FileSystemNetworkConfigurationReader();
		savedReader.setNetworkCommandFactory(cmdFactory);
		savedReader.setNetworkInfoProvider(infoProvider);
		
		FileSystemNetworkConfigService fileService = FileSystemNetworkConfigService.INSTANCE; // singleton. reset dir.
		fileService.setOperationalRootDir(myFile);
		fileService.setSavedReader(savedReader);
		fileService.setNetworkInfoProvider(infoProvider);
		fileService.setNetworkConfigurationWriterFactory(writerFactory);
		
		return fileService;
	}


	/**
	 * adds policy routing for any multiple interface configuration
	 * @param config
	 * @return
	 */
	private static boolean addPolicyRouting(FileSystemNetworkConfig config) {
		boolean result = true;

		Map<String, Integer> tableIdMap = buildTableIdMap(config);

		for (EthernetInterface ei : config.getEthernetInterfaces()) {
			int tableId = getTableIdForInterface(tableIdMap,ei);
			addPolicyRouting(ei, tableId);
		}


		return result;
	}

	/**
	 * Added to support policy routing when we have multiple interfaces configured
	 * 
	 * @param config
	 * @return
	 */
	private static Map<String, Integer> buildTableIdMap(FileSystemNetworkConfig config) {
		Map<String,Integer>tableIdMap = new HashMap<String,Integer>();
		for (EthernetInterface iface : config.getEthernetInterfaces()) {
			for (NetworkRoute route : iface.getStaticRoutes()) {
				if (route.getTableId() != null) {
					if (tableIdMap.containsKey(iface.getDeviceName())) {
						Integer currentValue = tableIdMap.get(iface.getDeviceName());
						if (!currentValue.equals(route.getTableId())) {
							Logger.error("Interface " + iface.getDeviceName() +
									" is already mapped to route table " + currentValue + ", ignoring new table id " +
									route.getTableId());
						}

					} else {
						Logger.log("Mapping interface " + iface.getDeviceName() +
								" to route table " + route.getTableId());
						tableIdMap.put(iface.getDeviceName(), route.getTableId());
					}
				}
			}
		}

		return tableIdMap;
	}

	/**
	 * adds the necessary policy routing for a given interface
	 * 
	 * @param ni
	 * @param tableId
	 */
	private static void addPolicyRouting(AbstractNetworkInterface ni, int tableId) {

		List<String> rules = new ArrayList<String>();
		for (RoutingRule r : ni.getStaticRules()) {
			rules.add(r.toString());
		}
		List<String> routes = new ArrayList<String>();
		for (NetworkRoute r : ni.getStaticRoutes()) {
			routes.add(r.toString());
		}
		for (NetworkAddress pa : ni.getAddresses(NetworkAddressType.PRIMARY)) {
			for (RoutingRule rr : (calcRules(ni.getDeviceName(), pa, tableId))) { 
				if (!rules.contains(rr.toString())) {
					Logger.log("Adding [" 
							+ ni.getDeviceName() + "] default routing rule: " + rr);
					ni.addStaticRule(rr);
				}
			}
			for (NetworkAddress gw : ni.getAddresses(NetworkAddressType.GATEWAY)) {  
				for (NetworkRoute nr : (calcRoutes(ni.getDeviceName(),pa, gw, tableId))) { 
					if (!routes.contains(nr.toString())) {
						Logger.log("Adding [" 
								+ ni.getDeviceName() + "] default route: " + nr);
						ni.addStaticRoute(nr);
					}
				}
			}
		}
	}

	/**
	 * Remove policy routing for any multiple interface configuration
	 * Main issue is that we don't want to have the parameters written to the directory... just in case we 
	 * reuse the zip file later without loading and saving it first
	 * 
	 * @param config
	 */
	private static boolean removePolicyRouting(FileSystemNetworkConfig config) {
		boolean result = true;

		Map<String, Integer> tableIdMap = buildTableIdMap(config);

		for (EthernetInterface ei : config.getEthernetInterfaces()) {
			boolean enabled = Boolean.TRUE.equals(ei.getOnBoot()); // interfaces not enabled on boot get all rules and routes hidden
			int tableId = getTableIdForInterface(tableIdMap,ei);
			removeDefaultRouteInfo(ei,enabled,tableId);  
		}


		return result;
	}

	private static void removeDefaultRouteInfo(AbstractNetworkInterface ni, boolean enabled, int tableId) {
		// nothing to hide when the interface has no static routes and no static rules
		if (ni.getStaticRoutes().isEmpty() && ni.getStaticRules().isEmpty()) return;
		
		List<String> rules = new ArrayList<String>();
		List<String> routes = new ArrayList<String>();
		// collect the implicit rules and routes that policy routing adds for this interface
		for (NetworkAddress pa : ni.getAddresses(NetworkAddressType.PRIMARY)) {
			for (RoutingRule rr : (calcRules(ni.getDeviceName(), pa, tableId))) { 
				rules.add(rr.toString());
			}
			for (NetworkAddress gw : ni.getAddresses(NetworkAddressType.GATEWAY)) {  
				for (NetworkRoute nr : (calcRoutes(ni.getDeviceName(),pa, gw, tableId))) { 
					routes.add(nr.toString());
				}
			}
		}

		List<RoutingRule> rules2 = new ArrayList<RoutingRule>();
		for (RoutingRule rr : ni.getStaticRules()) {
			if (rules.contains(rr.toString()) || !enabled) { 
				Logger.log("Hiding [" 
						+ ni.getDeviceName() + "] default routing rule: " + rr);
			} else {
				rules2.add(rr);
			}
		}
		ni.setStaticRules(rules2);
		
		List<NetworkRoute> routes2 = new ArrayList<NetworkRoute>();
		for (NetworkRoute nr : ni.getStaticRoutes()) {
			if (routes.contains(nr.toString()) || !enabled) {
				Logger.log("Hiding [" 
						+ ni.getDeviceName() + "] default route: " + nr);
			} else {
				routes2.add(nr);
			}
		}
		ni.setStaticRoutes(routes2);
	}
	
	/**
	 * Used only when no interface has a table id yet.
	 */
	protected static final Integer INITIAL_TABLE_ID = 2; 

	protected static final int ADDRESSES_PER_TABLE = 10;

	/**
	 * @param addr
	 * @param tableId
	 * @return
	 */

	private static List<RoutingRule> calcRules(String devName, NetworkAddress addr, int tableId) {
		List<RoutingRule> result = new ArrayList<RoutingRule>(2);

		// The rule priority is 10 times the table id, so table 2 gives priority 20.
		RoutingRule rr = new RoutingRule(ADDRESSES_PER_TABLE * tableId, tableId);
		rr.setFromAddress(new NetworkAddress(addr.getAddress(), addr.getAddressType()));
		result.add(rr);
		return result;
	}

	protected static final int MAX_TABLE_ID = 252;

	/**
	 * @param addr
	 * @param gw
	 * @param tableId
	 * @return
	 */
	private static List<NetworkRoute> calcRoutes(String devName, NetworkAddress addr, NetworkAddress gw, int tableId) {
		List<NetworkRoute> result = new ArrayList<NetworkRoute>(2);
		// An address and gateway of different families produce no routes.
		if (addr.getIpFamily() == gw.getIpFamily()) {
			NetworkRoute nr = new NetworkRoute(calcSubnetAddress(addr.getAddress(), addr.getPrefixLength()), 
					addr.getPrefixLength(), null, new NetworkRoute.NetworkRouteHop(null, devName));
			nr.setTableId(tableId);
			result.add(nr);

			NetworkRoute dnr = new NetworkRoute(gw.getAddress(),devName);
			dnr.setTableId(nr.getTableId());
			result.add(dnr);
		}
		return result;
	}

	/**
	 * @param addr
	 * @param prefixLen
	 * @return
	 */
	private static InetAddress calcSubnetAddress(InetAddress addr, int prefixLen) {
		byte[] ba = addr.getAddress();
		int len = prefixLen;
		for (int i = 0 ; i < ba.length ; ++i) {
			if (len <= 0) {
				ba[i] = 0;
			} else {
				if (len < 8) {
					int bitmask = ((1<<len)-1) << (8-len);
					ba[i] &= bitmask;
				}
			}
			len -= 8;
		}
		try {
			// The byte array keeps the original address length, so getByAddress() is not expected
			// to fail.
			return InetAddress.getByAddress(ba);
		} catch (UnknownHostException e) {
			throw new UnsupportedOperationException("cannot happen", e);
		}
	}

	/**
	 * @param ni
	 * @return
	 */
	private static Integer getTableIdForInterface(Map<String,Integer> tableIdMap,
			AbstractNetworkInterface ni) {
		// An unmapped interface gets the largest mapped id plus one. For example, {eth0=5, eth1=3}
		// gives 6. It is stored in the map, so the next unmapped interface gets 7.
		Integer tblId = tableIdMap.get(ni.getDeviceName());
		if (tblId == null) {
			if (!tableIdMap.isEmpty()) {
				List<Integer> tableIds = new ArrayList<>(tableIdMap.values());
				Collections.sort(tableIds);
				tblId = tableIds.get(tableIds.size() -1)+1;
			} else {
				tblId = INITIAL_TABLE_ID;
			}
			tableIdMap.put(ni.getDeviceName(), tblId);
		}
		return tblId;
	}

}
