package com.rallavex.proximo.usb.gui.guide;

import com.rallavex.proximo.usb.gui.network.ResourceNames.Namable;
import com.rallavex.proximo.usb.gui.widgets.GuidedWidgetInterface;
import com.rallavex.proximo.usb.utils.Logger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A StepPanel is a JPanel that implements a collection of widgets for a step of a guide.
 *
 */
public abstract class StepPanel extends JPanel {
	private static final long serialVersionUID = 7921196546256920462L;

	/**
	 * Widgets keyed by name. validateStep and loadField act only on entries here; each value is
	 * expected to be a GuidedWidgetInterface or a JLabel.
	 */
	protected Map<Namable, JComponent> fieldMap = new HashMap<Namable, JComponent>();

	public abstract boolean saveStep();

	public abstract boolean reloadStep();

    /**
     * Create a step panel.  The boolean set to false means
     * the panel is not double buffered
     */
    public StepPanel() {
		super(false);
	}

	/**
     * Validate all the values in a step
     * @return the validation result
     */
    public ValidationResult validateStep() {
        return validateStep(null);
    }

    /**
     * Validate all the values in a step
     * @param skips set of {@link Namable} widgets to skip
     * @return the validation result
     */
	public ValidationResult validateStep(Collection<Namable> skips) {
		ValidationResult result = new ValidationResult();
		Iterator<Entry<Namable, JComponent>> it = fieldMap.entrySet().iterator();
		while (it.hasNext()) {
			Entry<Namable, JComponent> pair = it.next();
			Namable name = pair.getKey();
			// A null skips collection means every entry is validated.
			if (skips != null && skips.contains(name)) {
				continue;
			}

			JComponent comp = pair.getValue();
			// All widgets report into the same result object, so one call collects the outcome for
			// the whole step.
			if (comp instanceof GuidedWidgetInterface) {
				((GuidedWidgetInterface)comp).isKosher(result);
			} else if (comp instanceof JLabel) {
				// labels don't have entries
			} else {
				Logger.error("found non-supported component: " + comp);
			}
		}

		Logger.log("StepPanel.validateStep() = " + result);
		return result;
	}

    /**
     * Load the value into the field specified by name
     * @param name {@link Namable} to find
     * @param value value to load into widget
     * @return true if loaded, false of item not found
     */
    protected boolean loadField(Namable name, Object value) {
        JComponent comp = fieldMap.get(name);
        // Returns false both for an unknown name and for a widget that is not a
        // GuidedWidgetInterface, such as a JLabel.
        if (comp != null && comp instanceof GuidedWidgetInterface) {
            ((GuidedWidgetInterface)comp).setValue(value);
            return true;
        }
        return false;
    }
}
