/*
 * A label used as a guided widget: any value is shown through its toString, and getValue returns
 * the shown text, so a non-String value comes back as a String. It always reports itself valid.
 */
package com.rallavex.proximo.usb.gui.widgets;

import com.rallavex.proximo.usb.gui.GuiConstants;
import com.rallavex.proximo.usb.gui.guide.ValidationResult;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class GuidedLabel extends JLabel implements GuidedWidgetInterface
{

    private static final long serialVersionUID = 1784917239316649640L;

    public GuidedLabel()
    {
        setHorizontalAlignment(SwingConstants.LEFT);
        setFont(GuiConstants.DEFAULT_NORMAL_FONT);
    }

    @Override
    public void setValue(Object obj)
    {
        // A null value clears the text instead of showing the word null.
        setText(obj == null ? null : obj.toString() );

    }

    @Override
    public Object getValue()
    {
        return getText();
    }

    @Override
    public boolean isKosher(ValidationResult vr)
    {
        return true;
    }

}
