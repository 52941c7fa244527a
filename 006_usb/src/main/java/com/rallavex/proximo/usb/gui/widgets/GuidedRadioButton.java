/*
 * A radio button used as a guided widget: its value is the selected state as a Boolean, and it
 * always reports itself valid.
 */
package com.rallavex.proximo.usb.gui.widgets;

import com.rallavex.proximo.usb.gui.guide.ValidationResult;
import com.rallavex.proximo.usb.utils.Logger;

import javax.swing.JRadioButton;

public class GuidedRadioButton extends JRadioButton implements GuidedWidgetInterface {

    private static final long serialVersionUID = 1784917239316649640L;

    @Override
    public void setValue(Object obj)
    {
        // Only a Boolean changes the selection. Any other value, null included, is logged as an
        // error and leaves the state as it was.
        if (obj instanceof Boolean)
        {
            setSelected((Boolean) obj);
        }
        else
        {
            Logger.error("Unrecognized type for CheckBox: " + (obj == null ? "null" : obj.getClass().getCanonicalName()));
        }
    }

    @Override
    public Object getValue()
    {
        return isSelected();
    }

    @Override
    public boolean isKosher(ValidationResult vr)
    {
        return true;
    }

}
