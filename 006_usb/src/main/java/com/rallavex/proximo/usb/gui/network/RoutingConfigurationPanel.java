/*
 * Shows the static routes of every configured interface in a read-only table and lets the user
 * pick a default gateway device. Add and Edit open a modal RouteConfigurationDialog that writes
 * directly into usbConfig.netConfig. When the dialog reports true, the table model is rebuilt from
 * that configuration. Delete removes the selected route from the configuration and drops the same
 * row from the model at once. Selecting a row enables Edit and Delete. saveStep copies the chosen
 * gateway device back into the configuration, while reloadStep fills the table and combo box from
 * it.
 */
package com.rallavex.proximo.usb.gui.network;

import com.rallavex.proximo.usb.gui.enums.InterfaceName;
import com.rallavex.proximo.usb.gui.guide.GuideController;
import com.rallavex.proximo.usb.gui.guide.StepPanel;
import com.rallavex.proximo.usb.gui.widgets.GuidedComboBox;
import com.rallavex.proximo.usb.gui.widgets.GuidedWidgetInterface;
import com.rallavex.proximo.usb.gui.widgets.WidgetUtilities;
import com.rallavex.proximo.usb.utils.Logger;
import com.rallavex.rpp.networkconfig.filesystem.FileSystemNetworkConfig;
import com.rallavex.rpp.networkconfig.ip.addr.NetworkAddress;
import com.rallavex.rpp.networkconfig.ip.link.EthernetInterface;
import com.rallavex.rpp.networkconfig.ip.link.TypedNetworkInterface;
import com.rallavex.rpp.networkconfig.ip.route.NetworkRoute;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * Handles all of the dialogs related to delete/edit/add of routes too.
 * 
 */
public class RoutingConfigurationPanel extends StepPanel implements ActionListener, ListSelectionListener {
    private static final long serialVersionUID = 3441187632821050979L;
    private JButton addButton;
    private JButton editButton;
    private JButton deleteButton;
    /**
     * Shared configuration. Its netConfig is the only source of rows for the table and of choices
     * for the gateway box.
     */
    private UsbConfig usbConfig;
    /**
     * No row sorter is set on the table, so a selected table row index is also the model index
     * used by getRow and removeRow.
     */
    private MyTableModel tableModel;
    private JTable table;
    private GuideController controller;
    /**
     * Lists InterfaceName values rather than strings, so only device names that
     * InterfaceName.getValue recognises can be chosen.
     */
    private GuidedComboBox<InterfaceName> ifaceBox;

    /**
     * setupFields and initializeScreen must run first, because reloadStep uses both ifaceBox and
     * the tableModel created in makeRoutes.
     */
    public RoutingConfigurationPanel(UsbConfig usbConfig, GuideController controller) {
        super();

        this.usbConfig = usbConfig;
        this.controller = controller;

        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        this.setupFields();

        initializeScreen();

        this.reloadStep();
    }

    private void setupFields() {
        this.ifaceBox = new GuidedComboBox<InterfaceName>();
        this.fieldMap.put(ResourceNames.RoutingNames.defaultGatewayDeviceLabel, this.ifaceBox);
    }

    /**
     * Initialize the panel.
     */
    private void initializeScreen() {
        this.add(makeHeader());
        this.add(makeRoutes());
    }

    /**
     * This will construct the items required for the header (eg: default gateway lines) and return an appropriately
     * formatted panel.
     */
    private JComponent makeHeader() {
        JPanel panel = new JPanel(false);
        panel.setLayout(new GridBagLayout());

        int row = 0;
        int col = 0;

        panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.RoutingNames.defaultGatewayDeviceLabel),
                WidgetUtilities.makeLabelConstraints(row, col++));
        panel.add(this.fieldMap.get(ResourceNames.RoutingNames.defaultGatewayDeviceLabel),
                WidgetUtilities.makeFieldConstraints(row, col++));
        panel.add(WidgetUtilities.makeRequiredLabel(false), WidgetUtilities.makeRequiredConstraints(row, col++));
        panel.add(WidgetUtilities.makeXFiller(), WidgetUtilities.makeXFillerConstraints(row, col++));
        row++;
        col = 0;

        // Caps the header's maximum height at its preferred height so the vertical BoxLayout does
        // not stretch it.
        panel.setMaximumSize(new Dimension(panel.getMaximumSize().width, panel.getPreferredSize().height));
        panel.setAlignmentX(LEFT_ALIGNMENT);

        return panel;
    }

    /**
     * This will construct the panel with the routes on it. It will return the formatted panel.
     */
    private JComponent makeRoutes() {
        JPanel panel = new JPanel(false);

        panel.setBorder(WidgetUtilities.makeTitledBorder(ResourceNames.RoutingNames.staticRoutesTitle));

        this.tableModel = new MyTableModel();
        this.table = new JTable(this.tableModel);

        // Single selection means getSelectedRows in actionPerformed yields at most one index.
        this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.table.setColumnSelectionAllowed(false);
        this.table.setCellSelectionEnabled(false);
        this.table.setRowSelectionAllowed(true);

        ListSelectionModel listSelectionModel = this.table.getSelectionModel();
        // Listening on the selection model lets valueChanged toggle the Edit and Delete buttons.
        listSelectionModel.addListSelectionListener(this);

        JComponent buttons = makeButtons();

        panel.setLayout(new BorderLayout());

        // JTable adds its own header only when placed in a scroll pane. This table sits directly
        // in the panel, so its header is added here explicitly.
        panel.add(table.getTableHeader(), BorderLayout.PAGE_START);
        panel.add(table, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.PAGE_END);

        panel.setAlignmentX(LEFT_ALIGNMENT);

        return panel;
    }

    /**
     * This will make decent size buttons to be used to set routes.
     */
    private JComponent makeButtons() {
        JPanel panel = new JPanel(false);
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

        addButton = new JButton(WidgetUtilities.getResourceText(ResourceNames.RoutingNames.routingAddRouteLabel));
        addButton.setActionCommand("add");
        addButton.setEnabled(true);
        addButton.addActionListener(this);

        editButton = new JButton(WidgetUtilities.getResourceText(ResourceNames.RoutingNames.routingEditSelectedRouteLabel));
        editButton.setActionCommand("edit");
        // Edit and Delete start disabled because no row is selected yet; valueChanged enables
        // them.
        editButton.setEnabled(false);
        editButton.addActionListener(this);

        deleteButton = new JButton(WidgetUtilities.getResourceText(ResourceNames.RoutingNames.routingDeleteSelectedRouteLabel));
        deleteButton.setActionCommand("delete");
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(this);

        panel.add(addButton);
        panel.add(editButton);
        panel.add(deleteButton);

        return panel;
    }

    /**
     * This will handle all of the add/edit/delete functions for routes.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // Buttons are told apart by comparing the event source with the button fields. Their
        // action commands are not read here.
        if (event.getSource().equals(addButton)) {
            Logger.debug("Popup the add dialog");
            RouteConfigurationDialog routeDialog = new RouteConfigurationDialog(usbConfig, null, this.controller);
            Boolean status = routeDialog.showDialog();

            // A null or false status means the dialog ended without saving, so the table is left
            // as it was.
            if (status != null && status.booleanValue()) {
                // Return true if user chooses DONE, reload the table to reflect the add
                this.tableModel.reloadData(this.usbConfig.netConfig);
                this.tableModel.fireTableDataChanged();

                Logger.debug("table model (add) data change fired!");
            }

        } else if (event.getSource().equals(editButton)) {
            Logger.debug("Popup the edit dialog");
            int[] selection = this.table.getSelectedRows();

            if (selection.length > 0) {
                // get the route record

                NetworkRoute route = this.tableModel.getRow(selection[0]);
                // The route object comes straight from the model, so the dialog's saveStep can
                // look up and remove this same route in the configuration.
                RouteConfigurationDialog routeDialog = new RouteConfigurationDialog(usbConfig, route, this.controller);
                Boolean status = routeDialog.showDialog();

                if (status != null && status.booleanValue()) {
                    // Return true if user chooses DONE, reload the table to reflect the edit
                    this.tableModel.reloadData(this.usbConfig.netConfig);
                    this.tableModel.fireTableDataChanged();

                    Logger.debug("table model (edit) data change fired!");
                }
            }

        } else if (event.getSource().equals(deleteButton)) {
            Logger.debug("Delete the route");
            int[] selection = this.table.getSelectedRows();

            // The configuration is changed first, then the model row at the same index is dropped.
            // This keeps the table matching the configuration without rebuilding it from
            // netConfig.
            if (selection.length > 0) {
                // get the route record
                removeRoute(this.usbConfig.netConfig, this.tableModel.getRow(selection[0]));
                // reload table data
                this.tableModel.removeRow(selection[0]);
                this.tableModel.fireTableDataChanged();

                Logger.debug("table model (remove) data change fired!");
            }
        } else {
            Logger.error("Unknown event: " + event);
        }
    }

    /**
     * This is responsible for removing the given route from the network configuration now.
     */
    private void removeRoute(FileSystemNetworkConfig netConfig, NetworkRoute route) {
        Set<TypedNetworkInterface> interfaces = netConfig.getInterfaces();
        // Interfaces are tried in the set's iteration order, and at most one interface loses the
        // route.
        for (TypedNetworkInterface iface : interfaces) {
            if (iface.removeStaticRoute(route)) {
                // Don't care if there is more than one, just stop at the first one
                break;
            }
        }
    }

    /**
     * Table model over a flat list of routes gathered from all interfaces. It supplies four
     * display columns and ignores edits.
     */
    class MyTableModel extends AbstractTableModel {
        // Names of the columns
        private String[] columnNames = { WidgetUtilities.getResourceText(ResourceNames.RoutingNames.routingInterfaceColumnLabel),
                WidgetUtilities.getResourceText(ResourceNames.RoutingNames.routingSubnetColumnLabel),
                WidgetUtilities.getResourceText(ResourceNames.RoutingNames.routingPrefixColumnLabel),
                WidgetUtilities.getResourceText(ResourceNames.RoutingNames.routingViaColumnLabel) };

        // One route per table row
        private List<NetworkRoute> rowData = new ArrayList<NetworkRoute>();

        /**
         * Reload the data from the netConfig stuff.
         */
        public void reloadData(FileSystemNetworkConfig netConfig) {
            // Clearing first keeps rows from piling up across reloads. Rows are then appended as
            // each interface's static routes in turn, in the set's iteration order, so a route's
            // row position depends on which interface holds it.
            rowData.clear();
            Set<TypedNetworkInterface> interfaces = netConfig.getInterfaces();
            for (TypedNetworkInterface iface : interfaces) {
                List<NetworkRoute> routes = iface.getStaticRoutes();
                rowData.addAll(routes);
            }
        }

        /**
         * Remove the row from the table.
         * 
         * @param i
         *            Index of the row to remove.
         */
        public void removeRow(int i) {
            // An out-of-range index is only logged and leaves the rows unchanged.
            if (i >= 0 && i < rowData.size()) {
                rowData.remove(i);
            } else {
                Logger.error("attempted to remove route row " + i + " but there are only " + rowData.size() + " rows");
            }
        }

        @Override
        public int getColumnCount() {
            return columnNames.length;
        }

        @Override
        public int getRowCount() {
            return rowData.size();
        }

        @Override
        public String getColumnName(int col) {
            return columnNames[col];
        }

        /**
         * Return the actual item from the rowData.
         * 
         * @return NULL if there is not a valid row at that index position (for whatever reason).
         */
        public NetworkRoute getRow(int row) {
            // This bounds check lets getValueAt and the edit and delete handlers pass any index
            // and get null instead of an exception.
            if (row < 0 || row >= getRowCount()) {
                return null;
            }

            return rowData.get(row);
        }

        @Override
        public Object getValueAt(int row, int col) {
            // Out-of-range columns and rows give null, which the table renders as an empty cell.
            if (col < 0) {
                return null;
            }

            if (col >= getColumnCount()) {
                return null;
            }

            NetworkRoute route = getRow(row);

            if (route == null) {
                return null;
            }

            // Each part of the route is read defensively, so a partial route still yields values.
            // A missing target gives a null subnet and a prefix of 0, and a missing hop gives a
            // null device and via.
            NetworkAddress target = route.getTargetAddress();

            InetAddress subnet = ((target != null) ? target.getAddress() : null);
            int prefixLen = ((target != null) ? target.getPrefixLength() : 0);

            NetworkRoute.NetworkRouteHop hop = route.getHop();

            InetAddress via = ((hop != null) ? hop.getViaAddress() : null);
            String devName = ((hop != null) ? hop.getDeviceName() : null);

            // Every missing part is logged at error level on each call, and the table calls this
            // method once for every cell it renders.
            if (target == null) {
                Logger.error("Got null target address");
            }

            if (subnet == null) {
                Logger.error("Got null subnet address");
            }

            if (hop == null) {
                Logger.error("Got null hop");
            }

            if (via == null) {
                Logger.error("Got null via address");
            }

            if (devName == null) {
                Logger.error("Got null devName address");
            }

            if (col == 0) {
                return devName;
            } else if (col == 1) {
                return ((subnet != null) ? subnet.getHostAddress() : null);
            } else if (col == 2) {
                // The prefix is autoboxed to an Integer, which is what getColumnClass reports for
                // this column when a first row exists.
                return prefixLen;
            } else if (col == 3) {
                return ((via != null) ? via.getHostAddress() : null);
            }

            return null;
        }

        @Override
        public Class getColumnClass(int col) {
            // The class is sampled from the first row. With an empty table, or a null cell in row
            // 0, getValueAt returns null and the column is typed String.
            Object obj = getValueAt(0, col);

            if (obj == null) {
                return String.class;
            }

            return obj.getClass();
        }

        @Override
        public void setValueAt(Object value, int row, int col) {
            // No need to work with this as in this case the table is read-only
        }
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // When a row is selected, enable the edit and delete buttons
        ListSelectionModel lsm = (ListSelectionModel) e.getSource();

        // Only emptiness is checked, so every selection event, intermediate adjustments included,
        // simply sets both buttons to match.
        boolean selectionMade = !lsm.isSelectionEmpty();

        editButton.setEnabled(selectionMade);
        deleteButton.setEnabled(selectionMade);
    }

    @Override
    public boolean saveStep() {
        // When nothing is selected, the configuration keeps its previous default gateway device.
        // Otherwise the enum's config value is what gets stored.
        InterfaceName val = (InterfaceName) ((GuidedWidgetInterface) this.fieldMap
                .get(ResourceNames.RoutingNames.defaultGatewayDeviceLabel)).getValue();

        if (val != null) {
            usbConfig.netConfig.setDefaultGatewayDevice(val.getConfigValue());
        }

        return true; // True if you need to retrigger validation....
    }

    @Override
    public boolean reloadStep() {
        // Rebuilds the rows from the configuration. No change event is fired here, unlike in the
        // add, edit and delete handlers.
        this.tableModel.reloadData(this.usbConfig.netConfig);

        Set<TypedNetworkInterface> interfaces = this.usbConfig.netConfig.getInterfaces();

        // Only Ethernet interfaces are offered, and only those whose device name
        // InterfaceName.getValue maps to a value. Any others are logged and left out.
        for (TypedNetworkInterface iface : interfaces) {
            if (iface instanceof EthernetInterface) {
                InterfaceName item = InterfaceName.getValue(iface.getDeviceName());

                if (item != null) {
                    this.ifaceBox.addItem(item);
                } else {
                    Logger.error("Illegal interface name: " + iface.getDeviceName());
                }
            }
        }

        if (this.ifaceBox.getItemCount() == 0) {
            Logger.error("no interfaces!");
        }

        // select the appropriate item in the combo box
        InterfaceName cbVal = InterfaceName.getValue(this.usbConfig.netConfig.getDefaultGatewayDevice());
        // If the stored default gateway device maps to no InterfaceName, the box keeps its current
        // selection.
        if (cbVal != null) {
            this.ifaceBox.setSelectedItem(cbVal);
        }
        return true; // True if you need to retrigger validation....
    }
}
