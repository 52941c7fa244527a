/*
 * A combo box listing the constants of one enum class, with the chosen constant as its guided
 * value; it always reports itself valid.
 */
package com.rallavex.proximo.usb.gui.widgets;

import com.rallavex.proximo.usb.gui.GuiConstants;
import com.rallavex.proximo.usb.gui.guide.ValidationResult;

import javax.swing.JComboBox;

public class GuidedEnumComboBox<E extends Enum<E>> extends JComboBox<E> implements GuidedWidgetInterface
{

    private static final long serialVersionUID = 1784917239316649640L;

    public GuidedEnumComboBox(Class<E> enumClass)
    {
        // getEnumConstants returns the constants in declaration order, which becomes the list
        // order.
        super(enumClass.getEnumConstants());
        setFont(GuiConstants.DEFAULT_NORMAL_FONT);
    }

    @Override
    public void setValue(Object obj)
    {
        // Values that are not enum constants, null included, are ignored without logging.
        if (obj instanceof Enum<?>)
        {
            setSelectedItem(obj);
        }
    }

    @Override
    public Object getValue()
    {
        return getSelectedItem();
    }

    @Override
    public boolean isKosher(ValidationResult vr)
    {
        return true;
    }

}
