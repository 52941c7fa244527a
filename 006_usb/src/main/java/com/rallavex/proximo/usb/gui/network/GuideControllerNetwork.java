/*
 * Drives a five-step guided network setup. It owns one UsbConfig loaded from the given file name
 * and passes it to each step panel it builds, so every panel reads and writes the same object.
 * Navigation runs FTSU, NET, SERVICES, ROUTING, NTP. Validate, save and reload calls are forwarded
 * to the panel whenever it is a StepPanel. cleanUp saves the shared config and creates the
 * configure-mode file.
 */
package com.rallavex.proximo.usb.gui.network;

import com.rallavex.proximo.usb.gui.HelpScreens;
import com.rallavex.proximo.usb.gui.guide.GuideController;
import com.rallavex.proximo.usb.gui.guide.StepPanel;
import com.rallavex.proximo.usb.gui.guide.ValidationResult;
import com.rallavex.proximo.usb.utils.Logger;
import com.rallavex.proximo.usb.utils.ModeFiles;
import com.rallavex.proximo.usb.utils.ResourceBundleManager;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class GuideControllerNetwork extends GuideController{

  /**
   * This is the single config shared by all step panels. Values saved on one step are visible to
   * later steps, and cleanUp writes them all out together.
   */
  private UsbConfig usbConfig;
  
  public GuideControllerNetwork(String configFileName) {
    usbConfig = new UsbConfig(configFileName);
  }
  
  @Override
  public boolean cleanUp() {
    boolean status = true;
    // The mode file is created whether or not the save succeeded, and the returned status reflects
    // only the save.
    status = usbConfig.save();
    ModeFiles.createConfigureModeFile();
    return status;
  }
  
  /**
   * The declaration order of the constants is not the walk order. Use getNextStep and
   * getPreviousStep, not ordinal() or values(), to follow the sequence.
   */
  public static enum NetworkConfigSteps implements Step {
    NET(HelpScreens.NETWORK), ROUTING(HelpScreens.ROUTINGCONFIGURATION), FTSU(HelpScreens.FTSU), SERVICES(HelpScreens.SERVICES), NTP(HelpScreens.TIME); 
    
    private HelpScreens helpScreen;
    NetworkConfigSteps(HelpScreens helpScreen) {
      this.helpScreen = helpScreen;
    }
    @Override public HelpScreens getHelpScreen() {return helpScreen;}
    /**
     * The key is built from the constant name. For FTSU, for example, it is
     * "guidedNavpanelName-FTSU".
     */
    @Override public String getDisplayName() {return ResourceBundleManager.getResourceString("guidedNavpanelName-" + toString());}
  }
  
  @Override public Step getFirstStep() {
    return NetworkConfigSteps.FTSU;
  }
  
  @Override
  public Step getNextStep(Step currentStep) {
    // A step from another enum yields null, the same as the end of the sequence after NTP. All
    // five constants have cases here, so the default branch only applies if new constants are
    // added.
    if (!(currentStep instanceof NetworkConfigSteps)) return null;
    switch((NetworkConfigSteps) currentStep) {
      case FTSU:
        return NetworkConfigSteps.NET;
      case NET:
        return NetworkConfigSteps.SERVICES;
      case SERVICES:
        return NetworkConfigSteps.ROUTING;  
      case ROUTING:
       return NetworkConfigSteps.NTP;
      case NTP:
          return null;
      default:
         return NetworkConfigSteps.FTSU;
    }
  }

  @Override
  public Step getPreviousStep(Step currentStep) {
    // This mirrors getNextStep. FTSU is the first step, so it has no predecessor.
    if (!(currentStep instanceof NetworkConfigSteps)) return null;
    switch((NetworkConfigSteps) currentStep) {
      case FTSU:
        return null;
      case NET:
        return NetworkConfigSteps.FTSU;
      case SERVICES:
        return NetworkConfigSteps.NET;
      case ROUTING:
        return NetworkConfigSteps.SERVICES;
      case NTP:
        return NetworkConfigSteps.ROUTING;
      default:
         return NetworkConfigSteps.FTSU;
     }
  }
  
  
  @Override
  public Step getLastStep() {
    return NetworkConfigSteps.NTP;
  }
  
  // Make screen upto  5 screens.
  @Override
  public JPanel makeScreen(Step currentStep){
    if (!(currentStep instanceof NetworkConfigSteps)) return null;
    switch((NetworkConfigSteps) currentStep) {
    case FTSU:
      return makeFTSUScreen();
    case NET:
      return makeNetScreen();
    case SERVICES:
      return makeServicesScreen();
    case ROUTING:
      return makeRoutingScreen();
    case NTP:
        return makeNTPScreen();
      default:
        return null;
    }
  }
  
  /**
   * Empty: nothing is torn down when a screen is discarded.
   */
  public void destroyScreen(JComponent comp) {
  }
  
  private JPanel makeNetScreen() {
    JPanel panel = new NetworkPanel(usbConfig, this);
    return panel;
  }
  
  private JPanel makeRoutingScreen() {
    JPanel panel = new RoutingConfigurationPanel(usbConfig, this);
    return panel;
  }
  
  private JPanel makeNTPScreen() {
    JPanel panel = new NTPPanel(usbConfig);
    return panel;
  }
  
  private JPanel makeFTSUScreen() {
    JPanel panel = new FTSUPanel(usbConfig);
    return panel;
  }
  
  private JPanel makeServicesScreen() {
    JPanel panel = new ServicesPanel(usbConfig);
    return panel;
  }
  
  @Override
  public ValidationResult validate(Step step, JPanel panel) {
    if (panel instanceof StepPanel) {
      return ((StepPanel) panel).validateStep();
    } else {
      // A panel that is not a StepPanel is logged and treated as valid, so it never blocks
      // navigation.
      Logger.error("validate: Non stepScreen found: " + step);
      return new ValidationResult(true);
    }
  }
  
  @Override
  public boolean saveScreen(Step step, JPanel panel) {
    // The default is true, so a panel that is not a StepPanel counts as saved after the error is
    // logged.
    boolean result = true;
    if (panel instanceof StepPanel) {
      result = ((StepPanel) panel).saveStep();
    } else {
      Logger.error("save: Non stepScreen found: " + step);
    }
    return result;
  }
  
  @Override
  public boolean reloadScreen(Step step, JPanel panel) {
    boolean result = true;
    if (panel instanceof StepPanel) {
      result = ((StepPanel) panel).reloadStep();
    } else {
      Logger.error("reload: Non stepScreen found: " + step);
    }
    return result;
  }
  
  @Override
  /** closing is only allowed on the last step. */
  public boolean canClose(Step currentStep) {
    // currentStep must not be null, since equals is called on it. Only NTP, the last step,
    // compares equal.
    return (currentStep.equals(getLastStep()));
  }
}
