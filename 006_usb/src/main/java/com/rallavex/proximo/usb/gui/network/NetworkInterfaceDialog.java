package com.rallavex.proximo.usb.gui.network;

import com.rallavex.proximo.usb.gui.enums.IPType;
import com.rallavex.proximo.usb.gui.enums.IPV4Mode;
import com.rallavex.proximo.usb.gui.enums.IPV6Mode;
import com.rallavex.proximo.usb.gui.enums.LinkDuplex;
import com.rallavex.proximo.usb.gui.enums.LinkSpeed;
import com.rallavex.proximo.usb.gui.guide.GuideController;
import com.rallavex.proximo.usb.gui.guide.StepDialog;
import com.rallavex.proximo.usb.gui.guide.ValidationResult;
import com.rallavex.proximo.usb.gui.widgets.GuidedCheckBox;
import com.rallavex.proximo.usb.gui.widgets.GuidedEnumComboBox;
import com.rallavex.proximo.usb.gui.widgets.GuidedTextField;
import com.rallavex.proximo.usb.gui.widgets.GuidedWidgetInterface;
import com.rallavex.proximo.usb.gui.widgets.IPField;
import com.rallavex.proximo.usb.gui.widgets.NumericField;
import com.rallavex.proximo.usb.gui.widgets.WidgetUtilities;
import com.rallavex.proximo.usb.utils.Logger;
import com.rallavex.rpp.networkconfig.NetworkBootProtocol;
import com.rallavex.rpp.networkconfig.ethtool.AutoNegotiationOption;
import com.rallavex.rpp.networkconfig.ethtool.DuplexOption;
import com.rallavex.rpp.networkconfig.ethtool.DuplexValue;
import com.rallavex.rpp.networkconfig.ethtool.EthToolOption;
import com.rallavex.rpp.networkconfig.ethtool.SpeedOption;
import com.rallavex.rpp.networkconfig.ip.IpFamily;
import com.rallavex.rpp.networkconfig.ip.addr.NetworkAddress;
import com.rallavex.rpp.networkconfig.ip.addr.NetworkAddressType;
import com.rallavex.rpp.networkconfig.ip.link.EthernetInterface;
import com.rallavex.rpp.networkconfig.ip.link.NetworkInterfaceType;
import com.rallavex.rpp.networkconfig.ip.link.TypedNetworkInterface;
import com.rallavex.rpp.networkconfig.security.AuthenticationMethod;
import com.rallavex.rpp.networkconfig.security.AuthenticationProtocol;
import com.rallavex.rpp.networkconfig.security.LanSecurityConfig;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Represents one ethernet interface of a device. The dialog contains fields to
 * set the mode (DHCP vs STATIC) as well as the ip address, gateway and prefix
 * length.
 */
public class NetworkInterfaceDialog extends StepDialog implements ActionListener {
	private static final long serialVersionUID = 2663625803044925029L;
	/** Current config for the device */
	UsbConfig config;
	/** Current network interface */
	EthernetInterface iface;
	/**
	 * True only after Done passed validation and saveStep ran; showDialog returns it, so Cancel or
	 * closing the window yields false.
	 */
	private boolean closed = false;
	/**
	 * Device-wide IPv4 and IPv6 switches, read once in the constructor. When false, the family's
	 * fields are disabled and saveStep strips that family's addresses.
	 */
	private boolean ipv4 = false;
	private boolean ipv6 = false;
	/**
	 * True when the interface has not been stored yet; cleanIpAddresses then does not log missing
	 * primary or gateway addresses.
	 */
	private boolean unsaved;
	private GuideController controller;

	/**
	 * Constructor
	 * 
	 * @param config
	 *            Current config for the device
	 * @param iface
	 *            Current network interface
	 */
	public NetworkInterfaceDialog(UsbConfig config, EthernetInterface iface, boolean unsaved,
			GuideController controller) {
		super(WidgetUtilities.getResourceText(ResourceNames.GeneralNames.networkInterfacesLabel) + " - "
				+ iface.getDeviceName(), true);

		// Order matters here: fields must be in fieldMap before listeners and panels look them up,
		// and reloadStep runs after the listeners are attached so loading values can update which
		// fields are enabled.
		this.config = config;
		this.iface = iface;
		this.unsaved = unsaved;
		this.controller = controller;

		// tells if ip4 and/or ipv6 is enabled
		this.ipv4 = config.netConfig.getIpv4Networking();
		// Both flags must be read before setupFields, which passes them to the address and prefix
		// fields.
		this.ipv6 = config.netConfig.getIpv6Networking();

		// add fields
		setupFields();

		// add widget listeners
		addSpecialHandling();

		// make main panel
		add(makeContentPanel());

		// load panel fields base on interface data (iface)
		reloadStep();

		// lay out and size dialog
		validate();
		pack();
		setSize(getPreferredSize());
	}

	/**
	 * Modal dialog. It returns when the dialog is closed.
	 * 
	 * @return True if user specifies to save changes.
	 * 
	 */
	public boolean showDialog() {
		// Blocks here while the modal dialog is shown; closed is read only after actionPerformed
		// has disposed it.
		setVisible(true);
		return this.closed;
	}

	/**
	 * Add fields widgets to a map so they can be retrieved later.
	 */
	private void setupFields() {
		// checkbox to enable interface on boot
		this.fieldMap.put(ResourceNames.GeneralNames.EnabledColumnLabel, new GuidedCheckBox());

		// ipv4 fields
		this.fieldMap.put(ResourceNames.GeneralNames.ip4Mode, new GuidedEnumComboBox<IPV4Mode>(IPV4Mode.class));
		this.fieldMap.put(ResourceNames.GeneralNames.ip4Label, new IPField(IPType.IP4Only, this.ipv4, "ipv4"));
		// The NAT field gets false where the other IPv4 fields get the ipv4 flag, matching its
		// row, which is never marked required.
		this.fieldMap.put(ResourceNames.GeneralNames.ip4Nat, new IPField(IPType.IP4Only, false, "ipnat"));
		// Prefix length is limited to 0 to 32, the full IPv4 range.
		this.fieldMap.put(ResourceNames.GeneralNames.ip4PrefixLengthLabel,
				new NumericField(3, this.ipv4, "ip4prefix", 0, 32));
		this.fieldMap.put(ResourceNames.GeneralNames.ip4GatewayLabel, new IPField(IPType.IP4Only, this.ipv4, "ipv4gateway"));

		// ipv6 fields
		this.fieldMap.put(ResourceNames.GeneralNames.ip6Mode, new GuidedEnumComboBox<IPV6Mode>(IPV6Mode.class));
		this.fieldMap.put(ResourceNames.GeneralNames.ip6Label, new IPField(IPType.IP6Only, this.ipv6, "ipv6"));
		// Prefix length is limited to 0 to 128, the full IPv6 range.
		this.fieldMap.put(ResourceNames.GeneralNames.ip6PrefixLengthLabel,
				new NumericField(3, this.ipv6, "ip6prefix", 0, 128));
		this.fieldMap.put(ResourceNames.GeneralNames.ip6GatewayLabel, new IPField(IPType.IP6Only, this.ipv6, "ipv6gateway"));

		// ethernet settings
		this.fieldMap.put(ResourceNames.GeneralNames.linkAutoNegotiationLabel, new GuidedCheckBox());
		this.fieldMap.put(ResourceNames.GeneralNames.linkSpeedLabel, new GuidedEnumComboBox<LinkSpeed>(LinkSpeed.class));
		this.fieldMap.put(ResourceNames.GeneralNames.linkDuplexLabel, new GuidedEnumComboBox<LinkDuplex>(LinkDuplex.class));

		// lan security configuration
		this.fieldMap.put(ResourceNames.GeneralNames.enable802_1x, new GuidedCheckBox());
		// The 802.1x fields get false like the NAT field; addSpecialHandling starts them disabled
		// until the checkbox is ticked.
		this.fieldMap.put(ResourceNames.GeneralNames.userName, new GuidedTextField(15, false, "userName"));
		this.fieldMap.put(ResourceNames.GeneralNames.password, new GuidedTextField(15, false, "password"));
		this.fieldMap.put(ResourceNames.GeneralNames.confirmPassword, new GuidedTextField(15, false, "confirmPassword"));
		this.fieldMap.put(ResourceNames.GeneralNames.eapMethod,
				new GuidedEnumComboBox<AuthenticationMethod>(AuthenticationMethod.class));
		this.fieldMap.put(ResourceNames.GeneralNames.securityProtocol,
				new GuidedEnumComboBox<AuthenticationProtocol>(AuthenticationProtocol.class));

	}

	/**
	 * Add event listeners for widgets here. For example when the ipv4 mode is
	 * set to STATIC the ipv4 fields are enabled, otherwise they are disabled.
	 */
	private void addSpecialHandling() {
		// Each listener here is an anonymous class, which cannot take constructor arguments, so
		// setbox stores the components it controls and returns the listener so it can be passed
		// straight to addActionListener.
		@SuppressWarnings("unchecked")
		GuidedEnumComboBox<IPV4Mode> ip4Mode = ((GuidedEnumComboBox<IPV4Mode>) this.fieldMap
				.get(ResourceNames.GeneralNames.ip4Mode));
		JComponent comp1a = this.fieldMap.get(ResourceNames.GeneralNames.ip4Label);
		JComponent comp1b = this.fieldMap.get(ResourceNames.GeneralNames.ip4PrefixLengthLabel);
		JComponent comp1c = this.fieldMap.get(ResourceNames.GeneralNames.ip4GatewayLabel);
		ip4Mode.addActionListener(new ActionListener() {
			// list of components to modify
			JComponent[] components;

			// initialize and return this object
			public ActionListener setbox(JComponent... components) {
				this.components = components;
				return this;
			}

			// function to execute on event
			public void actionPerformed(ActionEvent e) {
				@SuppressWarnings("unchecked")
				JComboBox<IPV4Mode> cb = (JComboBox<IPV4Mode>) e.getSource();
				Object obj = cb.getSelectedItem();
				// Only STATIC enables the address, prefix and gateway fields; DHCP or no selection
				// disables them.
				boolean enabled = (IPV4Mode.STATIC.equals(obj));
				for (JComponent comp : this.components) {
					comp.setEnabled(enabled);
					// focusLost is called with a null event so the field reruns its own focus-lost
					// handling after its enabled state changes; any FocusListener field placed in
					// this list must accept a null event.
					if (comp instanceof FocusListener) {
						((FocusListener) comp).focusLost(null);
					}
				}
			}
		}.setbox(new JComponent[] { comp1a, comp1b, comp1c }));

		// Enable or disable ipv6 items based on user action
		GuidedEnumComboBox<IPV6Mode> ip6Mode = ((GuidedEnumComboBox<IPV6Mode>) this.fieldMap
				.get(ResourceNames.GeneralNames.ip6Mode));
		JComponent comp2a = this.fieldMap.get(ResourceNames.GeneralNames.ip6Label);
		JComponent comp2b = this.fieldMap.get(ResourceNames.GeneralNames.ip6PrefixLengthLabel);
		JComponent comp2c = this.fieldMap.get(ResourceNames.GeneralNames.ip6GatewayLabel);
		ip6Mode.addActionListener(new ActionListener() {
			// list of components to modify
			JComponent[] components;

			// initialize and return this object
			public ActionListener setbox(JComponent... components) {
				this.components = components;
				return this;
			}

			// function to execute on event
			public void actionPerformed(ActionEvent e) {
				@SuppressWarnings("unchecked")
				JComboBox<IPV6Mode> cb = (JComboBox<IPV6Mode>) e.getSource();
				Object obj = cb.getSelectedItem();
				boolean enabled = (IPV6Mode.STATIC.equals(obj));
				for (JComponent comp : this.components) {
					comp.setEnabled(enabled);
					if (comp instanceof FocusListener) {
						((FocusListener) comp).focusLost(null);
					}
				}
			}
		}.setbox(new JComponent[] { comp2a, comp2b, comp2c }));

		// Enable or disable link settings eg. speed, duplex, when
		// autodetection changes
		GuidedCheckBox autoNegCB = (GuidedCheckBox) this.fieldMap.get(ResourceNames.GeneralNames.linkAutoNegotiationLabel);
		JComponent comp3a = this.fieldMap.get(ResourceNames.GeneralNames.linkSpeedLabel);
		JComponent comp3b = this.fieldMap.get(ResourceNames.GeneralNames.linkDuplexLabel);
		autoNegCB.addItemListener(new ItemListener() {
			// list of components to modify
			JComponent[] components;

			// initialize and return this object
			public ItemListener setbox(JComponent... components) {
				this.components = components;
				return this;
			}

			// function to execute on event
			public void itemStateChanged(ItemEvent e) {
				GuidedCheckBox cb = (GuidedCheckBox) e.getSource();
				boolean autoneg = cb.isSelected();
				for (JComponent comp : this.components) {
					// The logic is inverted: ticking auto negotiation disables speed and duplex,
					// unticking enables them.
					comp.setEnabled(!autoneg);
				}
			}
		}.setbox(new JComponent[] { comp3a, comp3b }));

		// Enable or disable lan security settings when user enables 802.1x
		// feature
		GuidedCheckBox enable802_1x = (GuidedCheckBox) this.fieldMap.get(ResourceNames.GeneralNames.enable802_1x);
		JComponent comp4a = this.fieldMap.get(ResourceNames.GeneralNames.userName);
		JComponent comp4b = this.fieldMap.get(ResourceNames.GeneralNames.password);
		JComponent comp4c = this.fieldMap.get(ResourceNames.GeneralNames.confirmPassword);
		JComponent comp4d = this.fieldMap.get(ResourceNames.GeneralNames.eapMethod);
		JComponent comp4e = this.fieldMap.get(ResourceNames.GeneralNames.securityProtocol);
		// Starts unchecked with every security field disabled, so the initial state matches the
		// checkbox before reloadStep loads the stored setting.
		enable802_1x.setSelected(false);
		comp4a.setEnabled(false);
		comp4b.setEnabled(false);
		comp4c.setEnabled(false);
		comp4d.setEnabled(false);
		comp4e.setEnabled(false);
		// Ticking 802.1x enables all five security fields together; unticking disables them but
		// leaves their values in place.
		enable802_1x.addItemListener(new ItemListener() {
			// list of components to modify
			JComponent[] components;

			// initialize and return this object
			public ItemListener setbox(JComponent... components) {
				this.components = components;
				return this;
			}

			// function to execute on event
			public void itemStateChanged(ItemEvent e) {
				GuidedCheckBox cb = (GuidedCheckBox) e.getSource();
				boolean enabled = cb.isSelected();
				for (JComponent comp : this.components) {
					comp.setEnabled(enabled);
				}
			}
		}.setbox(new JComponent[] { comp4a, comp4b, comp4c, comp4d, comp4e }));
	}

	// Content functions
	/**
	 * Create main panel. The sections are stacked vertically.
	 */
	private JComponent makeContentPanel() {
		// panel to capture all fields
		JPanel panel = new JPanel(false);
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		// panel to capture header fields
		panel.add(makeHeader());

		// panel to capture ip settings
		panel.add(makeIpConfig());

		// panel to capture link settings
		panel.add(makeLinkSettings());

		// panel to capture lan security settings
		panel.add(makeLanSecurity());

		// filler and buttons
		panel.add(WidgetUtilities.makeYFiller());
		panel.add(makeButtons());

		// return main panel for use in dialog
		return panel;
	}

	/**
	 * Create panel to show interface checkbox and name.
	 */
	private JComponent makeHeader() {
		// panel to capture header fields
		JPanel panel = new JPanel(false);
		panel.setLayout(new GridBagLayout());

		// helper variabled to determine which row and column a field will be
		// placed
		int row = 0;
		int col = 0;

		// fill panel with some checkboxes and fields
		panel.add(fieldMap.get(ResourceNames.GeneralNames.EnabledColumnLabel), WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.GeneralNames.EnabledColumnLabel),
				WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));

		row++; // increase row number
		col = 0;

		// return panel to be used in layout
		return panel;
	}

	/**
	 * Create panel to show interface ipv4/ipv6 fields.
	 */
	private JComponent makeIpConfig() {
		// panel to capture ipv4 fields
		JPanel panel = new JPanel(false);
		panel.setBorder(WidgetUtilities.makeTitledBorder(ResourceNames.GeneralNames.ipSettingsTitle));
		panel.setLayout(new GridBagLayout());

		// helper variabled to determine which row and column a field will be
		// placed
		int row = 0;
		int col = 0;

		// Show ip mode: manual vs auto
		panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.GeneralNames.ip4Mode),
				WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(fieldMap.get(ResourceNames.GeneralNames.ip4Mode), WidgetUtilities.makeFieldConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));
		// Every row in this panel uses six columns (label, field, slash or filler, prefix or
		// filler, required marker, filler), so the required marker stays in column 4 in all rows.
		panel.add(WidgetUtilities.makeRequiredLabel(false), WidgetUtilities.makeRequiredConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));

		row++; // increase row number
		col = 0;

		// Show ipv4 address info.
		panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.GeneralNames.ip4Label),
				WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(fieldMap.get(ResourceNames.GeneralNames.ip4Label), WidgetUtilities.makeFieldConstraints(row, col++));
		panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.GeneralNames.slashLabel),
				WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(fieldMap.get(ResourceNames.GeneralNames.ip4PrefixLengthLabel), WidgetUtilities.makeFieldConstraints(row, col++));
		// Address and gateway rows are marked required only when IPv4 networking is on; the mode
		// and NAT rows never are.
		panel.add(WidgetUtilities.makeRequiredLabel(ipv4), WidgetUtilities.makeRequiredConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));

		row++; // increase row number
		col = 0;

		// Show ipv4 gateway entry
		panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.GeneralNames.ip4GatewayLabel),
				WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(fieldMap.get(ResourceNames.GeneralNames.ip4GatewayLabel), WidgetUtilities.makeFieldConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));
		panel.add(WidgetUtilities.makeRequiredLabel(ipv4), WidgetUtilities.makeRequiredConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));

		row++; // increase row number
		col = 0;

		// Show ipv4 dnat address info.
		panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.GeneralNames.ip4Nat),
				WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(fieldMap.get(ResourceNames.GeneralNames.ip4Nat), WidgetUtilities.makeFieldConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));
		panel.add(WidgetUtilities.makeRequiredLabel(false), WidgetUtilities.makeRequiredConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));

		row++; // increase row number
		col = 0;

		// add blank row;
		panel.add(WidgetUtilities.makeBlankLabel(), WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(WidgetUtilities.makeBlankLabel(), WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(WidgetUtilities.makeBlankLabel(), WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(WidgetUtilities.makeBlankLabel(), WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(WidgetUtilities.makeBlankLabel(), WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));
		row++; // increase row number
		col = 0;

		// Show ip mode: manual vs auto
		panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.GeneralNames.ip6Mode),
				WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(fieldMap.get(ResourceNames.GeneralNames.ip6Mode), WidgetUtilities.makeFieldConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));
		panel.add(WidgetUtilities.makeRequiredLabel(false), WidgetUtilities.makeRequiredConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));

		row++; // increase row number
		col = 0;

		// Show ipv6 address info.
		panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.GeneralNames.ip6Label),
				WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(fieldMap.get(ResourceNames.GeneralNames.ip6Label), WidgetUtilities.makeFieldConstraints(row, col++));
		panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.GeneralNames.slashLabel),
				WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(fieldMap.get(ResourceNames.GeneralNames.ip6PrefixLengthLabel), WidgetUtilities.makeFieldConstraints(row, col++));
		panel.add(WidgetUtilities.makeRequiredLabel(this.ipv6), WidgetUtilities.makeRequiredConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));

		row++; // increase row number
		col = 0;

		// Show ipv6 gateway entry
		panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.GeneralNames.ip6GatewayLabel),
				WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(fieldMap.get(ResourceNames.GeneralNames.ip6GatewayLabel), WidgetUtilities.makeFieldConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));
		panel.add(WidgetUtilities.makeRequiredLabel(this.ipv6), WidgetUtilities.makeRequiredConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));

		row++; // increase row number
		col = 0;

		// return panel to be used in layout
		return panel;
	}

	/**
	 * Create panel to show interface ethernet link settings.
	 */
	private JComponent makeLinkSettings() {
		// panel to capture link settings field
		JPanel panel = new JPanel(false);
		panel.setBorder(WidgetUtilities.makeTitledBorder(ResourceNames.GeneralNames.linkSettingsTitle));
		panel.setLayout(new GridBagLayout());

		// helper variabled to determine which row and column a field will be
		// placed
		int row = 0;
		int col = 0;

		panel.add(fieldMap.get(ResourceNames.GeneralNames.linkAutoNegotiationLabel), WidgetUtilities.makeFieldConstraints(row, col++));
		panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.GeneralNames.linkAutoNegotiationLabel),
				WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(WidgetUtilities.makeRequiredLabel(false), WidgetUtilities.makeRequiredConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));

		row++; // increase row number
		col = 0;

		panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.GeneralNames.linkSpeedLabel),
				WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(fieldMap.get(ResourceNames.GeneralNames.linkSpeedLabel), WidgetUtilities.makeFieldConstraints(row, col++));
		panel.add(WidgetUtilities.makeRequiredLabel(false), WidgetUtilities.makeRequiredConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));

		row++; // increase row number
		col = 0;

		panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.GeneralNames.linkDuplexLabel),
				WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(fieldMap.get(ResourceNames.GeneralNames.linkDuplexLabel), WidgetUtilities.makeFieldConstraints(row, col++));
		panel.add(WidgetUtilities.makeRequiredLabel(false), WidgetUtilities.makeRequiredConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));

		row++; // increase row number
		col = 0;

		// return panel to be used in layout
		return panel;
	}

	/**
	 * Create panel to show interface lan security settings.
	 */
	private JComponent makeLanSecurity() {
		// panel to capture lan security fields
		JPanel panel = new JPanel(false);
		panel.setBorder(WidgetUtilities.makeTitledBorder(ResourceNames.GeneralNames.linkSecurityTitle));
		panel.setLayout(new GridBagLayout());

		// helper variabled to determine which row and column a field will be
		// placed
		int row = 0;
		int col = 0;

		panel.add(fieldMap.get(ResourceNames.GeneralNames.enable802_1x), WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.GeneralNames.enable802_1x),
				WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(WidgetUtilities.makeRequiredLabel(false), WidgetUtilities.makeRequiredConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));

		row++; // increase row number
		col = 0;
		panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.GeneralNames.userName),
				WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(fieldMap.get(ResourceNames.GeneralNames.userName), WidgetUtilities.makeFieldConstraints(row, col++));
		panel.add(WidgetUtilities.makeRequiredLabel(false), WidgetUtilities.makeRequiredConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));

		row++; // increase row number
		col = 0;
		panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.GeneralNames.password),
				WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(fieldMap.get(ResourceNames.GeneralNames.password), WidgetUtilities.makeFieldConstraints(row, col++));
		panel.add(WidgetUtilities.makeRequiredLabel(false), WidgetUtilities.makeRequiredConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));

		row++; // increase row number
		col = 0;
		panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.GeneralNames.confirmPassword),
				WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(fieldMap.get(ResourceNames.GeneralNames.confirmPassword), WidgetUtilities.makeFieldConstraints(row, col++));
		panel.add(WidgetUtilities.makeRequiredLabel(false), WidgetUtilities.makeRequiredConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));

		row++; // increase row number
		col = 0;
		panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.GeneralNames.eapMethod),
				WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(fieldMap.get(ResourceNames.GeneralNames.eapMethod), WidgetUtilities.makeFieldConstraints(row, col++));
		panel.add(WidgetUtilities.makeRequiredLabel(false), WidgetUtilities.makeRequiredConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));

		row++; // increase row number
		col = 0;
		panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.GeneralNames.securityProtocol),
				WidgetUtilities.makeLabelConstraints(row, col++));
		panel.add(fieldMap.get(ResourceNames.GeneralNames.securityProtocol), WidgetUtilities.makeFieldConstraints(row, col++));
		panel.add(WidgetUtilities.makeRequiredLabel(false), WidgetUtilities.makeRequiredConstraints(row, col++));
		panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));

		row++; // increase row number
		col = 0;

		// return panel to be used in layout
		return panel;
	}

	/** Action commands for Done or Cancel clicks */
	private static final String CANCEL_ACTION = "cancel", DONE_ACTION = "done";

	/**
	 * Create final done and cancel buttons
	 */
	private JComponent makeButtons() {
		JPanel panel = new JPanel(false);
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

		// cancel button
		JButton cancel = new JButton(WidgetUtilities.getResourceText(ResourceNames.ButtonNames.cancelButtonLabel));
		cancel.setActionCommand(CANCEL_ACTION);
		cancel.addActionListener(this);

		// done button
		JButton done = new JButton(WidgetUtilities.getResourceText(ResourceNames.ButtonNames.doneButtonLabel));
		done.setActionCommand(DONE_ACTION);
		done.addActionListener(this);

		// fill panel
		panel.add(cancel);
		panel.add(done);

		// return panel to be used in main layout
		return panel;
	}

	/**
	 * Dialog Session. Action handler for user modal dialog commands.
	 * 
	 * @param event
	 *            ActionEvent for Cancel or Done
	 */
	public void actionPerformed(ActionEvent event) {
		// Cancel writes nothing to iface and leaves closed false.
		if (event.getActionCommand().equals(CANCEL_ACTION)) {
			this.closed = false;
			dispose();
		} else if (event.getActionCommand().equals(DONE_ACTION)) {

			// validate input
			ValidationResult vr = validateStep();
			// On failure the dialog stays open and nothing is saved; the user can correct the
			// fields and press Done again.
			if (vr.isValid()) {

				// save input since they are valid
				saveStep();

				// close dialog since done
				this.closed = true;
				// closed is set only after saveStep, so a true result always means the values were
				// written.
				dispose();
			} else {
				Logger.error("Failed validation: " + vr.getKeys());
				controller.showValidationResult(vr);
			}
		}
	}

	/**
	 * Remove the primary and gateway addresses of the given family from the
	 * interface. A missing address is logged unless the interface is unsaved or
	 * the family is not configured statically.
	 * 
	 * @param iface
	 * @param family
	 * @param unsaved
	 */
	private static void cleanIpAddresses(EthernetInterface iface, IpFamily family, boolean unsaved) {
		// Missing addresses are reported only for a stored interface whose family is configured
		// statically; an unsaved interface, a non-STATIC IPv4 boot protocol, or a non-STATIC IPv6
		// mode suppresses the message.
		boolean ignoreMissingAddr = unsaved;

		if (!ignoreMissingAddr) {
			if (family == IpFamily.INET) {
				/*
				 * If it already exists and ip protocol is static then it should
				 * contain the ip address
				 */
				if (iface.getBootProtocol() != NetworkBootProtocol.STATIC) {
					ignoreMissingAddr = true;
				}
			} else if (family == IpFamily.INET6) {
				// Reads the IPv6 flags still stored on iface; saveStep calls this before it
				// rewrites them, so this reflects the previous mode, not the one just chosen.
				IPV6Mode ipv6Mode = getIp6Mode(iface);
				if (ipv6Mode != IPV6Mode.STATIC) {
					ignoreMissingAddr = true;
				}
			}

		}
		Logger.debug("cleaning(" + iface.getDeviceName() + ", " + family + ", unsaved=" + unsaved + ")  v4=" + iface.getBootProtocol()
				+ "  v6=" + getIp6Mode(iface) + " -> " + ignoreMissingAddr);
		List<NetworkAddress> familyAddrs = iface.getAddresses(family);
		NetworkAddress primary = null;
		NetworkAddress gateway = null;
		// Only one primary and one gateway are removed; if the family holds several of a type, the
		// last one in list order is taken and the others stay.
		for (NetworkAddress addr : familyAddrs) {
			if (addr.getAddressType() == NetworkAddressType.PRIMARY) {
				primary = addr;
			} else if (addr.getAddressType() == NetworkAddressType.GATEWAY) {
				gateway = addr;
			}
		}

		if (primary != null) {
			if (!iface.removeNetworkAddress(primary)) {
				Logger.error("could not remove primary address(" + family + "): '" + primary.toString() + "'");
			}
		} else if (!ignoreMissingAddr) {
			Logger.error("Could not locate ip addr(" + family + ")");
		}

		if (gateway != null) {
			iface.removeNetworkAddress(gateway);
		} else {
			if (!ignoreMissingAddr) {
				Logger.error("Could not locate ip gw(" + family + ")");
			}
		}
	}

	/**
	 * Input validation check. The IPField validates ip4 and ip6 address
	 * 
	 * @return ValidationResult with a set of keys, one for each invalid field.
	 */
	public ValidationResult validateStep() {
		// The base class validates the individual fields; this method adds the password match and
		// duplicate address checks.
		ValidationResult vr = super.validateStep();
		@SuppressWarnings("unchecked")
		String pwd1 = ((GuidedWidgetInterface<String>) this.fieldMap.get(ResourceNames.GeneralNames.password)).getValue();
		@SuppressWarnings("unchecked")
		String pwd2 = ((GuidedWidgetInterface<String>) this.fieldMap.get(ResourceNames.GeneralNames.confirmPassword)).getValue();
		// A null password counts as empty, so a null and an empty entry match.
		if (pwd1 == null) {
			pwd1 = "";
		}
		if (pwd2 == null) {
			pwd2 = "";
		}
		boolean pwdMatch = pwd1.equals(pwd2);

		if (!pwdMatch) {
			vr.addKey(((GuidedTextField) this.fieldMap.get(ResourceNames.GeneralNames.confirmPassword)).getErrorKey());
		}

		InetAddress ipv4Addr = null;
		// The duplicate check runs only when IPv4 is on and the mode is STATIC; an empty address
		// field leaves ipv4Addr null and skips the check.
		if (ipv4 && (IPV4Mode.STATIC == ((GuidedWidgetInterface<IPV4Mode>) fieldMap.get(ResourceNames.GeneralNames.ip4Mode)).getValue())) {
			@SuppressWarnings("unchecked")
			GuidedWidgetInterface<InetAddress> field = ((GuidedWidgetInterface<InetAddress>) fieldMap.get(ResourceNames.GeneralNames.ip4Label));
			ipv4Addr = field.getValue();
		}
		InetAddress ipv6Addr = null;
		if (ipv6 && (IPV6Mode.STATIC == ((GuidedWidgetInterface<IPV6Mode>) fieldMap.get(ResourceNames.GeneralNames.ip6Mode)).getValue())) {
			@SuppressWarnings("unchecked")
			GuidedWidgetInterface<InetAddress> field = ((GuidedWidgetInterface<InetAddress>) fieldMap.get(ResourceNames.GeneralNames.ip6Label));
			ipv6Addr = field.getValue();
		}
		for (TypedNetworkInterface otherIFace : this.config.netConfig.getInterfaces()) {
			// The interface being edited is skipped so its own stored address does not count as a
			// duplicate. Non-Ethernet interfaces are skipped before the cast to EthernetInterface
			// further down.
			if (otherIFace.equals(this.iface) || (otherIFace.getType() != NetworkInterfaceType.Ethernet)) {
				continue;
				}
			if (ipv4Addr != null) {
				// Only statically configured interfaces are compared; an address held by a DHCP
				// interface is not checked.
				if (NetworkBootProtocol.STATIC == otherIFace.getBootProtocol()) {
					Set<NetworkAddress> addrs = otherIFace.getAddresses(IpFamily.INET, NetworkAddressType.PRIMARY);
					for (NetworkAddress addr : addrs) {
						if (ipv4Addr.equals(addr.getAddress())) {
							// The key is added once per match, so several matching interfaces add
							// it repeatedly.
							vr.addKey("dupIPV4Addr");
						}
					}
				}
			}
			// IPv6 duplicates are checked only against interfaces whose stored flags read as
			// STATIC, which includes interfaces with IPv6 turned off.
			if ((ipv6Addr != null) && (IPV6Mode.STATIC == getIp6Mode((EthernetInterface) otherIFace))) {
				Set<NetworkAddress> addrs = otherIFace.getAddresses(IpFamily.INET6, NetworkAddressType.PRIMARY);
				for (NetworkAddress addr : addrs) {
					if (ipv6Addr.equals(addr.getAddress())) {
						vr.addKey("dupIPV6Addr");
					}
				}
			}
		}

		return vr;
	}

	/**
	 * Store the field values into the interface and the device config.
	 */
	public boolean saveStep() {
		// save first checkBox
		@SuppressWarnings("unchecked")
		Boolean enabled = ((GuidedWidgetInterface<Boolean>) fieldMap.get(ResourceNames.GeneralNames.EnabledColumnLabel))
				.getValue();
		// set if the Ethernet Interface is enable to come up on boot.
		iface.setOnBoot(enabled);


		// The IPv4 and IPv6 branches each remove the family's old addresses first and then add
		// back only what the fields now hold.
		if (this.ipv4) {
			// the IPV4 mode DHCP or Static
			@SuppressWarnings("unchecked")
			GuidedWidgetInterface<IPV4Mode> field = ((GuidedWidgetInterface<IPV4Mode>) fieldMap.get(ResourceNames.GeneralNames.ip4Mode));
			IPV4Mode ipv4Mode = field.getValue();

			// Must run before setBootProtocol below, because cleanIpAddresses reads the old boot
			// protocol to decide whether a missing address is worth logging.
			cleanIpAddresses(iface, IpFamily.INET, unsaved);

			// the interface boot protocol.
			if (ipv4Mode == IPV4Mode.STATIC) {

				iface.setBootProtocol(NetworkBootProtocol.STATIC);

				// ipv4 IP address
				InetAddress addr = ((GuidedWidgetInterface<InetAddress>) fieldMap.get(ResourceNames.GeneralNames.ip4Label)).getValue();
				// With STATIC and an empty address, the interface is left STATIC with no IPv4
				// address; a gateway is added only together with a primary address.
				if (addr != null) {

					// ipv4 cidr prefix
					Integer prefixLen = ((GuidedWidgetInterface<Integer>) fieldMap.get(ResourceNames.GeneralNames.ip4PrefixLengthLabel))
							.getValue();
					NetworkAddress netAddr;
					// Without a prefix the address is created without a length, so reloadStep
					// later shows whatever prefix length that address reports.
					if (prefixLen != null) {

						// create and add the ipv4 primary address.
						Logger.debug("Setting addr=" + addr.getHostAddress() + "  prefix=" + prefixLen);
						netAddr = new NetworkAddress(addr, prefixLen, NetworkAddressType.PRIMARY);
					} else {

						// create and add the ipv4 primary address.
						netAddr = new NetworkAddress(addr, NetworkAddressType.PRIMARY);
					}
					iface.addNetworkAddress(netAddr);

					// Extract the IPV4 Gateway address
					addr = ((GuidedWidgetInterface<InetAddress>) fieldMap.get(ResourceNames.GeneralNames.ip4GatewayLabel)).getValue();
					// The IPv4 gateway is stored without a prefix length, unlike the IPv6 gateway
					// below.
					if (addr != null) {

						// create and add the ipv4 gateway address.
						iface.addNetworkAddress(new NetworkAddress(addr, NetworkAddressType.GATEWAY));
					}
				}
			} else if (ipv4Mode == IPV4Mode.DHCP) {

				// dhcp selected: the IPV4 addresses were already removed
				// above.
				iface.setBootProtocol(NetworkBootProtocol.DHCP);
			}

			@SuppressWarnings("unchecked")
			GuidedWidgetInterface<InetAddress> ipnatField = ((GuidedWidgetInterface<InetAddress>) fieldMap
					.get(ResourceNames.GeneralNames.ip4Nat));
			InetAddress natAddr = ipnatField.getValue();
			// NAT is stored per device name in the service mapping, not on iface; an empty field
			// stores null. It is written only when IPv4 is on.
			this.config.serviceMapping.setInterfaceNat(iface.getDeviceName(), natAddr);
		} else {
			// Clear IPv4 networking addresses
			cleanIpAddresses(iface, IpFamily.INET, true);
			// With IPv4 off, the interface is left STATIC with no IPv4 addresses.
			iface.setBootProtocol(NetworkBootProtocol.STATIC);
		}

		// Handle ipv6 settings
		if (this.ipv6) {
			// Get mode
			@SuppressWarnings("unchecked")
			GuidedWidgetInterface<IPV6Mode> field = ((GuidedWidgetInterface<IPV6Mode>) fieldMap.get(ResourceNames.GeneralNames.ip6Mode));
			IPV6Mode ipv6Mode = field.getValue();

			// Must run before the IPv6 flags are rewritten below, since cleanIpAddresses derives
			// the old mode from them.
			cleanIpAddresses(iface, IpFamily.INET6, this.unsaved);

			// handle network address
			if (ipv6Mode == IPV6Mode.STATIC) {

				// IPV6 IP address
				InetAddress addr = ((GuidedWidgetInterface<InetAddress>) fieldMap.get(ResourceNames.GeneralNames.ip6Label)).getValue();
				if (addr != null) {
					// STATIC stores the flags as init on, autoconf off, DHCP off, which getIp6Mode
					// reads back as STATIC.
					iface.setIpv6Init(true);
					iface.setIpv6AutoConf(false);
					iface.setDhcpForIpv6(false);

					// ipv6 cidr prefix
					Integer prefixLen = ((GuidedWidgetInterface<Integer>) fieldMap.get(ResourceNames.GeneralNames.ip6PrefixLengthLabel))
							.getValue();
					if (prefixLen != null) {
						// create and add the ipv6 primary address.
						Logger.debug("Setting addr=" + addr.getHostAddress() + "  prefix=" + prefixLen);
						iface.addNetworkAddress(new NetworkAddress(addr, prefixLen, NetworkAddressType.PRIMARY));
					} else {
						iface.addNetworkAddress(new NetworkAddress(addr, NetworkAddressType.PRIMARY));
					}

					// Extract the IPV6 Gateway address
					addr = ((GuidedWidgetInterface<InetAddress>) fieldMap.get(ResourceNames.GeneralNames.ip6GatewayLabel)).getValue();
					if (addr != null) {
						// create and add the ipv6 gateway address.
						if (prefixLen != null) {
							// The IPv6 gateway takes the primary's prefix length; reloadStep warns
							// when the two differ.
							iface.addNetworkAddress(new NetworkAddress(addr, prefixLen, NetworkAddressType.GATEWAY));
						} else {
							iface.addNetworkAddress(new NetworkAddress(addr, NetworkAddressType.GATEWAY));
						}
					}
				} else {
					// STATIC with an empty address turns IPv6 off on the interface; it still reads
					// back as STATIC.
					iface.setIpv6Init(false);
					iface.setIpv6AutoConf(false);
					iface.setDhcpForIpv6(false);
				}
			} else if (ipv6Mode == IPV6Mode.DHCP) {
				// DHCP: init on, autoconf off, DHCP on.
				iface.setIpv6Init(true);
				iface.setIpv6AutoConf(false);
				iface.setDhcpForIpv6(true);
			} else if (ipv6Mode == IPV6Mode.SLAAC) {
				// SLAAC: init on, autoconf on, DHCP off. getIp6Mode checks autoconf first, so
				// SLAAC wins if both flags were ever set.
				iface.setIpv6Init(true);
				iface.setIpv6AutoConf(true);
				iface.setDhcpForIpv6(false);
			}
		} else {
			// Clear IPv6 networking addresses
			cleanIpAddresses(iface, IpFamily.INET6, true);
			// With IPv6 off, all three flags are cleared; getIp6Mode then reads the interface as
			// STATIC.
			iface.setIpv6Init(false);
			iface.setIpv6AutoConf(false);
			iface.setDhcpForIpv6(false);
		}

		// Extract the link settings
		@SuppressWarnings("unchecked")
		Boolean autoneg = ((GuidedWidgetInterface<Boolean>) fieldMap.get(ResourceNames.GeneralNames.linkAutoNegotiationLabel))
				.getValue();

		@SuppressWarnings("unchecked")
		GuidedWidgetInterface<LinkDuplex> duplexField = ((GuidedWidgetInterface<LinkDuplex>) fieldMap
				.get(ResourceNames.GeneralNames.linkDuplexLabel));
		LinkDuplex duplex = duplexField.getValue();

		@SuppressWarnings("unchecked")
		GuidedWidgetInterface<LinkSpeed> speedField = ((GuidedWidgetInterface<LinkSpeed>) fieldMap
				.get(ResourceNames.GeneralNames.linkSpeedLabel));
		LinkSpeed speed = speedField.getValue();

		// set speed, duplex, auto detect
		List<EthToolOption<?>> options = new ArrayList<EthToolOption<?>>();
		// With auto negotiation on, only that option is stored; any speed or duplex chosen earlier
		// is dropped.
		if (autoneg != null && autoneg.booleanValue()) {
			options.add(new AutoNegotiationOption(true));
		} else {
			// With auto negotiation off and neither speed nor duplex chosen, the option list stays
			// empty and no explicit auto negotiation off is stored.
			if ((speed != null) || (duplex != null)) {
				options.add(new AutoNegotiationOption(false));
				if (speed != null) {
					options.add(convertSpeedOption(speed));
				}
				if (duplex != null) {
					options.add(convertDuplexOption(duplex));
				}
			}
		}
		// Replaces the interface's whole option list, so options not built above are lost.
		this.iface.setEthToolOptions(options.toArray(new EthToolOption<?>[options.size()]));

		@SuppressWarnings("unchecked")
		Boolean enabled802_1x = ((GuidedWidgetInterface<Boolean>) fieldMap.get(ResourceNames.GeneralNames.enable802_1x)).getValue();

		@SuppressWarnings("unchecked")
		String user = ((GuidedWidgetInterface<String>) fieldMap.get(ResourceNames.GeneralNames.userName)).getValue();

		@SuppressWarnings("unchecked")
		String pwd1 = ((GuidedWidgetInterface<String>) fieldMap.get(ResourceNames.GeneralNames.password)).getValue();

		@SuppressWarnings("unchecked")
		GuidedWidgetInterface<AuthenticationMethod> authMethodField = ((GuidedWidgetInterface<AuthenticationMethod>) fieldMap
				.get(ResourceNames.GeneralNames.eapMethod));
		AuthenticationMethod authMethod = authMethodField.getValue();

		@SuppressWarnings("unchecked")
		GuidedWidgetInterface<AuthenticationProtocol> authProtoField = ((GuidedWidgetInterface<AuthenticationProtocol>) fieldMap
				.get(ResourceNames.GeneralNames.securityProtocol));
		AuthenticationProtocol authProto = authProtoField.getValue();

		LanSecurityConfig secConfig = iface.getLanSecurityConfig();
		// All security values are written even when 802.1x is off, so the stored credentials
		// survive toggling the feature.
		secConfig.setEnabled(enabled802_1x);
		secConfig.setUserName(user);
		// Only the first password is stored; validateStep has already required the confirmation to
		// match.
		secConfig.setPassword(pwd1);
		secConfig.setMethod(authMethod);
		secConfig.setProtocol(authProto);

		this.config.updateHosts();

		// Always returns true; validation happens before this is called.
		return true;
	}

	/**
	 * Convert a LinkSpeed enum value to a SpeedOption object.
	 * 
	 * @param speedValue
	 *            Value of link speed option
	 * @return Object that represents speed option value
	 */
	private static SpeedOption convertSpeedOption(LinkSpeed speedValue) {
		// A null argument would throw here; the caller passes speed only after its null check.
		// Example: Mbps1000 becomes SpeedOption(1000).
		switch (speedValue) {
		case Mbps10:
			return new SpeedOption(10);
		case Mbps100:
			return new SpeedOption(100);
		case Mbps1000:
			return new SpeedOption(1000);
		case Mbps10000:
			return new SpeedOption(10000);
		default:
		}
		// Any other speed yields null.
		return null;
	}

	/**
	 * Convert a LinkDuplex enum value to a DuplexOption object.
	 * 
	 * @param duplexValue
	 *            Value of the duplex option
	 * @return Object that represents duplex option value
	 */
	private static DuplexOption convertDuplexOption(LinkDuplex duplexValue) {
		if (duplexValue == LinkDuplex.Full) {
			return new DuplexOption(DuplexValue.FULL);
		} else if (duplexValue == LinkDuplex.Half) {
			return new DuplexOption(DuplexValue.HALF);
		}
		// Any other duplex value yields null.
		return null;
	}

	/**
	 * Determine the ipv6 mode from the interface flags.
	 */
	private static IPV6Mode getIp6Mode(EthernetInterface iface) {
		// Null flags count as false. SLAAC is checked before DHCP, and with neither set the mode
		// is STATIC, including when IPv6 is off.
		if ((iface.getIpv6AutoConf() != null) && iface.getIpv6AutoConf()) {
			return IPV6Mode.SLAAC;
		} else if ((iface.getDhcpForIpv6() != null) && iface.getDhcpForIpv6()) {
			return IPV6Mode.DHCP;
		}
		return IPV6Mode.STATIC;
	}

	/**
	 * Load the field values from the interface and the device config.
	 */
	@SuppressWarnings("unchecked")
	public boolean reloadStep() {
		// set enabled interface checkbox
		GuidedWidgetInterface<Boolean> onBootField = (GuidedWidgetInterface<Boolean>) this.fieldMap
				.get(ResourceNames.GeneralNames.EnabledColumnLabel);
		onBootField.setValue(iface.getOnBoot());

		String dhcpOn = config.getDhcpInterface();
		// DHCP is offered only when no interface claims DHCP or this interface is the one that
		// does. Example: with the DHCP interface set to eth0, editing eth1 removes the DHCP choice
		// from both mode boxes.
		Boolean enableDhcp = (dhcpOn == null) || dhcpOn.equals(iface.getDeviceName());

		// set ipv4 ip address
		((GuidedWidgetInterface<InetAddress>) this.fieldMap.get(ResourceNames.GeneralNames.ip4Label)).setValue("");
		((GuidedWidgetInterface<Integer>) this.fieldMap.get(ResourceNames.GeneralNames.ip4PrefixLengthLabel)).setValue("");
		((GuidedWidgetInterface<InetAddress>) this.fieldMap.get(ResourceNames.GeneralNames.ip4GatewayLabel)).setValue("");

		((GuidedWidgetInterface<InetAddress>) this.fieldMap.get(ResourceNames.GeneralNames.ip4Nat))
				.setValue(this.config.serviceMapping.getInterfaceNat(iface.getDeviceName()));

		// Get ipv4 addresses from interface
		List<NetworkAddress> v4Addrs = iface.getAddresses(IpFamily.INET);
		// If several primary addresses exist, the last one in list order is shown.
		for (NetworkAddress addr : v4Addrs) {

			// either it is local ip
			if (addr.getAddressType().equals(NetworkAddressType.PRIMARY)) {
				((GuidedWidgetInterface<InetAddress>) this.fieldMap.get(ResourceNames.GeneralNames.ip4Label)).setValue(addr.getAddress()
						.getHostAddress());
				((GuidedWidgetInterface<Integer>) this.fieldMap.get(ResourceNames.GeneralNames.ip4PrefixLengthLabel)).setValue(addr
						.getPrefixLength());
			}
			// or gateway
			else if (addr.getAddressType().equals(NetworkAddressType.GATEWAY)) {
				((GuidedWidgetInterface<InetAddress>) this.fieldMap.get(ResourceNames.GeneralNames.ip4GatewayLabel)).setValue(addr
						.getAddress().getHostAddress());
			}
		}

		// Set IPV4 mode. Manual vs Auto
		GuidedEnumComboBox<IPV4Mode> ip4Mode = (GuidedEnumComboBox<IPV4Mode>) this.fieldMap.get(ResourceNames.GeneralNames.ip4Mode);
		NetworkBootProtocol ip4Protocol = iface.getBootProtocol();
		// A non-STATIC protocol selects DHCP only when it is DHCP itself; any other value leaves
		// the box on its current selection. When DHCP is not allowed, STATIC is selected whatever
		// the stored protocol is.
		if ((ip4Protocol != NetworkBootProtocol.STATIC) && enableDhcp) {
			if (ip4Protocol == NetworkBootProtocol.DHCP) {
				ip4Mode.setSelectedItem(IPV4Mode.DHCP);
			}
		} else {
			ip4Mode.setSelectedItem(IPV4Mode.STATIC);
		}

		if (!enableDhcp) {
			// Done after selecting a mode; when DHCP is not allowed, STATIC has already been
			// selected, so removing the DHCP item never removes the selection.
			ip4Mode.removeItem(IPV4Mode.DHCP);
		}

		// Runs after the mode is set, because the mode listener would otherwise enable the address
		// fields again.
		if (!this.ipv4) {
			this.fieldMap.get(ResourceNames.GeneralNames.ip4Mode).setEnabled(false);
			this.fieldMap.get(ResourceNames.GeneralNames.ip4Label).setEnabled(false);
			this.fieldMap.get(ResourceNames.GeneralNames.ip4PrefixLengthLabel).setEnabled(false);
			this.fieldMap.get(ResourceNames.GeneralNames.ip4GatewayLabel).setEnabled(false);

			this.fieldMap.get(ResourceNames.GeneralNames.ip4Nat).setEnabled(false);
		}

		// Handle ipv6 fields
		// initially clear the fields.
		((GuidedWidgetInterface<InetAddress>) this.fieldMap.get(ResourceNames.GeneralNames.ip6Label)).setValue("");
		((GuidedWidgetInterface<Integer>) this.fieldMap.get(ResourceNames.GeneralNames.ip6PrefixLengthLabel)).setValue("");
		((GuidedWidgetInterface<InetAddress>) this.fieldMap.get(ResourceNames.GeneralNames.ip6GatewayLabel)).setValue("");

		// Find the IPv6 primary and gateway addresses
		NetworkAddress primary = null;
		NetworkAddress gateway = null;

		// Get ipv6 addresses from interface
		List<NetworkAddress> v6Addrs = iface.getAddresses(IpFamily.INET6);
		for (NetworkAddress addr : v6Addrs) {

			// either it is local ip
			if (addr.getAddressType().equals(NetworkAddressType.PRIMARY)) {
				primary = addr;
			}
			// or gateway
			else if (addr.getAddressType().equals(NetworkAddressType.GATEWAY)) {
				gateway = addr;
			}
		}

		// log a warning on prefix length mismatch.
		if ((primary != null) && (gateway != null)) {
			// Only a warning; both values are still loaded, and saveStep later gives the gateway
			// the primary's prefix.
			if (primary.getPrefixLength() != gateway.getPrefixLength()) {
				Logger.warn("Prefix length mismatch (" + iface.getDeviceName() + ") primary=" + primary.getPrefixLength() + "  gateway="
						+ gateway.getPrefixLength());
			}
		}

		// set ipv6 field values
		if (primary != null) {
			((GuidedWidgetInterface<InetAddress>) this.fieldMap.get(ResourceNames.GeneralNames.ip6Label)).setValue(primary.getAddress()
					.getHostAddress());
			((GuidedWidgetInterface<Integer>) this.fieldMap.get(ResourceNames.GeneralNames.ip6PrefixLengthLabel)).setValue(primary
					.getPrefixLength());
		}
		if (gateway != null) {
			((GuidedWidgetInterface<InetAddress>) this.fieldMap.get(ResourceNames.GeneralNames.ip6GatewayLabel)).setValue(gateway
					.getAddress().getHostAddress());
			// With no primary address, the prefix field takes the gateway's prefix length instead.
			if (primary == null) {
				((GuidedWidgetInterface<Integer>) this.fieldMap.get(ResourceNames.GeneralNames.ip6PrefixLengthLabel)).setValue(gateway
						.getPrefixLength());
			}
		}

		// Set IPV6 mode: Manual, DHCP or Auto
		GuidedEnumComboBox<IPV6Mode> ip6Mode = (GuidedEnumComboBox<IPV6Mode>) this.fieldMap.get(ResourceNames.GeneralNames.ip6Mode);
		IPV6Mode mode6 = getIp6Mode(iface);

		if (!enableDhcp) {
			ip6Mode.removeItem(IPV6Mode.DHCP);
			// The DHCP item has just been removed, so a stored DHCP mode is shown as STATIC;
			// saving then writes STATIC flags.
			if (mode6 == IPV6Mode.DHCP) {
				mode6 = IPV6Mode.STATIC;
			}
		}
		// Set before the ipv6 check below, so disabling the fields comes last and is not undone by
		// the mode listener.
		ip6Mode.setValue(mode6);

		if (!this.ipv6) {
			this.fieldMap.get(ResourceNames.GeneralNames.ip6Mode).setEnabled(false);
			this.fieldMap.get(ResourceNames.GeneralNames.ip6Label).setEnabled(false);
			this.fieldMap.get(ResourceNames.GeneralNames.ip6PrefixLengthLabel).setEnabled(false);
			this.fieldMap.get(ResourceNames.GeneralNames.ip6GatewayLabel).setEnabled(false);
		}

		// Get eth options
		List<EthToolOption<?>> options = iface.getEthToolOptions();
		// Fields without a matching option keep their current value; nothing resets them first.
		for (EthToolOption<?> option : options) {

			// set auto detect
			if (option instanceof AutoNegotiationOption) {
				GuidedCheckBox field = (GuidedCheckBox) fieldMap.get(ResourceNames.GeneralNames.linkAutoNegotiationLabel);
				boolean auto = ((AutoNegotiationOption) option).getValue().booleanValue();
				field.setValue(auto);
				// Speed and duplex are enabled or disabled here directly as well, instead of
				// relying only on the checkbox listener.
				fieldMap.get(ResourceNames.GeneralNames.linkDuplexLabel).setEnabled(!auto);
				fieldMap.get(ResourceNames.GeneralNames.linkSpeedLabel).setEnabled(!auto);
			} else

			// set duplex
			if (option instanceof DuplexOption) {
				GuidedEnumComboBox<LinkDuplex> field = (GuidedEnumComboBox<LinkDuplex>) fieldMap
						.get(ResourceNames.GeneralNames.linkDuplexLabel);
				DuplexValue duplex = ((DuplexOption) option).getValue();
				// Any value other than FULL is shown as Half.
				field.setValue((duplex == DuplexValue.FULL) ? LinkDuplex.Full : LinkDuplex.Half);
			} else

			// set speed
			if (option instanceof SpeedOption) {
				GuidedEnumComboBox<LinkSpeed> field = (GuidedEnumComboBox<LinkSpeed>) fieldMap
						.get(ResourceNames.GeneralNames.linkSpeedLabel);
				int speed = ((SpeedOption) option).getValue().intValue();
				// Speeds round up to the next choice, so a stored 2500 shows as Mbps10000;
				// anything above 10000 leaves the field unchanged.
				if (speed <= 10) {
					field.setValue(LinkSpeed.Mbps10);
				} else if (speed <= 100) {
					field.setValue(LinkSpeed.Mbps100);
				} else if (speed <= 1000) {
					field.setValue(LinkSpeed.Mbps1000);
				} else if (speed <= 10000) {
					field.setValue(LinkSpeed.Mbps10000);
				}
			}
		}

		// Network Security settings.
		LanSecurityConfig secConfig = iface.getLanSecurityConfig();
		((GuidedCheckBox) this.fieldMap.get(ResourceNames.GeneralNames.enable802_1x)).setValue(secConfig.isEnabled());
		((GuidedWidgetInterface<String>) this.fieldMap.get(ResourceNames.GeneralNames.userName)).setValue(secConfig.getUserName());
		((GuidedWidgetInterface<String>) this.fieldMap.get(ResourceNames.GeneralNames.password)).setValue(secConfig.getPassword());
		((GuidedWidgetInterface<String>) this.fieldMap.get(ResourceNames.GeneralNames.confirmPassword)).setValue(secConfig.getPassword());
		((GuidedWidgetInterface<AuthenticationMethod>) this.fieldMap.get(ResourceNames.GeneralNames.eapMethod)).setValue(secConfig
				.getMethod());
		((GuidedWidgetInterface<AuthenticationProtocol>) this.fieldMap.get(ResourceNames.GeneralNames.securityProtocol)).setValue(secConfig
				.getProtocol());

		// Always returns true.
		return true;
	}
}
