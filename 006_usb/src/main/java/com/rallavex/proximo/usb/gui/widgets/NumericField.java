/*
 * A text field for whole numbers, optionally limited to an inclusive range. Validity first uses
 * WidgetUtilities.isNumeric, then, when a range was given, the Integer that getValue parses from
 * the text.
 */
package com.rallavex.proximo.usb.gui.widgets;

import com.rallavex.proximo.usb.utils.Logger;

public class NumericField extends GuidedTextField {

	private static final long serialVersionUID = -7700025195947556878L;
	
	private int min = 0;
	private int max = 0;
	/**
	 * Only the five-argument constructor turns range checking on. The bounds are inclusive, so min
	 * 1 and max 65535 accept 1 and 65535 but not 0.
	 */
	private boolean checkRange = false;
	
	public NumericField(int sz, boolean required, String errorKey)
    {
        super(sz, required, errorKey);
    }

	public NumericField(int sz, boolean required, String errorKey, int min, int max)
	{
        super(sz, required, errorKey);
        this.min = min;
        this.max = max;
        this.checkRange = true;
	}
	
	@Override
	protected boolean check(String curStr, boolean required)
	{
	    Logger.debug("NumericField.check(erorkey=" + errorKey + "  str=" + curStr + "  req=" + required);
		if ( ! isEnabled())
		{
			return true;
		}
		if ( (curStr == null) || (curStr.length() == 0) )
	    {
	        return ! required;
	    }
		if ( ! WidgetUtilities.isNumeric(curStr) )
		{
			return false;
		}
		if (checkRange)
		{
			// The text is parsed again here. Text that Integer.parseInt rejects, such as a number
			// beyond the int range, gives null and fails.
			Integer val = (Integer) getValue();
			if (val == null)
			{
				return false;
			}
			return ((val >= min) && (val <= max));
		}
		
		return true;
	}
	
	@Override
    public void setValue(Object obj)
    {
	    if (obj instanceof String)
	    {
	    	setText((String) obj);
	    }
	    else if (obj instanceof Integer)
	    {
	    	setText(((Integer) obj).toString());
	    }
	    // Reruns the validity check through focusLost. Values of other types leave the text
	    // unchanged.
	    focusLost(null);
    }

	@Override
	public Object getValue()
	{
		String txt = getText();
		if ((txt == null) || (txt.length() == 0))
		{
			return null;
		}
		try 
		{
			// Both empty and unparsable text come back as null.
			Integer val = Integer.parseInt(txt);
			return val;
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}
}
