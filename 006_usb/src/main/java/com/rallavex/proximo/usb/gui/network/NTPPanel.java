/*
 * A wizard step for time settings: a time-zone combo box and three NTP server fields, backed by
 * usbConfig.ntpConfig. The widgets are stored in the inherited fieldMap under resource-name keys
 * and laid out in two stacked grid panels. They are then filled from the config by reloadStep.
 * saveStep reads the selected time zone id and gathers the non-null server values in field order
 * into a new list. reloadStep spreads the config's servers over the three fields.
 */
package com.rallavex.proximo.usb.gui.network;

import com.rallavex.proximo.usb.gui.guide.StepPanel;
import com.rallavex.proximo.usb.gui.widgets.GuidedTZComboBox;
import com.rallavex.proximo.usb.gui.widgets.GuidedWidgetInterface;
import com.rallavex.proximo.usb.gui.widgets.ServerIdField;
import com.rallavex.proximo.usb.gui.widgets.TimeZoneTriad;
import com.rallavex.proximo.usb.gui.widgets.WidgetUtilities;
import com.rallavex.proximo.usb.utils.Logger;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class NTPPanel extends StepPanel {
  private static final long serialVersionUID = 181052664964289519L;
  
  private UsbConfig usbConfig;
  
  public NTPPanel(UsbConfig usbConfig) {
    this.usbConfig = usbConfig;
    // setupFields must come before initializeScreen because the layout methods fetch widgets from
    // fieldMap. reloadStep runs last so the widgets show the config values.
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    setupFields();
    initializeScreen();
    reloadStep();
  }
  
  
  private void setupFields() {
    fieldMap.put(ResourceNames.NTPNames.timeZoneLabel, makeTzField());
    // Each server field has its own label key. ntpServersLabel, used in makeServers, is a separate
    // key for the shared caption only.
    fieldMap.put(ResourceNames.NTPNames.ntpServersLabel1, new ServerIdField(false, "ntp1"));
    fieldMap.put(ResourceNames.NTPNames.ntpServersLabel2, new ServerIdField(false, "ntp2"));
    fieldMap.put(ResourceNames.NTPNames.ntpServersLabel3, new ServerIdField(false, "ntp3"));
  }
  
  private void initializeScreen() {
    add(makeTz());
    add(makeServers());
    add(WidgetUtilities.makeYFiller());
  }
  
  private JComponent makeTz() {
    JPanel panel = new JPanel(false);
    panel.setLayout(new GridBagLayout());
    int row = 0;
    int col = 0;
    
    // Row 0 uses columns 0 to 3 for the caption, combo box, required marker and horizontal filler.
    // After four increments col is 4, so the vertical filler sits at row 1, column 4.
    panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.NTPNames.timeZoneLabel),   WidgetUtilities.makeLabelConstraints(row,col++));
    panel.add(fieldMap.get(ResourceNames.NTPNames.timeZoneLabel),    WidgetUtilities.makeFieldConstraints(row,col++));
    panel.add(WidgetUtilities.makeRequiredLabel(true),    WidgetUtilities.makeRequiredConstraints(row,col++));
    panel.add(WidgetUtilities.makeXFiller(),    WidgetUtilities.makeXFillerConstraints(row,col++));
    row ++;
    
    panel.add(WidgetUtilities.makeYFiller(),    WidgetUtilities.makeYFillerConstraints(row,col));
    row ++;
  
    //set size and align
    panel.setMaximumSize(new Dimension(panel.getMaximumSize().width, panel.getPreferredSize().height));
    panel.setAlignmentX(Component.LEFT_ALIGNMENT);
    return panel;  }
  
  private JComponent makeTzField() {
    return new GuidedTZComboBox();
  }
  
  private JComponent makeServers() {
    JPanel panel = new JPanel(false);
    panel.setLayout(new GridBagLayout());
    int row = 0;
    
    // row++ inside the calls advances after each use. The caption and horizontal filler share row
    // 0, the three fields take rows 1 to 3 in column 0, and the vertical filler goes at row 4,
    // column 2.
    panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.NTPNames.ntpServersLabel),  WidgetUtilities.makeLabelConstraints(row,0));
    panel.add(WidgetUtilities.makeXFiller(),     WidgetUtilities.makeXFillerConstraints(row++,1));
    panel.add(fieldMap.get(ResourceNames.NTPNames.ntpServersLabel1),       WidgetUtilities.makeFieldConstraints(row++, 0));
    panel.add(fieldMap.get(ResourceNames.NTPNames.ntpServersLabel2),       WidgetUtilities.makeFieldConstraints(row++, 0));
    panel.add(fieldMap.get(ResourceNames.NTPNames.ntpServersLabel3),       WidgetUtilities.makeFieldConstraints(row++, 0));

    panel.add(WidgetUtilities.makeYFiller(),     WidgetUtilities.makeYFillerConstraints(row,2));

    //set size and align
    panel.setMaximumSize(new Dimension(panel.getMaximumSize().width, panel.getPreferredSize().height));
    panel.setAlignmentX(Component.LEFT_ALIGNMENT);
    return panel;  
  }
  
  @Override
  public boolean saveStep() {
    GuidedTZComboBox cb = (GuidedTZComboBox) fieldMap.get(ResourceNames.NTPNames.timeZoneLabel);
    // This assumes the combo box has a selected TimeZoneTriad. Only its id is stored.
    TimeZoneTriad tzt = (TimeZoneTriad) cb.getSelectedItem();
    usbConfig.ntpConfig.timeZoneId = tzt.id;
    // Empty fields are skipped, so the list is compacted. If only fields 1 and 3 hold servers, the
    // list has two entries, and after a reload they appear in fields 1 and 2.
    List<ServerId> servers = new ArrayList<>();
    ServerId server = (ServerId) ((GuidedWidgetInterface) fieldMap.get(ResourceNames.NTPNames.ntpServersLabel1)).getValue();
    if (server != null) servers.add(server);
    server = (ServerId) ((GuidedWidgetInterface) fieldMap.get(ResourceNames.NTPNames.ntpServersLabel2)).getValue();
    if (server != null) servers.add(server);
    server = (ServerId) ((GuidedWidgetInterface) fieldMap.get(ResourceNames.NTPNames.ntpServersLabel3)).getValue();
    if (server != null) servers.add(server);
    // The whole list object is replaced rather than edited in place.
    usbConfig.ntpConfig.servers = servers;
    return true;  
  }
  
  @Override
  /** load the values from config to screen. */
  public boolean reloadStep() {
    GuidedTZComboBox cb = (GuidedTZComboBox) fieldMap.get(ResourceNames.NTPNames.timeZoneLabel);
    cb.setValue(usbConfig.ntpConfig.timeZoneId);
    // &= does not short-circuit, so all three loadField calls run even after one returns false,
    // and the result is false if any of them failed.
    boolean status = true;
    
    
    // The config's server collection must be non-null. Servers beyond the third are only logged,
    // and the next saveStep writes back just the three shown.
    Collection<ServerId> servers = usbConfig.ntpConfig.servers;
    Iterator<ServerId> iterator = servers.iterator();
    ServerId v1 = null;
    ServerId v2 = null;
    ServerId v3 = null;
    if (iterator.hasNext()) v1 = iterator.next();
    if (iterator.hasNext()) v2 = iterator.next();
    if (iterator.hasNext()) v3 = iterator.next();
    if (iterator.hasNext()) Logger.error("more ntp servers than can be displayed");
    // When the config holds fewer than three servers, the remaining v1 to v3 values stay null and
    // are passed to loadField as null.
    status &= loadField(ResourceNames.NTPNames.ntpServersLabel1, v1);
    status &= loadField(ResourceNames.NTPNames.ntpServersLabel2, v2);
    status &= loadField(ResourceNames.NTPNames.ntpServersLabel3, v3);
    
    return status;
  }
}
