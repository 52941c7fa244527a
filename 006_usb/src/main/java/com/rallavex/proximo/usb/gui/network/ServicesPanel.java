package com.rallavex.proximo.usb.gui.network;

import com.rallavex.proximo.usb.gui.enums.InterfaceName;
import com.rallavex.proximo.usb.gui.guide.StepPanel;
import com.rallavex.proximo.usb.gui.network.NetworkServiceMapping.Services;
import com.rallavex.proximo.usb.gui.network.ResourceNames.ServicesNames;
import com.rallavex.proximo.usb.gui.widgets.GuidedComboBox;
import com.rallavex.proximo.usb.gui.widgets.WidgetUtilities;
import com.rallavex.proximo.usb.utils.Logger;
import com.rallavex.rpp.networkconfig.ip.link.EthernetInterface;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * GUI component for managing service mappings.
 */
public class ServicesPanel extends StepPanel {
    private static final long serialVersionUID = 181052664964289519L;

    /** Configuration object to save user data to. */
    private UsbConfig usbConfig;

    /**
     * Constructor for ServicesPanel.
     * @param usbConfig - Reference to a container of all the configuration
     *            information.
     */
    public ServicesPanel(UsbConfig usbConfig) {
        this.usbConfig = usbConfig;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setupFields();

        // The boxes must exist in fieldMap before the panels are built from them. reloadStep runs
        // last, once the layout is complete.
        initializeScreen(usbConfig.ftsuConfig.systemFlavor == FTSUConfig.Flavor.EDGE);

        reloadStep();

    }

    /** List of boxes to loop through. */
    List<GuidedComboBox<InterfaceName>> ethBoxList = new ArrayList<GuidedComboBox<InterfaceName>>();

    /**
     * Create each of the names and combo box pairs.
     */
    private void setupFields() {

        // This order fixes the order of ethBoxList. A box is created for every service regardless
        // of flavor, so fieldMap lookups in save and reload always find one, even for boxes the
        // local flavor never shows.
        ServicesNames[] ethBoxNames = {
            ServicesNames.mgmtBox,
            ServicesNames.signalingLanBox,
            ServicesNames.signalingWanBox,
            ServicesNames.mediaLanBox,
            ServicesNames.mediaWanBox,
            ServicesNames.apLanBox,
            ServicesNames.apWanBox,
            ServicesNames.turnLanBox,
            ServicesNames.turnWanBox
        };

        for (ServicesNames name: ethBoxNames) {
            GuidedComboBox<InterfaceName> ethBox = new GuidedComboBox<InterfaceName>();
            ethBoxList.add(ethBox);
            // The same box object sits in both ethBoxList and fieldMap, so refilling through the
            // list changes what the map returns.
            fieldMap.put(name, ethBox);
        }

    }

    /**
     * Put together the various components that make up the screen.
     * @param isEdge - If false, this is the local flavor, so tweak the screen.
     */
    private void initializeScreen(boolean isEdge) {
        add(new JLabel(" "));
        add(makeMgmt(isEdge));
        add(new JLabel(" "));
        add(makeOther(isEdge));
        add(WidgetUtilities.makeYFiller());
    }

    /**
     * Put together the components for the upper portion of this screen.
     * @param isEdge - If false, this is the local flavor, so tweak the screen.
     * @return A JComponent to be added.
     */
    private JComponent makeMgmt(boolean isEdge) {
        JPanel panel = new JPanel(false);
        panel.setBorder(WidgetUtilities.makeTitledBorder(ServicesNames.managementServicesTitle));

        panel.setLayout(new GridBagLayout());

        int row = 0;
        int col = 0;

        panel.add(new JLabel(" "), WidgetUtilities.makeLabelConstraints(row, col++));

        row++;
        col = 0;

        panel.add(WidgetUtilities.makeResourceLabel(ServicesNames.serviceInterfaceLabel),
                WidgetUtilities.makeLabelConstraints(row, col++));
        panel.add(fieldMap.get(ServicesNames.mgmtBox), WidgetUtilities.makeFieldConstraints(row, col++));
        panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));

        row++;
        col = 0;

        panel.add(new JLabel(" "), WidgetUtilities.makeLabelConstraints(row, col++));

        row++;
        col = 0;

        panel.add(WidgetUtilities.makeYFiller(), WidgetUtilities.makeYFillerConstraints(row, col));

        row++;
        col = 0;

        // Capping the maximum height at the preferred height keeps the Y-axis BoxLayout from
        // stretching this panel vertically. Width stays unbounded.
        panel.setMaximumSize(new Dimension(panel.getMaximumSize().width, panel.getPreferredSize().height));
        // Zero alignment left-aligns the panel within the vertical BoxLayout.
        panel.setAlignmentX(0.0f);

        return panel;
    }

    /**
     * Put together the components for the main center portion of this screen.
     * @param isEdge - If false, this is the local flavor, so tweak the screen.
     * @return A JComponent to be added.
     */
    private JComponent makeOther(boolean isEdge) {
        JPanel panel = new JPanel(false);
        panel.setBorder(WidgetUtilities.makeTitledBorder(ServicesNames.systemServicesLabel));

        panel.setLayout(new GridBagLayout());

        int row = 0;
        int col = 0;

        panel.add(new JLabel(" "), WidgetUtilities.makeLabelConstraints(row, col++));

        row++;
        col = 0;

        panel.add(new JLabel(" "), WidgetUtilities.makeLabelConstraints(row, col++));
        panel.add(WidgetUtilities.makeResourceLabel(ServicesNames.privateLabel),
                WidgetUtilities.makeLabelConstraints(row, col++));
        panel.add(new JLabel(" "), WidgetUtilities.makeLabelConstraints(row, col++));
        // The public column appears only on Edge. col advances only when a cell is added, so the
        // filler always lands in the next free column.
        if (isEdge) {
            panel.add(WidgetUtilities.makeResourceLabel(ServicesNames.publicLabel),
                    WidgetUtilities.makeLabelConstraints(row, col++));
        }
        panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));

        row++;
        col = 0;

        panel.add(WidgetUtilities.makeResourceLabel(ServicesNames.signalingServicesLabel),
                WidgetUtilities.makeLabelConstraints(row, col++));
        panel.add(fieldMap.get(ServicesNames.signalingLanBox), WidgetUtilities.makeFieldConstraints(row, col++));
        panel.add(new JLabel(" "), WidgetUtilities.makeLabelConstraints(row, col++));
        if (isEdge) {
            panel.add(fieldMap.get(ServicesNames.signalingWanBox), WidgetUtilities.makeFieldConstraints(row, col++));
        }
        panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));

        row++;
        col = 0;

        // The media, access-proxy and TURN rows exist only on Edge. row advances inside each
        // block, so the local flavor gets no empty rows.
        if (isEdge) {
            panel.add(WidgetUtilities.makeResourceLabel(ServicesNames.mediaTraversalServicesLabel),
                    WidgetUtilities.makeLabelConstraints(row, col++));
            panel.add(fieldMap.get(ServicesNames.mediaLanBox), WidgetUtilities.makeFieldConstraints(row, col++));
            panel.add(new JLabel(" "), WidgetUtilities.makeLabelConstraints(row, col++));
            panel.add(fieldMap.get(ServicesNames.mediaWanBox), WidgetUtilities.makeFieldConstraints(row, col++));
            panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));

            row++;
            col = 0;
        }

        if (isEdge) {
            panel.add(WidgetUtilities.makeResourceLabel(ServicesNames.accessProxyServicesLabel),
                    WidgetUtilities.makeLabelConstraints(row, col++));
            panel.add(fieldMap.get(ServicesNames.apLanBox), WidgetUtilities.makeFieldConstraints(row, col++));
            panel.add(new JLabel(" "), WidgetUtilities.makeLabelConstraints(row, col++));
            panel.add(fieldMap.get(ServicesNames.apWanBox), WidgetUtilities.makeFieldConstraints(row, col++));
            panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));

            row++;
            col = 0;
        }

        if (isEdge) {
            panel.add(WidgetUtilities.makeResourceLabel(ServicesNames.turnServicesLabel),
                    WidgetUtilities.makeLabelConstraints(row, col++));
            panel.add(fieldMap.get(ServicesNames.turnLanBox), WidgetUtilities.makeFieldConstraints(row, col++));
            panel.add(new JLabel(" "), WidgetUtilities.makeLabelConstraints(row, col++));
            panel.add(fieldMap.get(ServicesNames.turnWanBox), WidgetUtilities.makeFieldConstraints(row, col++));
            panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));

            row++;
            col = 0;
        }

        panel.add(new JLabel(" "), WidgetUtilities.makeLabelConstraints(row, col++));

        row++;
        col = 0;

        panel.add(WidgetUtilities.makeYFiller(), WidgetUtilities.makeYFillerConstraints(row, col));

        row++;
        col = 0;

        panel.setMaximumSize(new Dimension(panel.getMaximumSize().width, panel.getPreferredSize().height));
        panel.setAlignmentX(0.0f);

        return panel;
    }

    /**
     * Save a single service's (ethernet) interface.
     * @param boxName - Name of box/field to use.
     * @param service - The service we're saving.
     * @param includeEdge - If false, this is the local flavor, so tweak the
     *            screen.
     * @return true if we saved, false otherwise, such as if the local flavor
     *         would be saving a field that should not be there.
     */
    private boolean saveAService(ServicesNames boxName, Services service, boolean includeEdge) {
        // The cast holds because setupFields stores a GuidedComboBox for every name passed here.
        GuidedComboBox<InterfaceName> ifaceBox = (GuidedComboBox<InterfaceName>) fieldMap.get(boxName);
        InterfaceName Selected = ifaceBox.getValue();

        Logger.debug("   saveAService(" + service + ", " + Selected + ")");
        // A service with no selection, or an Edge-only service on the local flavor, is left
        // unmapped. True is returned even when no interface has the selected device name.
        if (Selected != null && (includeEdge || !service.isEdgeService())) {
            String selectedName = Selected.getConfigValue();

            // Interfaces are matched by device name, and the first match wins.
            for (EthernetInterface iface: usbConfig.netConfig.getEthernetInterfaces()) {
                if (iface.getDeviceName().equals(selectedName)) {
                    usbConfig.serviceMapping.setInterface(service, iface);
                    break;
                }
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean saveStep() {
        Logger.debug("saveStep - Service() - Start");
        boolean includeEdge = usbConfig.ftsuConfig.systemFlavor == FTSUConfig.Flavor.EDGE;
        boolean status = true;

        // Clear mappings currently in use...
        usbConfig.serviceMapping.clearMappings();

        // Save interfaces used...
        saveAService(ServicesNames.mgmtBox, Services.management, includeEdge);
        // Services skipped by saveAService stay unmapped because clearMappings ran first. Without
        // the clear, they would keep their old interface. The return values are ignored, so this
        // step always reports true.
        saveAService(ServicesNames.signalingLanBox, Services.signalingLan, includeEdge);
        saveAService(ServicesNames.signalingWanBox, Services.signalingWan, includeEdge);
        saveAService(ServicesNames.mediaLanBox, Services.mediaLan, includeEdge);
        saveAService(ServicesNames.mediaWanBox, Services.mediaWan, includeEdge);
        saveAService(ServicesNames.apLanBox, Services.apLan, includeEdge);
        saveAService(ServicesNames.apWanBox, Services.apWan, includeEdge);
        saveAService(ServicesNames.turnLanBox, Services.turnLan, includeEdge);
        saveAService(ServicesNames.turnWanBox, Services.turnWan, includeEdge);

        // This runs only after every service mapping has been written.
        usbConfig.updateHosts();

        Logger.debug("saveStep - Service() - Done");

        return status;
    }

    /**
     * Uses cached values to update all the combo listboxes.
     * @return always true; problems are only logged.
     */
    private boolean reloadNicComboBoxes() {
        List<InterfaceName> ifaceNames = new ArrayList<InterfaceName>();

        for (EthernetInterface iface: usbConfig.netConfig.getEthernetInterfaces()) {

            // Device names that InterfaceName cannot map are logged and left out of every box.
            InterfaceName item = InterfaceName.getValue(iface.getDeviceName());

            if (item != null) {
                ifaceNames.add(item);
            } else {
                Logger.error("Illegal interface name: " + iface.getDeviceName());
            }
        }

        // With no usable interfaces, the boxes are still emptied and end up with no items.
        if (ifaceNames.size() == 0) {
            Logger.error("no interfaces!");
        }

        for (GuidedComboBox<InterfaceName> ethBox: ethBoxList) {
            // Each box is emptied and refilled, so all boxes list the same interfaces in netConfig
            // order.
            while (ethBox.getItemCount() > 0) {
                ethBox.removeItemAt(0);
            }

            for (InterfaceName name: ifaceNames) {
                ethBox.addItem(name);
            }
        }

        return true;
    }

    /**
     * Loads a single service's (ethernet) interface into its box. A missing
     * interface is only warned about when it applies to the current
     * combination of Edge/Local and Private/Public.
     * @param boxName - string for the field name in the fieldmap.
     * @param service - The Service we're loading an interface for.
     * @param isEdge - If false, this is the local flavor, so tweak what we
     *            reload.
     * @return true if an interface was selected, false otherwise.
     */
    private boolean reloadNicBox(ServicesNames boxName, Services service, boolean isEdge) {
        EthernetInterface eface = usbConfig.serviceMapping.getInterface(service);
        if (eface == null) {
            // The warning is suppressed only for Edge-only services on the local flavor, since
            // those are never saved there.
            if (isEdge || !service.isEdgeService()) {
                Logger.warn("No interface name for: " + service);
            }

            return false;
        }

        ((GuidedComboBox<InterfaceName>) fieldMap.get(boxName))
                .setSelectedItem(InterfaceName.getValue(eface.getDeviceName()));

        return true;
    }

    /**
     * Re-reads the stored data, so that changes can be discarded while leaving
     * the screen.
     * @return always true.
     */
    @Override
    public boolean reloadStep() {
        boolean status = true;
        boolean isEdge = usbConfig.ftsuConfig.systemFlavor == FTSUConfig.Flavor.EDGE;

        // The boxes are refilled before selections are applied, so the stored interface is in the
        // list when it is selected.
        reloadNicComboBoxes();

        reloadNicBox(ServicesNames.mgmtBox, Services.management, isEdge);
        reloadNicBox(ServicesNames.signalingLanBox, Services.signalingLan, isEdge);
        reloadNicBox(ServicesNames.signalingWanBox, Services.signalingWan, isEdge);
        reloadNicBox(ServicesNames.mediaLanBox, Services.mediaLan, isEdge);
        reloadNicBox(ServicesNames.mediaWanBox, Services.mediaWan, isEdge);
        reloadNicBox(ServicesNames.apLanBox, Services.apLan, isEdge);
        reloadNicBox(ServicesNames.apWanBox, Services.apWan, isEdge);
        reloadNicBox(ServicesNames.turnLanBox, Services.turnLan, isEdge);
        reloadNicBox(ServicesNames.turnWanBox, Services.turnWan, isEdge);

        return status;
    }
}
