/*
 * Presents a modal dialog for adding or editing one static route. The constructor builds the
 * interface, subnet, prefix-length and via widgets, registers them in fieldMap under their
 * resource label names, lays them out, and fills them from the route passed in, if any. showDialog
 * blocks until Cancel or Done ends the dialog, then reports the outcome. Done runs validateStep
 * and, only when that passes, saveStep writes the route straight into config.netConfig: it removes
 * the original route from whichever interface holds it and adds the new one to the chosen Ethernet
 * interface. Passing a null route puts the dialog in add mode.
 */
package com.rallavex.proximo.usb.gui.network;

import com.rallavex.proximo.usb.gui.enums.IPType;
import com.rallavex.proximo.usb.gui.guide.GuideController;
import com.rallavex.proximo.usb.gui.guide.StepDialog;
import com.rallavex.proximo.usb.gui.guide.ValidationResult;
import com.rallavex.proximo.usb.gui.widgets.GuidedComboBox;
import com.rallavex.proximo.usb.gui.widgets.GuidedWidgetInterface;
import com.rallavex.proximo.usb.gui.widgets.IPField;
import com.rallavex.proximo.usb.gui.widgets.NumericField;
import com.rallavex.proximo.usb.gui.widgets.WidgetUtilities;
import com.rallavex.proximo.usb.utils.Logger;
import com.rallavex.rpp.networkconfig.ip.addr.NetworkAddress;
import com.rallavex.rpp.networkconfig.ip.addr.NetworkAddressScope;
import com.rallavex.rpp.networkconfig.ip.link.EthernetInterface;
import com.rallavex.rpp.networkconfig.ip.link.TypedNetworkInterface;
import com.rallavex.rpp.networkconfig.ip.route.NetworkRoute;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class RouteConfigurationDialog extends StepDialog implements ActionListener {
    private static final long serialVersionUID = -1024003329509021939L;
    /**
     * Shared configuration: its netConfig interfaces fill the combo box, and saveStep changes them
     * in place.
     */
    private UsbConfig config;
    /**
     * The route being edited, or null in add mode. reloadStep copies its parts into the fields,
     * and saveStep removes it before adding the replacement.
     */
    private NetworkRoute originalRoute;
    /**
     * Outcome read by showDialog. It stays null until a button ends the dialog, becomes false
     * after Cancel, and becomes true after a Done that passed validation.
     */
    private Boolean status;
    /**
     * Holds the device names of the Ethernet interfaces as plain strings. saveStep maps the
     * selected name back to its interface by exact string comparison.
     */
    private GuidedComboBox<String> ifaceBox;
    /**
     * Used only to show validation failures while the dialog stays open.
     */
    private GuideController controller;
    private static final String CANCEL_ACTION = "cancel";
    private static final String DONE_ACTION = "done";

    /**
     * The order of these steps matters. setupFields must create the widgets before makeContent
     * looks them up in fieldMap, and reloadStep fills the combo box and fields only once they
     * exist. The dialog is then sized to its packed preferred size.
     */
    public RouteConfigurationDialog(UsbConfig config, NetworkRoute route, GuideController controller) {
        super(WidgetUtilities.getResourceText(ResourceNames.RoutingNames.routingConfigurationTitle), true);

        this.config = config;
        this.originalRoute = route;
        this.controller = controller;

        this.setupFields();

        this.add(makeContent());

        this.reloadStep();

        this.validate();
        pack();
        this.setSize(this.getPreferredSize());
    }

    /**
     * The dialog is modal, so setVisible does not return until actionPerformed calls dispose.
     * status is therefore already set when it is returned here. It is still null if the window
     * closed without either button being pressed.
     */
    public Boolean showDialog() {
        setVisible(true); // this is modal and waits until we're done.

        return this.status;
    }

    /**
     * Each widget is keyed by the same resource name that makeEntryPane uses for its label and
     * that saveStep and reloadStep use to read and write it. The via field is the only one built
     * with false, and its row is the only one makeEntryPane marks as not required.
     */
    private void setupFields() {
        this.ifaceBox = new GuidedComboBox<String>();
        this.fieldMap.put(ResourceNames.RoutingNames.routingInterfaceLabel, this.ifaceBox);

        this.fieldMap.put(ResourceNames.RoutingNames.routingSubnetLabel, new IPField(IPType.IP4And6, true, "subnet"));
        this.fieldMap.put(ResourceNames.RoutingNames.routingLengthLabel, new NumericField(10, true, "routingLength"));

        this.fieldMap.put(ResourceNames.RoutingNames.routingViaLabel, new IPField(IPType.IP4And6, false, "via"));
    }

    private JComponent makeContent() {
        JPanel panel = new JPanel(false);
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

        panel.add(makeEntryPane());
        panel.add(WidgetUtilities.makeYFiller());
        panel.add(makeButtons());
        panel.add(new JLabel(" "));

        return panel;
    }

    /**
     * THis contains all of the fields for entry of the route information.
     * 
     * @return A properly formatted pane.
     */
    private JComponent makeEntryPane() {
        JPanel panel = new JPanel(false);
        panel.setLayout(new GridBagLayout());

        // Each row fills four grid columns through col++: the label at 0, the widget at 1, the
        // required marker at 2 and a horizontal filler at 3. col is reset to 0 at the start of
        // every row.
        int row = 0;
        int col = 0;

        panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.RoutingNames.routingInterfaceLabel),
                WidgetUtilities.makeLabelConstraints(row, col++));
        panel.add(this.fieldMap.get(ResourceNames.RoutingNames.routingInterfaceLabel),
                WidgetUtilities.makeFieldConstraints(row, col++));
        panel.add(WidgetUtilities.makeRequiredLabel(true), WidgetUtilities.makeRequiredConstraints(row, col++));
        panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));
        row++;
        col = 0;

        panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.RoutingNames.routingSubnetLabel),
                WidgetUtilities.makeLabelConstraints(row, col++));
        panel.add(this.fieldMap.get(ResourceNames.RoutingNames.routingSubnetLabel),
                WidgetUtilities.makeFieldConstraints(row, col++));
        panel.add(WidgetUtilities.makeRequiredLabel(true), WidgetUtilities.makeRequiredConstraints(row, col++));
        panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));
        row++;
        col = 0;

        panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.RoutingNames.routingLengthLabel),
                WidgetUtilities.makeLabelConstraints(row, col++));
        panel.add(this.fieldMap.get(ResourceNames.RoutingNames.routingLengthLabel),
                WidgetUtilities.makeFieldConstraints(row, col++));
        panel.add(WidgetUtilities.makeRequiredLabel(true), WidgetUtilities.makeRequiredConstraints(row, col++));
        panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));
        row++;
        col = 0;

        panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.RoutingNames.routingViaLabel),
                WidgetUtilities.makeLabelConstraints(row, col++));
        panel.add(this.fieldMap.get(ResourceNames.RoutingNames.routingViaLabel),
                WidgetUtilities.makeFieldConstraints(row, col++));
        panel.add(WidgetUtilities.makeRequiredLabel(false), WidgetUtilities.makeRequiredConstraints(row, col++));
        panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));
        row++;
        col = 0;

        // A final row of blank labels and a filler leaves empty space below the via row.
        panel.add(WidgetUtilities.makeBlankLabel(), WidgetUtilities.makeLabelConstraints(row, col++));
        panel.add(WidgetUtilities.makeBlankLabel(), WidgetUtilities.makeLabelConstraints(row, col++));
        panel.add(WidgetUtilities.makeBlankLabel(), WidgetUtilities.makeLabelConstraints(row, col++));
        panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));
        row++;
        col = 0;

        return panel;
    }

    /**
     * Both buttons report to this dialog's actionPerformed, which tells them apart by their action
     * commands.
     */
    private JComponent makeButtons() {
        JPanel panel = new JPanel(false);
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

        JButton cancel = new JButton(WidgetUtilities.getResourceText(ResourceNames.ButtonNames.cancelButtonLabel));
        cancel.setActionCommand(CANCEL_ACTION);
        cancel.addActionListener(this);

        JButton done = new JButton(WidgetUtilities.getResourceText(ResourceNames.ButtonNames.doneButtonLabel));
        done.setActionCommand(DONE_ACTION);
        done.addActionListener(this);

        panel.add(cancel);
        panel.add(done);

        return panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        Logger.debug("Dialog action: " + event.getActionCommand());

        if (event.getActionCommand().equals(CANCEL_ACTION)) {
            this.status = false;
            dispose();
        } else if (event.getActionCommand().equals(DONE_ACTION)) {
            // When validation fails, the dialog is neither saved nor disposed, so the user can
            // correct the fields and press Done again. status becomes true only after saveStep has
            // run.
            ValidationResult vr = this.validateStep();

            if (vr.isValid()) {
                this.saveStep();
                this.status = true;
                dispose();
            } else {
                Logger.log("Route Failed validation: " + vr.getKeys());
                controller.showValidationResult(vr);
            }
        }
    }

    @Override
    public boolean saveStep() {
        // A null selection means no interface is chosen, for instance when no Ethernet interface
        // exists. In that case nothing in the configuration is changed.
        Object obj = this.ifaceBox.getSelectedItem();

        if (obj == null) {
            Logger.error("Null selected item!!");
            return false;
        }

        // find the interface that has the name selected in ifaceBox
        String selectedName = obj.toString();
        EthernetInterface ethFace = null;

        // Only EthernetInterface entries qualify, matching what reloadStep put into the combo box.
        // The first one with exactly this device name wins.
        Set<TypedNetworkInterface> interfaces = this.config.netConfig.getInterfaces();

        for (TypedNetworkInterface iface : interfaces) {
            if (iface instanceof EthernetInterface && iface.getDeviceName().equals(selectedName)) {
                ethFace = (EthernetInterface) iface;
                break; // break out since the interface was found
            }
        }

        if (ethFace == null) {
            Logger.error("No interface found!");
            return false;
        }

        // Add new route for the interface found
        InetAddress subnet = (InetAddress) ((GuidedWidgetInterface) this.fieldMap
                .get(ResourceNames.RoutingNames.routingSubnetLabel)).getValue();
        Integer len = (Integer) ((GuidedWidgetInterface) this.fieldMap.get(ResourceNames.RoutingNames.routingLengthLabel))
                .getValue();
        InetAddress via = (InetAddress) ((GuidedWidgetInterface) this.fieldMap.get(ResourceNames.RoutingNames.routingViaLabel))
                .getValue();

        NetworkRoute.NetworkRouteHop hop = new NetworkRoute.NetworkRouteHop();
        hop.setDeviceName(ethFace.getDeviceName());
        hop.setViaAddress(via);

        // The route is always created with link scope, whatever addresses were entered.
        NetworkRoute newRoute = new NetworkRoute(subnet, len.intValue(), NetworkAddressScope.LINK, hop);

        // Remove original route if there was any
        if (this.originalRoute != null) {
            // The original route is searched for on every interface, not just the selected one, so
            // an edit can move a route to another device. Only the first interface that reports a
            // removal is affected.
            interfaces = this.config.netConfig.getInterfaces();
            for (TypedNetworkInterface iface : interfaces) {
                if (iface.removeStaticRoute(this.originalRoute)) {
                    Logger.log("old route removed");
                    break;
                }
            }
        }

        // The removal above runs before this add, so the search for the original route cannot hit
        // the route being added here.
        ethFace.addStaticRoute(newRoute); // adding the route to the interface

        Logger.log("New route added");

        return false; // False for no user validation is required
    }

    @Override
    public boolean reloadStep() {
        // In add mode only the combo box is filled and the fields stay blank. In edit mode any
        // null part of the original route (target, subnet or hop) aborts with false, leaving
        // the fields empty. A null via just leaves the optional via field blank.
        Set<TypedNetworkInterface> interfaces = this.config.netConfig.getInterfaces();

        for (TypedNetworkInterface iface : interfaces) {
            if (iface instanceof EthernetInterface) {
                this.ifaceBox.addItem(iface.getDeviceName());
            }
        }

        // An empty box is only logged, and the dialog still opens.
        if (this.ifaceBox.getItemCount() == 0) {
            Logger.error("no interfaces!");
        }

        // if there is no original route, just return here
        if (this.originalRoute == null) {
            return true;
        }

        NetworkAddress target = this.originalRoute.getTargetAddress();

        if (target == null) {
            Logger.error("Got null target address in route dialog");
            return false;
        }

        InetAddress subnet = target.getAddress();
        int prefixLen = target.getPrefixLength();

        if (subnet == null) {
            Logger.error("Got null subnet in route dialog");
            return false;
        }

        NetworkRoute.NetworkRouteHop hop = this.originalRoute.getHop();
        if (hop == null) {
            Logger.error("Got null hop in route dialog");
            return false;
        }

        InetAddress via = hop.getViaAddress();
        if (via == null) {
            Logger.debug("No via address in route dialog");
        }

        String devName = hop.getDeviceName();

        ((GuidedWidgetInterface) this.fieldMap.get(ResourceNames.RoutingNames.routingSubnetLabel)).setValue(subnet
                .getHostAddress());
        ((GuidedWidgetInterface) this.fieldMap.get(ResourceNames.RoutingNames.routingLengthLabel)).setValue(prefixLen);
        if (via != null) {
            ((GuidedWidgetInterface) this.fieldMap.get(ResourceNames.RoutingNames.routingViaLabel)).setValue(via
                    .getHostAddress());
        }

        // select the appropriate item in the combo box
        int itemMax = this.ifaceBox.getItemCount();
        // Matching ignores case here, whereas saveStep compares names exactly. If no item matches
        // devName, including when devName is null, the combo box keeps the selection it already
        // had.
        for (int i = 0; i < itemMax; i++) {
            if (this.ifaceBox.getItemAt(i).toString().equalsIgnoreCase(devName)) {
                this.ifaceBox.setSelectedIndex(i);
                break;
            }
        }

        return true;
    }
}
