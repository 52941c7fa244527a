/*
 * A text field for a server, given either as an IP address literal or as a name that ServerId
 * accepts. getValue hands the text to ServerId.makeServer.
 */
package com.rallavex.proximo.usb.gui.widgets;

import com.google.common.net.InetAddresses;
import com.rallavex.proximo.usb.gui.network.ServerId;

public class ServerIdField extends GuidedTextField
{

    private static final long serialVersionUID = -49080742508369066L;

    /**
     * Create a ServerIdField with the specified required state
     * 
     * @param required - the required state
     */
    public ServerIdField(boolean required, String errorKey)
    {
        super(25, required, errorKey);
    }

    @Override
    protected boolean check(String curStr, boolean required)
    {
        // A disabled field counts as valid whatever it holds.
        if ( ! isEnabled())
        {
            return true;
        }
        if ( (curStr == null) || (curStr.length() == 0))
        {
            return ! required;
        }
        try
        {
            // Any IPv4 or IPv6 literal passes at once. Otherwise the text must satisfy
            // ServerId.isValidName.
            InetAddresses.forString(curStr);
            return true;
        }
        catch (IllegalArgumentException e)
        {
            // not an IP address
        }
        return ServerId.isValidName(curStr);
    }

    @Override
    public void setValue(Object obj)
    {
        if (obj instanceof String)
        {
            setText((String) obj);
        }
        else if (obj instanceof ServerId)
        {
            setText(((ServerId) obj).toString());
        }
        // Reruns the validity check and recolours the field; values of other types leave the text
        // as it was.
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
        return ServerId.makeServer(getText());
    }

}
