/*
 * A wizard step that lets the user choose one of two system flavors, core or edge, through image
 * radio buttons, and copies that choice to and from the shared UsbConfig. The constructor builds
 * both buttons and stores them in the inherited fieldMap. It then lays them out and calls
 * reloadStep so the screen matches the config. Each click runs updateStatus, which swaps every
 * button's icon between its active and inactive image. validateStep adds an error when neither
 * button is selected, and saveStep writes EDGE, CORE or NONE back to usbConfig.ftsuConfig.
 */
package com.rallavex.proximo.usb.gui.network;

import com.rallavex.proximo.usb.gui.guide.StepPanel;
import com.rallavex.proximo.usb.gui.guide.ValidationResult;
import com.rallavex.proximo.usb.gui.widgets.GuidedRadioButton;
import com.rallavex.proximo.usb.gui.widgets.WidgetUtilities;
import com.rallavex.proximo.usb.utils.Logger;
import com.rallavex.proximo.usb.utils.ResourceBundleManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class FTSUPanel extends StepPanel  implements ActionListener{
  private static final long serialVersionUID = 181052664964289519L;
  
  private UsbConfig usbConfig;
  
  /**
   * Each button has an active and an inactive image, and updateStatus picks one by the button's
   * selection state.
   */
  private ImageIcon coreImageActive; 
  private ImageIcon coreImageInactive; 
  private ImageIcon edgeImageActive; 
  private ImageIcon edgeImageInactive;
  private final static String coreCmd = "core";
  private final static String edgeCmd = "edge";
  
  
  public FTSUPanel(UsbConfig usbConfig) {
    this.usbConfig = usbConfig;
    setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));
    // setupFields must run before initializeScreen because makeFTSU looks the buttons up in
    // fieldMap. reloadStep runs last because it needs both the buttons and the icons.
    setupFields();
    initializeScreen();
    reloadStep();
  }
  
  
  private void setupFields() {
    // The leading "/" makes getResource resolve the bundle-supplied path from the classpath root
    // rather than relative to this class's package.
    coreImageActive = new ImageIcon(getClass().getResource("/" + ResourceBundleManager.getResourceString("coreActiveClImage")));
    coreImageInactive = new ImageIcon(getClass().getResource("/" + ResourceBundleManager.getResourceString("coreInactiveClImage")));
    edgeImageActive = new ImageIcon(getClass().getResource("/" + ResourceBundleManager.getResourceString("edgeActiveClImage")));
    edgeImageInactive = new ImageIcon(getClass().getResource("/" + ResourceBundleManager.getResourceString("edgeInactiveClImage")));
    
    JRadioButton core = new GuidedRadioButton();
    // Both buttons start with the inactive image, and reloadStep then sets the right one.
    core.setIcon(coreImageInactive);
    core.setActionCommand(coreCmd);
    core.addActionListener(this);
    
    JRadioButton edge = new GuidedRadioButton();
    edge.setIcon(edgeImageInactive);
    edge.setActionCommand(edgeCmd);
    edge.addActionListener(this);
    
    // The ButtonGroup keeps at most one of the two buttons selected. Later code depends on this:
    // saveStep only checks them in sequence.
    ButtonGroup clType = new ButtonGroup();
    clType.add(core);
    clType.add(edge);

    // The label resource keys double as fieldMap keys. makeFTSU reuses the same keys to build the
    // bold captions under each button.
    fieldMap.put(ResourceNames.FTSUNames.ftsuCoreLabel, core);
    fieldMap.put(ResourceNames.FTSUNames.ftsuEdgeLabel, edge);
  }
  
  private void initializeScreen() {
    add(makeFTSU());
    add(WidgetUtilities.makeYFiller());
  }
  
  private JComponent makeFTSU() {
    JPanel panel = new JPanel(false);
    panel.setLayout(new GridBagLayout());
    int row = 0;
    int col = 0;
    
    // Grid layout: row 0 holds the header, row 1 the two buttons in columns 0 and 1, row 2 their
    // bold names, row 3 their descriptions, and row 4 a vertical filler. col is reset to 0 at the
    // start of each row.
    panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.FTSUNames.ftsuHeader),   WidgetUtilities.makeFieldConstraints(row,col++));
    col = 0;
    row ++;
    panel.add(fieldMap.get(ResourceNames.FTSUNames.ftsuCoreLabel),    WidgetUtilities.makeFieldConstraints(row,col++));
    panel.add(fieldMap.get(ResourceNames.FTSUNames.ftsuEdgeLabel),    WidgetUtilities.makeFieldConstraints(row,col++));
    col = 0;
    row ++;
    panel.add(WidgetUtilities.makeBoldResourceLabel(ResourceNames.FTSUNames.ftsuCoreLabel),   WidgetUtilities.makeBoldConstraints(row,col++));
    panel.add(WidgetUtilities.makeBoldResourceLabel(ResourceNames.FTSUNames.ftsuEdgeLabel),   WidgetUtilities.makeBoldConstraints(row,col++));
    col = 0;
    row ++;
    panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.FTSUNames.ftsuCoreDescription), WidgetUtilities.makeAreaConstraints(row,col++));
    panel.add(WidgetUtilities.makeResourceLabel(ResourceNames.FTSUNames.ftsuEdgeDescription), WidgetUtilities.makeAreaConstraints(row,col++));
    col = 0;
    row ++;
    panel.add(WidgetUtilities.makeYFiller(),  WidgetUtilities.makeYFillerConstraints(row,col));
    col = 0;
    row ++;
    
    //set size and align
    panel.setMaximumSize(new Dimension(panel.getMaximumSize().width, panel.getPreferredSize().height));
    panel.setAlignmentX(Component.LEFT_ALIGNMENT);
    return panel; 
  }
  
  public void actionPerformed(ActionEvent e){
    // Both icons are refreshed because selecting one button deselects the other in the group.
    updateStatus();
  }

  public void updateStatus(){
    JRadioButton core = (JRadioButton) fieldMap.get(ResourceNames.FTSUNames.ftsuCoreLabel);
    JRadioButton edge = (JRadioButton) fieldMap.get(ResourceNames.FTSUNames.ftsuEdgeLabel);
    core.setIcon(core.isSelected() ? coreImageActive : coreImageInactive);
    edge.setIcon(edge.isSelected() ? edgeImageActive : edgeImageInactive);
  }
  
  @Override
  public ValidationResult validateStep() {
    Logger.log("Validating ftsuPanel");
    ValidationResult result = super.validateStep();
    // An invalid superclass result is returned unchanged. Otherwise the step passes when either
    // button is selected, and only a state with neither selected gets the "noInitialConfig" key.
    if (!result.isValid()) return result;
    if (((JRadioButton) fieldMap.get(ResourceNames.FTSUNames.ftsuEdgeLabel)).isSelected()) return result;
    if (((JRadioButton) fieldMap.get(ResourceNames.FTSUNames.ftsuCoreLabel)).isSelected()) return result;
    result.addKey("noInitialConfig");
    return result;
  }
  
  @Override
  public boolean saveStep() {
    // Edge is checked before core, and neither being selected maps to Flavor.NONE. This step
    // always reports success.
    if (((JRadioButton) fieldMap.get(ResourceNames.FTSUNames.ftsuEdgeLabel)).isSelected()) {
      usbConfig.ftsuConfig.systemFlavor = FTSUConfig.Flavor.EDGE; 
    } else if (((JRadioButton) fieldMap.get(ResourceNames.FTSUNames.ftsuCoreLabel)).isSelected()) {
      usbConfig.ftsuConfig.systemFlavor = FTSUConfig.Flavor.CORE; 
    } else {
      usbConfig.ftsuConfig.systemFlavor = FTSUConfig.Flavor.NONE; 
    }
    return true;
  }
  
  @Override
  public boolean reloadStep() {
    Boolean core = false;
    Boolean edge = false;
    // Any flavor other than EDGE or CORE, such as NONE, leaves both flags false.
    if (usbConfig.ftsuConfig.systemFlavor == FTSUConfig.Flavor.EDGE) {
      edge = true;
    } else if (usbConfig.ftsuConfig.systemFlavor == FTSUConfig.Flavor.CORE){
      core = true;
    }
    
    ((JRadioButton) fieldMap.get(ResourceNames.FTSUNames.ftsuCoreLabel)).setSelected(core);
    ((JRadioButton) fieldMap.get(ResourceNames.FTSUNames.ftsuEdgeLabel)).setSelected(edge);
    // setSelected does not fire an ActionEvent, so actionPerformed never runs here and the icons
    // must be refreshed explicitly.
    updateStatus();
    return true;
  }

}
