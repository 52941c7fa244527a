package com.rallavex.proximo.usb.gui.widgets;

/**
 * A text field accepting only alphanumeric text
 */
public class AlphanumericField extends GuidedTextField {

    private static final long serialVersionUID = 1784917239316649640L;

    /**
     * Creates a AlphaNumericField of the specified size and required state
     * @param sz - the number of columns in the field
     * @param required - the required state
     */
    public AlphanumericField(int sz, boolean required, String errorKey)
    {
        super(sz, required, errorKey);
    }

    /**
     * Null or empty text passes only when the field is not required. Other text must pass the
     * alphanumeric test as is, without trimming.
     */
    @Override
    protected boolean check(String str, boolean required)
    {
        if ((str == null) || (str.length() == 0))
        {
            return !required;
        }
        if ( ! WidgetUtilities.isAlphaNumeric(str) )
        {
            return false;
        }
        return true;
    }
}
