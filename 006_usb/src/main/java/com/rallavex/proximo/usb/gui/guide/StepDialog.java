/*
 * Base dialog that edits one guide step through named widgets. Subclasses fill fieldMap and
 * implement saving and reloading, while validation and value loading run generically over that
 * map.
 */
package com.rallavex.proximo.usb.gui.guide;

import com.rallavex.proximo.usb.gui.network.ResourceNames.Namable;
import com.rallavex.proximo.usb.gui.widgets.GuidedWidgetInterface;
import com.rallavex.proximo.usb.gui.widgets.WidgetUtilities;
import com.rallavex.proximo.usb.utils.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;

public abstract class StepDialog extends JDialog {

	private static final long serialVersionUID = 7921196546256920462L;
	protected Map<Namable, JComponent> fieldMap = new HashMap<Namable, JComponent>();

	public abstract boolean saveStep();
	public abstract boolean reloadStep();


	public StepDialog(String title, boolean modal) {
		super(WidgetUtilities.getDialogOwnerFrame(), title, modal);
	}

	
	/**
	 * Each mapped GuidedWidgetInterface adds its problems to the one shared result; labels are
	 * skipped and any other component is only logged.
	 */
	public ValidationResult validateStep() {
		ValidationResult result = new ValidationResult();
		Iterator<Entry<Namable, JComponent>> it = fieldMap.entrySet().iterator();
		while (it.hasNext()) {
			Entry<Namable, JComponent> pair = it.next();
			JComponent comp = pair.getValue();
			if (comp instanceof GuidedWidgetInterface) {
				((GuidedWidgetInterface)comp).isKosher(result);
			} else {
				if (!(comp instanceof JLabel)) {
					Logger.error("found non-supported component: "+comp);
				}
			}
		}
		return result;
	}
	/**
	 * Returns true only when the name maps to a GuidedWidgetInterface, which then receives the
	 * value; unknown names and other components leave the form unchanged.
	 */
	protected boolean loadField(Namable name, Object value) {
		JComponent comp = fieldMap.get(name);
		if (comp != null) {
			if (comp instanceof GuidedWidgetInterface) {
				((GuidedWidgetInterface)comp).setValue(value);
				return true;
			} 
		}
		return false;
	}

}
