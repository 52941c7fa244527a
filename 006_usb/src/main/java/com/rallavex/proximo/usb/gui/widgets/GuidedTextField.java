package com.rallavex.proximo.usb.gui.widgets;

import com.rallavex.proximo.usb.gui.GuiConstants;
import com.rallavex.proximo.usb.gui.guide.ValidationResult;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

/**
 * Base text field that validates on focus loss and colors its background by the result. Subclasses
 * override check.
 */
public class GuidedTextField extends JTextField implements FocusListener, GuidedWidgetInterface
{

    private static final long serialVersionUID = 1784917239316649640L;

    /**
     * Starts false, so isKosher reports an error until updateValidity has run through focus loss,
     * setValue or setRequired.
     */
    private boolean valid = false;
    
    protected boolean required = false;
    
    protected String errorKey;
    
    /**
     * Creates a GuidedTextField of the specified size and required state
     * @param sz - the number of columns in the field
     * @param required - the required state
     */
    public GuidedTextField(int sz, boolean required, String errorKey)
    {
        super(sz);
        this.required = required;
        this.errorKey = errorKey;
        addFocusListener(this);
    }

    @Override
    public void focusGained(FocusEvent e)
    {
        // Set back to neutral
        setBackground(Color.white);
    }
    
    public void setRequired(boolean required) 
    {
        this.required = required;
        // Revalidates at once, so a blank field changes color as soon as it becomes required.
        updateValidity();
    }

    /**
     * To be overridden by sub-classes to provide fancier validity checks
     * @param curStr - The String in the field
     * @param required - This field's required state
     * @return Are we Ok?
     */
    protected boolean check(String curStr, boolean required)
    {
        if ( (curStr == null) || (curStr.length() == 0) )
        {
            return ! required;
        }
        return true;
    }
    
    @Override
    public void focusLost(FocusEvent e)
    {
        updateValidity();		
    }
    
    /**
     * Caches the result that isKosher later reports.
     */
    public void updateValidity()
    {	
        valid = check(getText(), required);

        setBackground( valid ? GuiConstants.FIELD_VALID_COLOR : GuiConstants.FIELD_INVALID_COLOR);
    }

    @Override
    public void setValue(Object obj)
    {
        setText( (obj == null) ?  "" : obj.toString() );
        updateValidity();
    }

    @Override
    public Object getValue()
    {
        return getText();
    }

    @Override
    public boolean isKosher(ValidationResult vr)
    {
        // vr must be non-null whenever the field is invalid.
        if (! valid )
        {
            vr.addKey(errorKey);
        }
        return valid;
    }

    /**
     * @return the errorKey
     */
    public String getErrorKey()
    {
        return errorKey;
    }

}
