/*
 * Validates a whitespace-separated list of dotted names. Each token is one or more alphanumeric
 * parts joined by single dots, so "a.b c" passes and "a..b" fails. Unlike a single dotted name, a
 * token without any dot is accepted.
 */
package com.rallavex.proximo.usb.gui.widgets;

import com.rallavex.proximo.usb.utils.Logger;

public class DottedNameListField extends GuidedTextField {

    private static final long serialVersionUID = 1784917239316649640L;

    /**
     * Creates a DottedNameListField of the specified size and required state
     * @param sz - the number of columns in the field
     * @param required - the required state
     */
    public DottedNameListField(int sz, boolean required, String errorKey)
    {
        super(sz, required, errorKey);
    }

    @Override
    protected boolean check(String str, boolean required)
    {
        Logger.debug("DottedNameListField.check(" + str + "," + required +") [" + errorKey + "]");

        if (str == null)
        {
            return ! required;
        }
        String[] strArray = str.split("\\s+");
        // Blank or all-whitespace text counts as empty, so it passes only when the field is
        // optional.
        if (strArray.length == 0 || str.trim().length() == 0)
        {
            return ! required;
        }
        for (String s : strArray)
        {
            // Leading whitespace yields an empty first token, which is skipped rather than
            // rejected.
            if (s.length() == 0)
            {
                continue;
            }
            // The limit of -1 keeps trailing empty parts, so "a." splits into "a" and "" and
            // fails.
            String[] parts = s.split("\\.", -1);
            for (String ss : parts)
            {
                if (ss.length() < 1)
                {
                    return false;
                }
                if ( ! WidgetUtilities.isAlphaNumeric(ss) )
                {
                    return false;
                }
            }
        }

        return true;
    }
}
