/*
 * Stacks GeneralNetworkSettings above NetworkInterfaceList, both working on the same UsbConfig,
 * and runs the step calls on them in order. Validation stops at the settings panel if it fails.
 * Saving runs the settings panel, then the interface list, then updateAfterInterfaces on the
 * settings panel. Reloading refreshes both panels.
 */
package com.rallavex.proximo.usb.gui.network;

import com.rallavex.proximo.usb.gui.guide.GuideController;
import com.rallavex.proximo.usb.gui.guide.StepPanel;
import com.rallavex.proximo.usb.gui.guide.ValidationResult;

import javax.swing.BoxLayout;

/**
 * Aggregating panel for the general network settings and interfaces dialogs.
 * 
 */

public class NetworkPanel  extends StepPanel
{

    private static final long serialVersionUID = 6710189913353681874L;
    private GeneralNetworkSettings gns;
    private NetworkInterfaceList nis;

    public NetworkPanel (UsbConfig usbConfig, GuideController controller)
    {
        setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
        gns = new GeneralNetworkSettings(usbConfig);
        nis = new NetworkInterfaceList(usbConfig, gns, controller);
        add(gns);
        add(nis);
    }

    @Override
    public ValidationResult validateStep()
    {
        ValidationResult result = gns.validateStep();
        
        if (result.isValid())
        {
            result = nis.validateStep();
        }
        return result;
    }

    @Override
    public boolean saveStep()
    {
        boolean result = gns.saveStep();
        // &= does not short-circuit, so each later save step still runs after an earlier one
        // returns false.
        result &= nis.saveStep();
        result &= gns.updateAfterInterfaces();
        return result;
    }

    @Override
    public boolean reloadStep()
    {
        boolean result = gns.reloadStep();
        result &= nis.reloadStep();
        return result;
    }
}
