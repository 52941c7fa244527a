/*
 * A generic combo box whose guided value is the selected item, typed as the element type; it
 * always reports itself valid.
 */
package com.rallavex.proximo.usb.gui.widgets;

import com.rallavex.proximo.usb.gui.GuiConstants;
import com.rallavex.proximo.usb.gui.guide.ValidationResult;

import javax.swing.JComboBox;

public class GuidedComboBox<E> extends JComboBox<E> implements GuidedWidgetInterface<E>
{

    private static final long serialVersionUID = 1784917239316649640L;

    public GuidedComboBox()
    {
        super();
        setFont(GuiConstants.DEFAULT_NORMAL_FONT);

    }

    @Override
    public void setValue(Object obj)
    {
        setSelectedItem(obj);
    }

    /**
     * setSelectedItem accepts any Object, so this cast cannot be checked at run time. The result
     * is null when nothing is selected.
     */
    @SuppressWarnings("unchecked")
    @Override
    public E getValue()
    {
        return (E) getSelectedItem();
    }

    @Override
    public boolean isKosher(ValidationResult vr)
    {
        return true;
    }

}
