package com.rallavex.proximo.usb.gui.widgets;

import com.rallavex.proximo.usb.utils.Logger;

/**
 * Accepts names of at least two non-empty alphanumeric parts joined by dots, such as "a.b". Blank
 * text passes only when the field is not required.
 */
public class DottedNameField extends GuidedTextField {

    private static final long serialVersionUID = 1784917239316649640L;

    /**
     * Creates a DottedNameField of the specified size and required state
     * @param sz - the number of columns in the field
     * @param required - the required state
     */
    public DottedNameField(int sz, boolean required, String errorKey)
    {
        super(sz, required, errorKey);
    }

    @Override
    public void setRequired(boolean required)
    {
        super.setRequired(required);
    }

    @Override
    protected boolean check(String str, boolean required)
    {
        Logger.debug("DottedNameField.check(" + str + "," + required +") [" + errorKey + "]");

        if (str == null)
        {
            return ! required;
        }
        String work = str.trim();
        if (work.length() == 0)
        {
            return ! required;
        }
        // Checked on the trimmed text because split drops trailing empty strings and would
        // otherwise let "a.b." through.
        if (work.startsWith(".") || work.endsWith("."))
        {
            return false;
        }
        // The parts are taken from the trimmed text
        String[] parts = work.split("\\.");
        // A name with no dot, such as "ab", gives one part and is rejected.
        if (parts.length <= 1 )
        {
            return false;
        }
        for (String s : parts)
        {
            // Catches consecutive dots: "a..b" splits into "a", "" and "b".
            if (s.length() < 1)
            {
                return false;
            }
            if ( ! WidgetUtilities.isAlphaNumeric(s) )
            {
                return false;
            }
        }
        return true;
    }
}
