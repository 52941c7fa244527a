/*
 * Shows the Ethernet interfaces of a UsbConfig in a read-only table, with buttons to add the fixed
 * devices eth0 to eth3, edit the selected one, or delete it. Button clicks go through
 * actionPerformed. A delete updates usbConfig and the table model together. An add or edit first
 * asks the controller to validate and save the current screen while tryingToEditInterface is set,
 * then opens NetworkInterfaceDialog. The table model keeps its own list, which reloadStep refills
 * from usbConfig, and updateButtons recomputes button states after each add or edit and on each
 * selection change.
 */
package com.rallavex.proximo.usb.gui.network;

import com.rallavex.proximo.usb.gui.enums.IPType;
import com.rallavex.proximo.usb.gui.enums.IPV6Mode;
import com.rallavex.proximo.usb.gui.guide.GuideController;
import com.rallavex.proximo.usb.gui.guide.StepPanel;
import com.rallavex.proximo.usb.gui.guide.ValidationResult;
import com.rallavex.proximo.usb.gui.network.ResourceNames.GeneralNames;
import com.rallavex.proximo.usb.gui.network.ResourceNames.Namable;
import com.rallavex.proximo.usb.gui.widgets.WidgetUtilities;
import com.rallavex.proximo.usb.utils.Logger;
import com.rallavex.rpp.networkconfig.NetworkBootProtocol;
import com.rallavex.rpp.networkconfig.ip.IpFamily;
import com.rallavex.rpp.networkconfig.ip.addr.NetworkAddress;
import com.rallavex.rpp.networkconfig.ip.addr.NetworkAddressType;
import com.rallavex.rpp.networkconfig.ip.link.EthernetInterface;
import com.rallavex.rpp.networkconfig.ip.link.NetworkInterfaceType;
import com.rallavex.rpp.networkconfig.ip.link.TypedNetworkInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * This is a component displaying and managing the list of network interfaces.
 * 
 */
public class NetworkInterfaceList extends StepPanel implements ActionListener,ListSelectionListener
{

    private static final long serialVersionUID = 707386737435722305L;
    private JButton addButton0;
    private JButton addButton1;
    private JButton addButton2;
    private JButton addButton3;
    private JButton editButton;
    private JButton deleteButton;
    private UsbConfig usbConfig;
    private InterfaceListModel tableModel;
    private JTable table;
    private GuideController controller;
    /**
     * True only while actionPerformed calls validateAndSaveCurrentScreen before opening the
     * dialog; validateStep returns early while it is set, so the per-interface address checks are
     * skipped for that validation.
     */
    private boolean tryingToEditInterface = false;
    private GeneralNetworkSettings generalNetworkSettings;
    
    /**
     * The fields must be assigned before initializeContent and reloadStep run, because reloadStep
     * reads usbConfig and updateButtons uses the buttons that initializeContent creates.
     */
    public NetworkInterfaceList (UsbConfig usbConfig, GeneralNetworkSettings generalNetworkSettings, GuideController controller)
    {
        this.usbConfig = usbConfig;
        this.generalNetworkSettings = generalNetworkSettings;
        this.controller = controller;
        Border blackline = BorderFactory.createLineBorder(Color.black);
        String titleText = WidgetUtilities.getResourceText(GeneralNames.networkInterfacesLabel);
        TitledBorder title = BorderFactory.createTitledBorder(blackline,titleText);
        setBorder(title);
        initializeContent();
        reloadStep();
    }
    
    /**
     * actionPerformed dispatches on these command strings, and makeNewEthernet maps the four add
     * commands to the device names eth0 to eth3.
     */
    private static final String ADD_INTERFACE0 = "addInterface0";
    private static final String ADD_INTERFACE1 = "addInterface1";
    private static final String ADD_INTERFACE2 = "addInterface2";
    private static final String ADD_INTERFACE3 = "addInterface3";
    private static final String EDIT_INTERFACE = "editInterface";
    private static final String DELETE_INTERFACE = "deleteInterface";
    
    private void initializeContent()
    {
        makeTable();
        setLayout(new BorderLayout());
        // The header is added by hand because the table is not placed in a JScrollPane, which is
        // what normally shows a JTable header.
        add(table.getTableHeader(), BorderLayout.PAGE_START);
        add(table, BorderLayout.CENTER);
        add(makeButtons(), BorderLayout.PAGE_END);
    }

    private void makeTable()
    {
        tableModel = new InterfaceListModel();
        table = new JTable(tableModel);
        // Single selection matches actionPerformed, which only ever uses the first selected row.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setColumnSelectionAllowed(false);
        table.setCellSelectionEnabled(false);
        table.setRowSelectionAllowed(true);
        ListSelectionModel listSelectionModel = table.getSelectionModel();
        // Selection changes reach valueChanged, which calls updateButtons to enable or disable
        // edit and delete.
        listSelectionModel.addListSelectionListener(this);
    }
    
    private JComponent makeButtons()
    {
        JPanel panel = new JPanel(false);
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        addButton0 = new JButton(WidgetUtilities.getResourceText(GeneralNames.AddInterfaceLabel0));
        addButton0.setActionCommand(ADD_INTERFACE0);
        addButton0.addActionListener(this);
        panel.add(addButton0);
        addButton1 = new JButton(WidgetUtilities.getResourceText(GeneralNames.AddInterfaceLabel1));
        addButton1.setActionCommand(ADD_INTERFACE1);
        addButton1.addActionListener(this);
        panel.add(addButton1);
        addButton2 = new JButton(WidgetUtilities.getResourceText(GeneralNames.AddInterfaceLabel2));
        addButton2.setActionCommand(ADD_INTERFACE2);
        addButton2.addActionListener(this);
        panel.add(addButton2);
        addButton3 = new JButton(WidgetUtilities.getResourceText(GeneralNames.AddInterfaceLabel3));
        addButton3.setActionCommand(ADD_INTERFACE3);
        addButton3.addActionListener(this);
        panel.add(addButton3);
        editButton = new JButton(WidgetUtilities.getResourceText(GeneralNames.EditInterfaceLabel));
        editButton.setActionCommand(EDIT_INTERFACE);
        // Edit and delete start disabled because no row is selected yet.
        editButton.setEnabled(false);
        editButton.addActionListener(this);
        panel.add(editButton);
        deleteButton = new JButton(WidgetUtilities.getResourceText(GeneralNames.DeleteInterfaceLabel));
        deleteButton.setActionCommand(DELETE_INTERFACE);
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(this);
        panel.add(deleteButton);
        return panel;
    }

    /**
     * Read-only table model over a list holding the same EthernetInterface objects as usbConfig,
     * so an edit made in place by the dialog shows after fireTableDataChanged. Adds and deletes on
     * this list do not touch usbConfig, so callers update both.
     */
    static class InterfaceListModel extends AbstractTableModel
    {
        /**
         * The colNum values are also the table column indexes; getValueAt relies on the IPv4
         * columns being numbered at or below IPV4Gateway (4) and the IPv6 columns above it.
         */
        enum Columns {
            Iface(0,GeneralNames.InterfaceColumnLabel),
            Enabled(1, GeneralNames.EnabledColumnLabel),
            IPV4Addr(2,GeneralNames.IPv4AddressColumnLabel),
            IPV4Prefix(3,GeneralNames.IPv4PrefixColumnLabel),
            IPV4Gateway(4,GeneralNames.IPv4GatewayColumnLabel),
            IPV6Addr(5,GeneralNames.IPv6AddressColumnLabel),
            IPV6Prefix(6,GeneralNames.IPv6PrefixColumnLabel),
            IPV6Gateway(7,GeneralNames.IPv6GatewayColumnLabel);
            String text;
            int colNum;
            Columns (int colNum, Namable labelKey)
            {
                this.colNum = colNum;
                // Label text is resolved once, when the enum constants are created.
                this.text = WidgetUtilities.getResourceText(labelKey);
            }
            public String getText()
            {
                return this.text;
            }
            public int getColNum()
            {
                return this.colNum;
            }
            /**
             * Linear search over the constants; an unknown column number yields null.
             */
            public static String getColText(int colNum)
            {
                for (Columns val : Columns.values())
                {
                    if (val.getColNum() == colNum)
                    {
                        return val.getText();
                    }
                }
                return null;
            }
        }
        
        
        public int getColumnCount()
        {
            return Columns.values().length;
        }

        public String getColumnName(int col)
        {
            return Columns.getColText(col);
        }
        
        List<EthernetInterface> iFaceList = new ArrayList<EthernetInterface>();
        
        /**
         * Rebuilds the list from usbConfig's interface set, keeping only Ethernet interfaces in
         * the set's iteration order, then tells the table to redraw.
         */
        public void initializeData(UsbConfig usbConfig) {
            Set<TypedNetworkInterface> networkInterfaces =
                usbConfig.netConfig.getInterfaces();            
            iFaceList.clear();
            // only take ethernet interfaces
            for (TypedNetworkInterface iface : networkInterfaces){
                if (iface.getType() == NetworkInterfaceType.Ethernet){
                    iFaceList.add((EthernetInterface)iface);
                }
            }
            fireTableDataChanged();
        }

        

        public int getRowCount()
        {
            return iFaceList.size();
        }

        
        /**
         * Returns the first address of the given family and type, or null when the interface has
         * none.
         */
        private NetworkAddress getNetworkAddress(EthernetInterface iface, IpFamily family, NetworkAddressType type){
            List<NetworkAddress> addrs = iface.getAddresses(family);
            for (NetworkAddress addr : addrs){
                if (addr.getAddressType().equals(type)){
                    return addr;
                }
            }
            return null;
        }
        
        /**
         * Returns null for an out-of-range row. For a non-STATIC interface, the IPv4 address
         * column shows the boot protocol and the prefix and gateway columns show "". Other columns
         * fall through to the IPv6 handling. For example, with DHCP for IPv4 and static IPv6,
         * column 2 gives the boot protocol, while column 6 looks up the IPv6 primary address's
         * prefix length, such as 64.
         */
        public Object getValueAt(int row, int col)
        {
            if ((row >= 0)&&(row < iFaceList.size())){
                EthernetInterface iface = iFaceList.get(row);
                if (col == Columns.Iface.colNum){
                    return iface.getDeviceName();
                }
                if (col == Columns.Enabled.colNum){
                    return iface.getOnBoot();
                }
                //if not static, do not produce ipv4 data
                if (iface.getBootProtocol() != NetworkBootProtocol.STATIC) {
                    if (col == Columns.IPV4Addr.colNum){
                        return iface.getBootProtocol();
                    }
                    if (col == Columns.IPV4Prefix.colNum) {
                        return "";
                    } else if (col == Columns.IPV4Gateway.colNum) {
                        return "";
                    }
                } 
                
                // if dhcp, do not produce ipv6 data
                boolean autoConf = (iface.getIpv6AutoConf() != null) && iface.getIpv6AutoConf(); 
                boolean dhcp = (iface.getDhcpForIpv6() != null) && iface.getDhcpForIpv6();
                // When SLAAC or DHCPv6 is on, the IPv6 address column shows the mode, with SLAAC
                // winning if both flags are set, and the prefix and gateway columns are blank.
                if (autoConf || dhcp) {
                    if (col == Columns.IPV6Addr.colNum){
                        return autoConf ? IPV6Mode.SLAAC : IPV6Mode.DHCP;
                    }
                    if (col == Columns.IPV6Prefix.colNum) {
                        return "";
                    } else if (col == Columns.IPV6Gateway.colNum) {
                        return "";
                    }
                } 
                
                // must be static config, ok to produce real data.
                IpFamily family = (col <= Columns.IPV4Gateway.colNum) ? IpFamily.INET : IpFamily.INET6;
                NetworkAddressType netType;
                if ((col == Columns.IPV4Gateway.colNum)||(col == Columns.IPV6Gateway.colNum)){
                    netType = NetworkAddressType.GATEWAY;
                } else {
                    netType = NetworkAddressType.PRIMARY;
                }
                NetworkAddress addr = getNetworkAddress(iface,family,netType);
                // A missing address of that kind leaves the cell empty.
                if (addr == null){
                    return null;
                }
                if ((col == Columns.IPV4Prefix.colNum)||(col == Columns.IPV6Prefix.colNum)){
                    return new Integer(addr.getPrefixLength());
                }
                return addr.getAddress().getHostAddress();
            }
            
            return null;
        }

        @SuppressWarnings("unchecked")
        public Class getColumnClass(int col)
        {

            // Every column reports String, including those whose values are Boolean or Integer.
            return String.class;
        }

        /**
         * The value is ignored and the table is only redrawn; since isCellEditable is always
         * false, the table never starts an edit that calls this.
         */
        public void setValueAt(Object value, int row, int col)
        {
            // we won't let data change here.
            fireTableDataChanged();
        }

        public boolean isCellEditable(int row, int col)
        {
            return false;
        }

        /**
         * Returns the live list, not a copy, and updateButtons reads the device names from it.
         */
        public List<EthernetInterface> getInterfaces() {
            return iFaceList;
        }

        public EthernetInterface getInterface(int row) {
            if ((row >= 0)&&(row < iFaceList.size())){
                return iFaceList.get(row);
            }
            return null;
        }

        /**
         * Removes the row only from this model; actionPerformed removes the same object from
         * usbConfig first.
         */
        public void deleteInterface(int row) {
            if ((row >= 0)&&(row < iFaceList.size())){
                iFaceList.remove(row);
                fireTableDataChanged();
            }
        }

        public void addInterface(EthernetInterface iface) {
            iFaceList.add(iface);
            fireTableDataChanged();
        }

    }

    /**
     * A delete skips validation entirely and uses the first selected row; the delete button is
     * enabled only while a row is selected.
     */
    public void actionPerformed(ActionEvent event)
    {
        if (event.getActionCommand().equals(DELETE_INTERFACE)){
           int [] selection = table.getSelectedRows();
           usbConfig.removeInterface(tableModel.getInterface(selection[0]));
           tableModel.deleteInterface(selection[0]);
           Logger.log("Delete the interface");
           generalNetworkSettings.updateFields();
           return;
        }
        
        // The flag is set on both panels around validation and cleared before the result is
        // checked, so it never stays set after a normal return.
        tryingToEditInterface = true;
        generalNetworkSettings.setTryingToEditInterface();        
        boolean valid = controller.validateAndSaveCurrentScreen();
        tryingToEditInterface = false;
        generalNetworkSettings.clearTryingToEditInterface();
        
        // If the current screen does not validate, no dialog is opened.
        if (!valid){
            return;
        }
        
        if (event.getActionCommand().equals(ADD_INTERFACE0) ||
            event.getActionCommand().equals(ADD_INTERFACE1) ||
            event.getActionCommand().equals(ADD_INTERFACE2) ||
            event.getActionCommand().equals(ADD_INTERFACE3) ||
            event.getActionCommand().equals(EDIT_INTERFACE) )
        {
            Logger.debug("Popup the interface dialog");
            EthernetInterface ethface = null;
            // An edit passes the selected object itself, so the dialog changes it in place and a
            // table redraw is all that is needed afterwards.
            if (event.getActionCommand().equals(EDIT_INTERFACE)){
                int[] selection = table.getSelectedRows();
                if (selection.length > 0)
                    //make sure we modify the existing object
                    ethface = tableModel.getInterface(selection[0]);
                else{
                    Logger.error("no rows selected for edit");
                }
            } else {
                //new object
                ethface = makeNewEthernet(event.getActionCommand());
            }
            // The third argument is true when a new interface is being added and false when an
            // existing one is edited.
            NetworkInterfaceDialog iface = new NetworkInterfaceDialog(usbConfig, ethface,
                    !event.getActionCommand().equals(EDIT_INTERFACE), controller);
            boolean result = iface.showDialog();
            Logger.debug("iface dialog result was: "+result);
            if (result){
                // A new interface joins the table and usbConfig only after the dialog is accepted;
                // a cancelled new interface is simply dropped.
                if (!event.getActionCommand().equals(EDIT_INTERFACE)){
                    tableModel.addInterface(ethface);
                    usbConfig.addInterface(ethface);
                } else {
                    tableModel.fireTableDataChanged();
                }
            }
            
           generalNetworkSettings.updateFields();
           updateButtons();
        }
        else
        {
            Logger.error("Unrecognized command: " + event.getActionCommand());
        }
        
    }

    /**
     * Returns null for any command other than the four add commands.
     */
    private EthernetInterface makeNewEthernet(String actionCommand) {
        String name;
        if (actionCommand.equals(ADD_INTERFACE0)) 
            name = "eth0";
        else if(actionCommand.equals(ADD_INTERFACE1))
            name = "eth1";
        else if(actionCommand.equals(ADD_INTERFACE2))
            name = "eth2";
        else if(actionCommand.equals(ADD_INTERFACE3))
            name = "eth3";
        else
            return null;
        // UsbConfig.makeDefaultInterface builds the new interface for the chosen name before the
        // dialog edits it.
        return UsbConfig.makeDefaultInterface(name);
    }

    /**
     * Each add button is disabled when an interface with its name exists, compared
     * case-insensitively. For example, with eth0 and eth2 in the list, only the eth1 and eth3
     * buttons end up enabled. Other names are logged and block no button.
     */
    private void updateButtons()
    {
        List<EthernetInterface> interfaces = tableModel.getInterfaces();
        boolean enabled0 = true;
        boolean enabled1 = true;
        boolean enabled2 = true;
        boolean enabled3 = true;
        
        addButton0.setEnabled(tableModel.getRowCount() < 4);
        for (EthernetInterface iface : interfaces){
            if ("eth0".equalsIgnoreCase(iface.getDeviceName())){
                enabled0 = false;
            } else if ("eth1".equalsIgnoreCase(iface.getDeviceName())){
                enabled1 = false;
            }else if ("eth2".equalsIgnoreCase(iface.getDeviceName())){
                enabled2 = false;
            } else if ("eth3".equalsIgnoreCase(iface.getDeviceName())) {
                enabled3 = false;
            } else { 
                Logger.error("unrecognized interface: " + iface.getDeviceName());
            }
        }
        addButton0.setEnabled(enabled0);
        addButton1.setEnabled(enabled1);
        addButton2.setEnabled(enabled2);
        addButton3.setEnabled(enabled3);
        
        ListSelectionModel lsm = table.getSelectionModel();
        // Edit and delete follow the selection, since both act on the selected row.
        editButton.setEnabled(!lsm.isSelectionEmpty());
        deleteButton.setEnabled(!lsm.isSelectionEmpty());
    }
    
    public void valueChanged(ListSelectionEvent e)
    {
        updateButtons();
    }

    /**
     * Starts from the base class result and returns it unchanged during the pre-dialog validation.
     * Otherwise it adds noNetworkInterfaces when usbConfig holds no interfaces of any type, and
     * checks each Ethernet interface against the IP type chosen in generalNetworkSettings.
     */
    @Override
    public ValidationResult validateStep()
    {
        //validate them all
        Logger.log("Validaing networkInterfaceList");
        ValidationResult result = super.validateStep();
        if (tryingToEditInterface){
            return result;
        }
        IPType ipType = generalNetworkSettings.getSelectedIPType();
        Logger.debug("Checking interfaces for consistency with ip mode selection; iptype=" + ipType);
        Set<TypedNetworkInterface> networkInterfaces =
            usbConfig.netConfig.getInterfaces();
        if (networkInterfaces.size() == 0){
            result.addKey("noNetworkInterfaces");
        }
        for (TypedNetworkInterface iface : networkInterfaces){
            if (iface.getType() == NetworkInterfaceType.Ethernet){
                checkInterfaceConsistent(iface,ipType, result);
            } 
        }
        return result;
    }

    /**
     * Adds keys built from the lowercased device name, such as eth1.ipv4required. IPv4 is checked
     * only for STATIC boot, and IPv6 only when neither SLAAC nor DHCPv6 is on. The returned
     * isValid covers every key added so far, and validateStep ignores it.
     */
    private boolean checkInterfaceConsistent(TypedNetworkInterface iface,
            IPType ipType, ValidationResult vr) {
        NetworkAddress found = null;
        if ((ipType == IPType.IP4Only) || (ipType == IPType.IP4And6)){
            if (iface.getBootProtocol() == NetworkBootProtocol.STATIC){
                List<NetworkAddress> addrs = iface.getAddresses(IpFamily.INET);
                for (NetworkAddress addr : addrs){
                    if (addr.getAddressType() == NetworkAddressType.PRIMARY){
                        found = addr;
                        break;
                    }
                }
                if (found == null){
                    vr.addKey(iface.getDeviceName().toLowerCase()+".ipv4required");
                }
            }
        }
        // Reset so that a primary IPv4 address found above cannot satisfy the IPv6 check.
        found = null;
        // only check ipv6 addresses if the mode is not dhcp/auto.
        if ((ipType == IPType.IP6Only) || (ipType == IPType.IP4And6)){
            boolean autoConf = (iface.getIpv6AutoConf() != null) && iface.getIpv6AutoConf(); 
            boolean dhcp = (iface.getDhcpForIpv6() != null) && iface.getDhcpForIpv6();
            if (!(autoConf||dhcp)){
                List<NetworkAddress> addrs = iface.getAddresses(IpFamily.INET6);
                for (NetworkAddress addr : addrs){
                    if (addr.getAddressType() == NetworkAddressType.PRIMARY){
                        found = addr;
                        break;
                    }
                }
                if (found == null){
                    vr.addKey(iface.getDeviceName().toLowerCase()+".ipv6required");
                }
            }
        }
        return vr.isValid();
    }

    /**
     * Nothing is left to save here, because deletes and accepted dialogs already change usbConfig
     * directly.
     */
    @Override
    public boolean saveStep() 
    {
        return true;
    }

    /**
     * Discards the model's list and refills it from usbConfig, then refreshes the button states.
     */
    @Override
    public boolean reloadStep() 
    {
        tableModel.initializeData(usbConfig);
        updateButtons();
        return true;
    }


}
