/*
 * Builds a wizard step panel for host-wide network settings (hostname, domain, DNS search list, up
 * to three DNS servers, IP protocol mode) and moves values between its widgets and the shared
 * UsbConfig. The constructor puts widgets into the inherited fieldMap, wires each override
 * checkbox to toggle the widgets it governs, lays them out in a grid, then fills them through
 * reloadStep. reloadStep reads netConfig and then calls updateFields, which reloads dhcpConfig
 * from the stored dhclient config and lets DHCP override states and static values win over what
 * was just loaded. saveStep writes widget values back into netConfig, records per-item static or
 * interface-sourced choices in dhcpConfig, and regenerates the dhclient config. The
 * tryingToEditInterface flag, set and cleared by callers, changes only validation.
 */
package com.rallavex.proximo.usb.gui.network;

import com.rallavex.proximo.usb.gui.enums.IPType;
import com.rallavex.proximo.usb.gui.guide.StepPanel;
import com.rallavex.proximo.usb.gui.guide.ValidationResult;
import com.rallavex.proximo.usb.gui.widgets.AlphanumericField;
import com.rallavex.proximo.usb.gui.widgets.DottedNameField;
import com.rallavex.proximo.usb.gui.widgets.DottedNameListField;
import com.rallavex.proximo.usb.gui.widgets.GuidedCheckBox;
import com.rallavex.proximo.usb.gui.widgets.GuidedEnumComboBox;
import com.rallavex.proximo.usb.gui.widgets.GuidedTextField;
import com.rallavex.proximo.usb.gui.widgets.GuidedWidgetInterface;
import com.rallavex.proximo.usb.gui.widgets.IPField;
import com.rallavex.proximo.usb.gui.widgets.WidgetUtilities;
import com.rallavex.proximo.usb.utils.Logger;
import com.rallavex.rpp.networkconfig.PlcmNetworkConfig;
import com.rallavex.rpp.networkconfig.filesystem.FileSystemNetworkConfig;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * A StepPanel whose widgets live in the inherited fieldMap keyed by ResourceNames.GeneralNames
 * entries; every method looks widgets up by those keys and casts them to the type created in
 * setupFields, so a key or widget type change must be made in both places.
 */
public class GeneralNetworkSettings extends StepPanel {

	private static final long serialVersionUID = 6467662208448426618L;
	
	/**
	 * Shared configuration holder: netConfig is read by reloadStep and written by saveStep,
	 * dhcpConfig holds the per-item static or DHCP-interface choices, and getDhcpInterface decides
	 * whether overrides are offered at all.
	 */
	private UsbConfig usbConfig;
		
	// Set while an interface is being edited; hostname and domain are then skipped during validation
	private boolean tryingToEditInterface = false;
		
	public GeneralNetworkSettings(UsbConfig usbConfig)
	{
		this.usbConfig = usbConfig;
		
		// The border caption comes from the resource bundle through WidgetUtilities rather than a
		// literal.
		Border blackline = BorderFactory.createLineBorder(Color.black);
		String titleText = WidgetUtilities.getResourceText(ResourceNames.GeneralNames.networkGeneralHeaderLabel);
		TitledBorder title = BorderFactory.createTitledBorder(blackline, titleText);
		this.setBorder(title);
		
		// Order matters: widgets must be in fieldMap before addSpecialHandling looks them up and
		// casts them (a missing key would throw), before addContent places them, and before
		// reloadStep loads values into them.
		setupFields();
		addSpecialHandling();
		initializeScreen();
		// Loading from the config comes last, so updateFields replaces the all-disabled state that
		// addOverrideHandling set with the enabled and required states the config calls for.
		reloadStep();
	}
	
	private void setupFields()
	{
		// Hostname and domain each get a paired required-marker label, created unmarked, stored in
		// fieldMap so the override listener and updateFields can flip or set it; the search list
		// and DNS servers get no stored marker.
		fieldMap.put(ResourceNames.GeneralNames.hostname, new AlphanumericField(20, true, "hostnameRequired"));
		fieldMap.put(ResourceNames.GeneralNames.hostnameRequired, WidgetUtilities.makeRequiredLabel(false));
		
		fieldMap.put(ResourceNames.GeneralNames.networkDomainLabel, new DottedNameField(30, true, "domainRequired"));
		fieldMap.put(ResourceNames.GeneralNames.networkDomainLabelRequired, WidgetUtilities.makeRequiredLabel(false));

		fieldMap.put(ResourceNames.GeneralNames.networkDNSSearchDomainsLabel, new DottedNameListField(30, false, "searchDomain"));

		// All three server fields are built with IPType.IP4And6; saveStep casts their values to
		// InetAddress and treats null as an empty field.
		fieldMap.put(ResourceNames.GeneralNames.networkDNS1Label, new IPField(IPType.IP4And6, false, "dns1"));
		fieldMap.put(ResourceNames.GeneralNames.networkDNS2Label, new IPField(IPType.IP4And6, false, "dns2"));
		fieldMap.put(ResourceNames.GeneralNames.networkDNS3Label, new IPField(IPType.IP4And6, false, "dns3"));
		
		// Combo box over the IPType constants; its selection drives the IPv4/IPv6 flags in
		// saveStep and is exposed through getSelectedIPType.
		fieldMap.put(ResourceNames.GeneralNames.systemIPTypeLabel, new GuidedEnumComboBox<IPType>(IPType.class));
		
		// One override checkbox per DHCP-supplied item; addSpecialHandling links each to the
		// widgets it unlocks.
		fieldMap.put(ResourceNames.GeneralNames.overrideHostname, new GuidedCheckBox());
		fieldMap.put(ResourceNames.GeneralNames.overrideDomain, new GuidedCheckBox());
		fieldMap.put(ResourceNames.GeneralNames.overrideDNSSearch, new GuidedCheckBox());
		fieldMap.put(ResourceNames.GeneralNames.overrideDNSHost, new GuidedCheckBox());
	}
	
	private void addSpecialHandling()
	{
		// Hostname and domain also pass their required-marker labels, so toggling the checkbox
		// flips the marker along with the field; the DNS server override governs all three server
		// fields together.
		addOverrideHandling(this.fieldMap, ResourceNames.GeneralNames.overrideHostname, 
				ResourceNames.GeneralNames.hostname, ResourceNames.GeneralNames.hostnameRequired);
		addOverrideHandling(this.fieldMap, ResourceNames.GeneralNames.overrideDomain, 
				ResourceNames.GeneralNames.networkDomainLabel, ResourceNames.GeneralNames.networkDomainLabelRequired);
		addOverrideHandling(this.fieldMap, ResourceNames.GeneralNames.overrideDNSSearch, 
				ResourceNames.GeneralNames.networkDNSSearchDomainsLabel);
		addOverrideHandling(this.fieldMap, ResourceNames.GeneralNames.overrideDNSHost, 
				ResourceNames.GeneralNames.networkDNS1Label,
				ResourceNames.GeneralNames.networkDNS2Label,
				ResourceNames.GeneralNames.networkDNS3Label);
	}

	/**
	 * Clears the checkbox, disables every governed component, and adds a listener that toggles
	 * each one on every item event: JLabels get their required marker flipped, other components
	 * get their enabled flag inverted. The toggle is relative, so the governed widgets match the
	 * checkbox only while they start out matching it; updateFields sets absolute states after
	 * changing checkbox values. Each name must be present in compMap, otherwise get returns null
	 * and setEnabled throws.
	 */
	private static void addOverrideHandling(Map<ResourceNames.Namable, JComponent> compMap, ResourceNames.Namable cbName, ResourceNames.Namable ... overriddenNames)
	{
		GuidedCheckBox checkBox = (GuidedCheckBox)compMap.get(cbName);
		checkBox.setSelected(false);
		// Components are resolved once here and captured in an array, so the listener keeps these
		// exact instances even if fieldMap entries are later replaced.
		JComponent comps[] = new JComponent[overriddenNames.length];
		for (int i = 0; i < overriddenNames.length; ++i)
		{
			JComponent comp = compMap.get(overriddenNames[i]);
			comp.setEnabled(false);
			comps[i] = comp;
		}
		checkBox.addItemListener(new ItemListener()
		{
			JComponent[] components;
			// setbox stores the array and returns the listener itself, so the configured instance
			// can be passed straight to addItemListener.
			public ItemListener setbox(JComponent ... components) { this.components = components; return this; }
			public void itemStateChanged(ItemEvent e)
			{
				// A Swing checkbox fires one ItemEvent on selection and one on deselection, so
				// each click inverts every governed component exactly once.
				for (JComponent comp: components)
				{
					if (comp instanceof JLabel)
					{
						WidgetUtilities.flipRequiredLabel((JLabel)comp);
					}
					else
					{
						comp.setEnabled(!comp.isEnabled());
					}
				}
			}
		}.setbox(comps));
	}
	
	private void initializeScreen()
	{
		addContent(this);
		// Caps the maximum height at the preferred height so a container that honours maximum size
		// cannot stretch this panel vertically; the maximum width is kept as it was.
		setMaximumSize(new Dimension(this.getMaximumSize().width, this.getPreferredSize().height));
	}
	
	/**
	 * Lays out seven rows on a six-column GridBag grid: label, field, required marker, override
	 * checkbox, override caption, horizontal filler. Rows without an override or a stored marker
	 * get blank labels or fresh unmarked required labels so columns stay aligned; those fresh
	 * labels are not in fieldMap and are never flipped. Returns the same panel it was given.
	 */
	private JComponent addContent(JPanel panel)
	{
		int row = 0;
		int col = 0;

		panel.setLayout(new GridBagLayout());
	
		// Row 0 - Hostname

		panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.GeneralNames.hostname), WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(fieldMap.get(ResourceNames.GeneralNames.hostname), WidgetUtilities.makeFieldConstraints(row, col++));
		panel.add(fieldMap.get(ResourceNames.GeneralNames.hostnameRequired), WidgetUtilities.makeRequiredConstraints(row, col++));
		panel.add(fieldMap.get(ResourceNames.GeneralNames.overrideHostname), WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.GeneralNames.override), WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));

		// Row 1 - Domain

		row++;
		col = 0;
		
		panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.GeneralNames.networkDomainLabel), WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(fieldMap.get(ResourceNames.GeneralNames.networkDomainLabel), WidgetUtilities.makeFieldConstraints(row, col++));
		panel.add(fieldMap.get(ResourceNames.GeneralNames.networkDomainLabelRequired), WidgetUtilities.makeRequiredConstraints(row, col++));
		panel.add(fieldMap.get(ResourceNames.GeneralNames.overrideDomain), WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.GeneralNames.override), WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));

		// Row 2 - IP Type
		
		row++;
		col = 0;

		panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.GeneralNames.systemIPTypeLabel), WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(fieldMap.get(ResourceNames.GeneralNames.systemIPTypeLabel), WidgetUtilities.makeFieldConstraints(row, col++));
		panel.add(WidgetUtilities.makeRequiredLabel(false), WidgetUtilities.makeRequiredConstraints(row, col++));
		panel.add(WidgetUtilities.makeBlankLabel(), WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(WidgetUtilities.makeBlankLabel(), WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));

		// Row 3 - DNS Search
		
		row++;
		col = 0;

		panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.GeneralNames.networkDNSSearchDomainsLabel), WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(fieldMap.get(ResourceNames.GeneralNames.networkDNSSearchDomainsLabel), WidgetUtilities.makeFieldConstraints(row, col++));
		panel.add(WidgetUtilities.makeRequiredLabel(false), WidgetUtilities.makeRequiredConstraints(row, col++));
		panel.add(fieldMap.get(ResourceNames.GeneralNames.overrideDNSSearch), WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.GeneralNames.override), WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));

		// Row 4 - DNS Server 1
		
		row++;
		col = 0;

		panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.GeneralNames.networkDNS1Label), WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(fieldMap.get(ResourceNames.GeneralNames.networkDNS1Label), WidgetUtilities.makeFieldConstraints(row, col++));
		panel.add(WidgetUtilities.makeRequiredLabel(false), WidgetUtilities.makeRequiredConstraints(row, col++));
		panel.add(fieldMap.get(ResourceNames.GeneralNames.overrideDNSHost), WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.GeneralNames.override), WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));

		// Row 5 - DNS Server 2
		
		row++;
		col = 0;

		panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.GeneralNames.networkDNS2Label), WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(fieldMap.get(ResourceNames.GeneralNames.networkDNS2Label), WidgetUtilities.makeFieldConstraints(row, col++));
		panel.add(WidgetUtilities.makeRequiredLabel(false), WidgetUtilities.makeRequiredConstraints(row, col++));
		// DNS servers 2 and 3 share the single override checkbox on the DNS server 1 row, so their
		// override columns are blank.
		panel.add(WidgetUtilities.makeBlankLabel(), WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(WidgetUtilities.makeBlankLabel(), WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));

		// Row 6 - DNS Server 3
		
		row++;
		col = 0;

		panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.GeneralNames.networkDNS3Label), WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(fieldMap.get(ResourceNames.GeneralNames.networkDNS3Label), WidgetUtilities.makeFieldConstraints(row, col++));
		panel.add(WidgetUtilities.makeRequiredLabel(false), WidgetUtilities.makeRequiredConstraints(row, col++));
		panel.add(WidgetUtilities.makeBlankLabel(), WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(WidgetUtilities.makeBlankLabel(), WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));
		
		// End of additions - reset column number
		
		row++;
		col = 0;

		return panel;
	}
	
	@Override
	public ValidationResult validateStep()
	{
		Logger.log("Validating GeneralNetworkSettings (editingInterface=" + tryingToEditInterface + ")");
		ValidationResult result;
		// Both branches delegate to StepPanel's validation and differ only in the skip collection,
		// so a field that must not block interface editing has to be added to this list.
		if (tryingToEditInterface)
		{
			Collection<ResourceNames.Namable> skips = new ArrayList<ResourceNames.Namable>();
			skips.add(ResourceNames.GeneralNames.hostname);
			skips.add(ResourceNames.GeneralNames.networkDomainLabel);
			result = super.validateStep(skips);
		}
		else
		{
			result = super.validateStep();
		}
		return result;
	}
	
	@Override
	public boolean saveStep() 
	{
		Logger.log("GeneralNetworkSettings.saveStep(editInterface=" + tryingToEditInterface + ") - Starting");
		// All values go into netConfig before the DHCP choices are recorded, because the final
		// generateDhConfig call is handed netConfig.
		PlcmNetworkConfig myConfig = usbConfig.netConfig;
		
		// Set the hostname
		myConfig.setHostname(((GuidedWidgetInterface)fieldMap.get(ResourceNames.GeneralNames.hostname)).getValue().toString().trim());

		// Set the domain
		String myDomain = ((GuidedWidgetInterface)fieldMap.get(ResourceNames.GeneralNames.networkDomainLabel)).getValue().toString().trim();
		// The trimmed domain is stored both as the system domain and as the DNS local domain, and
		// myDomain is reused for the static domain override below.
		myConfig.setDomain(myDomain);

		// Set the DNS domain
		myConfig.getDnsConfig().setLocalDomain(myDomain);

		// Set the DNS search domains
		String value = ((GuidedWidgetInterface)fieldMap.get(ResourceNames.GeneralNames.networkDNSSearchDomainsLabel)).getValue().toString().trim();
		// An empty search text is stored as a one-element array holding an empty string, not an
		// empty array; otherwise the text is split on runs of whitespace, e.g. "a.com  b.org"
		// becomes ["a.com", "b.org"].
		if (value == null || value.length() == 0)
		{
			myConfig.getDnsConfig().setDomainSearchPath(new String[] {""});
		}
		else
		{
			myConfig.getDnsConfig().setDomainSearchPath(value.split("\\s+"));
		}
		
		// Set the DNS servers
		List<InetAddress> nameServers = new ArrayList<InetAddress>();
		
		// Servers are collected in field order and null values are skipped, so a blank first field
		// with a filled second one makes that address the first name server.
		InetAddress addr = (InetAddress)((GuidedWidgetInterface)fieldMap.get(ResourceNames.GeneralNames.networkDNS1Label)).getValue(); 
		if (addr != null) nameServers.add(addr);

		addr = (InetAddress)((GuidedWidgetInterface)fieldMap.get(ResourceNames.GeneralNames.networkDNS2Label)).getValue();
		if (addr != null) nameServers.add(addr);
		
		addr = (InetAddress)((GuidedWidgetInterface)fieldMap.get(ResourceNames.GeneralNames.networkDNS3Label)).getValue();
		if (addr != null) nameServers.add(addr);
		
		myConfig.getDnsConfig().setNameServers(nameServers);

		// Set the IP Type
		IPType val = (IPType)((GuidedWidgetInterface)fieldMap.get(ResourceNames.GeneralNames.systemIPTypeLabel)).getValue();
		// Maps the combo selection to the two protocol flags; IP4And6 sets both true, the other
		// two set exactly one.
		switch(val)
		{
		case IP4And6:
			myConfig.setIpv4Networking(true);
			myConfig.setIpv6Networking(true);
			break;
		case IP4Only:
			myConfig.setIpv4Networking(true);
			myConfig.setIpv6Networking(false);
			break;
		case IP6Only:
			myConfig.setIpv4Networking(false);
			myConfig.setIpv6Networking(true);
			break;
		}
		
		// Called only after hostname, domain and protocol flags are written into netConfig, so
		// anything it derives from them sees the new values.
		usbConfig.updateHosts();


		Boolean overrideHostname = (Boolean)((GuidedWidgetInterface)fieldMap.get(ResourceNames.GeneralNames.overrideHostname)).getValue();
		Boolean overrideDomain = (Boolean)((GuidedWidgetInterface)fieldMap.get(ResourceNames.GeneralNames.overrideDomain)).getValue();
		Boolean overrideDNSSearch = (Boolean)((GuidedWidgetInterface)fieldMap.get(ResourceNames.GeneralNames.overrideDNSSearch)).getValue();
		Boolean overrideDNSHost = (Boolean)((GuidedWidgetInterface)fieldMap.get(ResourceNames.GeneralNames.overrideDNSHost)).getValue();
		
		// For each of the four items: a checked override stores the widget value as static in
		// dhcpConfig; otherwise, when a DHCP interface exists, the item is bound to that
		// interface; when neither holds, dhcpConfig keeps its previous setting for that item.
		String dhcpOn = usbConfig.getDhcpInterface();

		if (overrideHostname)
		{
			String hostname = ((GuidedWidgetInterface)fieldMap.get(ResourceNames.GeneralNames.hostname)).getValue().toString();
			usbConfig.dhcpConfig.setHostnameStatic(hostname);
		}
		else if (dhcpOn != null)
		{
			usbConfig.dhcpConfig.setHostnameInterface(dhcpOn);
		}
		
		if (overrideDomain)
		{
			usbConfig.dhcpConfig.setDomainStatic(myDomain);
		}
		else if (dhcpOn != null)
		{
			usbConfig.dhcpConfig.setDomainInterface(dhcpOn);
		}
		
		if (overrideDNSSearch)
		{
			String searches = ((GuidedWidgetInterface)fieldMap.get(ResourceNames.GeneralNames.networkDNSSearchDomainsLabel)).getValue().toString().trim();
			// Here an empty search text splits into a one-element list holding an empty string,
			// matching the array stored in netConfig above.
			usbConfig.dhcpConfig.setSearchDomainsStatic(Arrays.asList(searches.split("\\s+")));
		}
		else if (dhcpOn != null)
		{
			usbConfig.dhcpConfig.setSearchDomainsInterface(dhcpOn);
		}
		
		if (overrideDNSHost)
		{
			// A fresh list built with the same null-skipping rule as nameServers above.
			List<InetAddress> servers = new ArrayList<InetAddress>();
			
			addr = (InetAddress)((GuidedWidgetInterface)fieldMap.get(ResourceNames.GeneralNames.networkDNS1Label)).getValue(); 
			if (addr != null) servers.add(addr);

			addr = (InetAddress)((GuidedWidgetInterface)fieldMap.get(ResourceNames.GeneralNames.networkDNS2Label)).getValue();
			if (addr != null) servers.add(addr);
			
			addr = (InetAddress)((GuidedWidgetInterface)fieldMap.get(ResourceNames.GeneralNames.networkDNS3Label)).getValue();
			if (addr != null) servers.add(addr);

			usbConfig.dhcpConfig.setServersStatic(servers);
		}
		else if (dhcpOn != null)
		{
			usbConfig.dhcpConfig.setServersInterface(dhcpOn);
		}
		
		// Regenerates the dhclient configuration from dhcpConfig and stores it in netConfig;
		// updateFields reverses this through loadDhConfig when the step is reloaded.
		usbConfig.netConfig.setDhClientConfig(usbConfig.dhcpConfig.generateDhConfig(usbConfig.netConfig));

		Logger.log("GeneralNetworkSettings.saveStep(editInterface=" + tryingToEditInterface + ") - Done");
		// Always returns true; nothing in this method reports failure through its return value.
		return true;
	}
	
	public IPType getSelectedIPType()
	{
		// Reads the combo's current value directly, so callers see the unsaved selection rather
		// than the flags in netConfig.
		return (IPType)((GuidedWidgetInterface)fieldMap.get(ResourceNames.GeneralNames.systemIPTypeLabel)).getValue();
	}
	
	/**
	 * Puts joiner only between neighbours; null or empty input gives "", e.g. ["a.com", "b.org"]
	 * with " " gives "a.com b.org". A null element is appended as the text null.
	 */
	private static String concatenateList(List<String> theList, String joiner) {
		String theString = "";
		boolean useJoiner = false;
		
		if (theList != null && theList.size() != 0) {
			StringBuffer sb = new StringBuffer();
			for (String s : theList) {
				if (useJoiner) {
					sb.append(joiner);
				}
				sb.append(s);
				useJoiner = true;	
			}
			theString = sb.toString();
		}
		
		return theString;
	}	

	@Override
	public boolean reloadStep() 
	{
		// Loads the widgets from netConfig first, then updateFields overwrites the items
		// dhcpConfig marks static. Each loadField result is ANDed into status, so one failed load
		// makes the reload report false while the remaining fields still load.
		FileSystemNetworkConfig myConfig = usbConfig.netConfig;
		boolean status = true;
		
		status &= loadField(ResourceNames.GeneralNames.hostname, myConfig.getHostname());
		status &= loadField(ResourceNames.GeneralNames.networkDomainLabel, myConfig.getDomain());
		
		List<String> paths = myConfig.getDnsConfig().getDomainSearchPath();
		status &= loadField(ResourceNames.GeneralNames.networkDNSSearchDomainsLabel, concatenateList(paths, " ").trim());
		
		Collection<InetAddress> nameServers = myConfig.getDnsConfig().getNameServers();
		// Only the first three servers in iteration order are shown, empty strings clear unused
		// fields, and any further servers are logged as an error and left out; a later save writes
		// back only the displayed three.
		Iterator<InetAddress> iterator = nameServers.iterator();
		String v1 = "";
		String v2 = "";
		String v3 = "";
		if (iterator.hasNext())
		{
			v1 = iterator.next().getHostAddress();
		}
		if (iterator.hasNext())
		{
			v2 = iterator.next().getHostAddress();
		}
		if (iterator.hasNext())
		{
			v3 = iterator.next().getHostAddress();
		}
		if (iterator.hasNext())
		{
			Logger.error("more dns servers than can be displayed");
		}
		
		status &= loadField(ResourceNames.GeneralNames.networkDNS1Label, v1);
		status &= loadField(ResourceNames.GeneralNames.networkDNS2Label, v2);
		status &= loadField(ResourceNames.GeneralNames.networkDNS3Label, v3);
		
		// Defaults to IP4Only, which is also how a config with both protocol flags off is shown:
		// true/true gives IP4And6, true/false IP4Only, false/true IP6Only.
		IPType value = IPType.IP4Only;
		if (myConfig.getIpv4Networking())
		{
			if (myConfig.getIpv6Networking())
			{
				value = IPType.IP4And6;
			}
			else
			{
				value = IPType.IP4Only;
			}
		}
		else if (myConfig.getIpv6Networking())
		{
			value = IPType.IP6Only;
		}
		
		// The result of this load is not ANDed into status.
		loadField(ResourceNames.GeneralNames.systemIPTypeLabel, value);

		// Runs last so DHCP override state and static values take precedence over the netConfig
		// values loaded above.
		status &= updateFields();
		
		return status;
	}
	
	/**
	 * Syncs the override checkboxes and governed fields with dhcpConfig after reloading it from
	 * netConfig's stored dhclient config. Returns the AND of the loadField calls it makes; the
	 * branch without a DHCP interface makes none and returns true.
	 */
	public boolean updateFields()
	{
		boolean status = true;
                String dhcpOn = usbConfig.getDhcpInterface();
		Logger.log("updating Fields: dhcpInterface=" + dhcpOn);
		usbConfig.dhcpConfig.loadDhConfig(usbConfig.netConfig.getDhClientConfig());

                // With no DHCP interface there is nothing to override: every checkbox is cleared
                // and disabled, every field is editable, and hostname and domain become required.
                // Clearing a checked box fires its toggle listener, so the setEnabled and
                // setRequiredLabel calls that follow set the final state explicitly instead of
                // relying on the toggle.
                if(dhcpOn == null) {
                ((GuidedCheckBox)fieldMap.get(ResourceNames.GeneralNames.overrideHostname)).setSelected(false);
                fieldMap.get(ResourceNames.GeneralNames.overrideHostname).setEnabled(false);
                fieldMap.get(ResourceNames.GeneralNames.hostname).setEnabled(true);
                ((GuidedTextField)fieldMap.get(ResourceNames.GeneralNames.hostname)).setRequired(true);
                WidgetUtilities.setRequiredLabel((JLabel)fieldMap.get(ResourceNames.GeneralNames.hostnameRequired), true);
                
                ((GuidedCheckBox)fieldMap.get(ResourceNames.GeneralNames.overrideDomain)).setSelected(false);
                fieldMap.get(ResourceNames.GeneralNames.overrideDomain).setEnabled(false);
                fieldMap.get(ResourceNames.GeneralNames.networkDomainLabel).setEnabled(true);
                ((GuidedTextField)fieldMap.get(ResourceNames.GeneralNames.networkDomainLabel)).setRequired(true);
                WidgetUtilities.setRequiredLabel((JLabel)fieldMap.get(ResourceNames.GeneralNames.networkDomainLabelRequired), true);

                ((GuidedCheckBox)fieldMap.get(ResourceNames.GeneralNames.overrideDNSSearch)).setSelected(false);
                fieldMap.get(ResourceNames.GeneralNames.overrideDNSSearch).setEnabled(false);
                fieldMap.get(ResourceNames.GeneralNames.networkDNSSearchDomainsLabel).setEnabled(true);
                
                ((GuidedCheckBox)fieldMap.get(ResourceNames.GeneralNames.overrideDNSHost)).setSelected(false);
                fieldMap.get(ResourceNames.GeneralNames.overrideDNSHost).setEnabled(false);
                fieldMap.get(ResourceNames.GeneralNames.networkDNS1Label).setEnabled(true);
                fieldMap.get(ResourceNames.GeneralNames.networkDNS2Label).setEnabled(true);
                fieldMap.get(ResourceNames.GeneralNames.networkDNS3Label).setEnabled(true);

                } else {
		// With a DHCP interface, each checkbox shows whether dhcpConfig holds a static value for
		// its item, and the governed field is editable (and, for hostname and domain, required)
		// only then. A static item is loaded with its stored value; a non-static one keeps what
		// reloadStep loaded from netConfig. The explicit setEnabled calls fix the final state
		// whatever the checkbox listener did.
		boolean superseded;
		
		superseded = usbConfig.dhcpConfig.isStatic(DhcpConfig.DhcpField.HOSTNAME);
		((GuidedCheckBox)fieldMap.get(ResourceNames.GeneralNames.overrideHostname)).setValue(superseded);
		fieldMap.get(ResourceNames.GeneralNames.overrideHostname).setEnabled(true);
		fieldMap.get(ResourceNames.GeneralNames.hostname).setEnabled(superseded);
		((GuidedTextField)fieldMap.get(ResourceNames.GeneralNames.hostname)).setRequired(superseded);
		WidgetUtilities.setRequiredLabel((JLabel)fieldMap.get(ResourceNames.GeneralNames.hostnameRequired), superseded);
		if (superseded)
		{
			status &= loadField(ResourceNames.GeneralNames.hostname, (String)usbConfig.dhcpConfig.getFieldStatic(DhcpConfig.DhcpField.HOSTNAME));
		}

		superseded = usbConfig.dhcpConfig.isStatic(DhcpConfig.DhcpField.DOMAIN);
		((GuidedCheckBox)fieldMap.get(ResourceNames.GeneralNames.overrideDomain)).setValue(superseded);
		fieldMap.get(ResourceNames.GeneralNames.overrideDomain).setEnabled(true);
		fieldMap.get(ResourceNames.GeneralNames.networkDomainLabel).setEnabled(superseded);
		((GuidedTextField)fieldMap.get(ResourceNames.GeneralNames.networkDomainLabel)).setRequired(superseded);
		WidgetUtilities.setRequiredLabel((JLabel)fieldMap.get(ResourceNames.GeneralNames.networkDomainLabelRequired), superseded);
		if (superseded)
		{
			status &= loadField(ResourceNames.GeneralNames.networkDomainLabel, (String)usbConfig.dhcpConfig.getFieldStatic(DhcpConfig.DhcpField.DOMAIN));
		}
		
		superseded = usbConfig.dhcpConfig.isStatic(DhcpConfig.DhcpField.SEARCH);
		((GuidedCheckBox)fieldMap.get(ResourceNames.GeneralNames.overrideDNSSearch)).setValue(superseded);
		fieldMap.get(ResourceNames.GeneralNames.overrideDNSSearch).setEnabled(true);
		fieldMap.get(ResourceNames.GeneralNames.networkDNSSearchDomainsLabel).setEnabled(superseded);
		if (superseded)
		{
			@SuppressWarnings("unchecked")
			List<String> searchDomains = (List<String>)usbConfig.dhcpConfig.getFieldStatic(DhcpConfig.DhcpField.SEARCH);
			status &= loadField(ResourceNames.GeneralNames.networkDNSSearchDomainsLabel, concatenateList(searchDomains, " ").trim());
		}

		superseded = usbConfig.dhcpConfig.isStatic(DhcpConfig.DhcpField.SERVERS);
		((GuidedCheckBox)fieldMap.get(ResourceNames.GeneralNames.overrideDNSHost)).setValue(superseded);
		fieldMap.get(ResourceNames.GeneralNames.overrideDNSHost).setEnabled(true);
		fieldMap.get(ResourceNames.GeneralNames.networkDNS1Label).setEnabled(superseded);
		fieldMap.get(ResourceNames.GeneralNames.networkDNS2Label).setEnabled(superseded);
		fieldMap.get(ResourceNames.GeneralNames.networkDNS3Label).setEnabled(superseded);
		if (superseded)
		{
			@SuppressWarnings("unchecked")
			List<InetAddress> servers = (List<InetAddress>)usbConfig.dhcpConfig.getFieldStatic(DhcpConfig.DhcpField.SERVERS);
			
			// Fewer than three static servers leave the remaining fields loaded with empty
			// strings, e.g. two servers fill DNS1 and DNS2 and clear DNS3; entries past the third
			// are not shown.
			int count = servers.size();
			if (count >= 1) status &= loadField(ResourceNames.GeneralNames.networkDNS1Label, servers.get(0));
			else status &= loadField(ResourceNames.GeneralNames.networkDNS1Label, "");
			if (count >= 2) status &= loadField(ResourceNames.GeneralNames.networkDNS2Label, servers.get(1));
			else status &= loadField(ResourceNames.GeneralNames.networkDNS2Label, "");
			if (count >= 3) status &= loadField(ResourceNames.GeneralNames.networkDNS3Label, servers.get(2));
			else status &= loadField(ResourceNames.GeneralNames.networkDNS3Label, "");
		}
                }
		return status;
	}
	
	/**
	 * Only validateStep changes behaviour on this flag and saveStep just logs it; nothing here
	 * resets it, so callers must pair this with clearTryingToEditInterface.
	 */
	public void setTryingToEditInterface()
	{
		tryingToEditInterface = true;
		Logger.log("setTryingToEditInterface");
	}
	
	public void clearTryingToEditInterface()
	{
		tryingToEditInterface = false;
		Logger.log("clearTryingToEditInterface");
	}

	/**
	 * Asks usbConfig to update hosts without touching any widget; always returns true.
	 */
	public boolean updateAfterInterfaces() 
	{
		usbConfig.updateHosts();
		return true;
	}
	
}
