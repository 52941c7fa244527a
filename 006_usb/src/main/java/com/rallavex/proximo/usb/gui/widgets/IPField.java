/*
 * A text field for an IP address limited to IPv4, IPv6 or either, as set by the IPType given at
 * construction. Text is parsed with InetAddresses.forString, which takes only address literals and
 * does no name lookup. check tests the parsed address family. getValue converts the text the same
 * way, returning null for empty or unparsable text or for the wrong family.
 */
package com.rallavex.proximo.usb.gui.widgets;

import com.google.common.net.InetAddresses;
import com.rallavex.proximo.usb.gui.enums.IPType;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;

public class IPField extends GuidedTextField {

	private static final long serialVersionUID = -49080742508369066L;
	
	/**
	 * 15 columns fit the longest dotted IPv4 text, 255.255.255.255. Any other type gets the wider
	 * 25.
	 */
	private static final int sizeV4=15;
	private static final int sizeV6=25;

	private final IPType ipType;

	/**
	 * Create an IPField for the specified address type and required state
	 * @param ipType - the accepted address type, which also sets the field size
	 * @param required - the required state
	 */
	public IPField(IPType ipType, boolean required, String errorKey)
	{
		super(ipType==IPType.IP4Only ? sizeV4 : sizeV6, required, errorKey);
		this.ipType = ipType;
	}

	@Override
	protected boolean check(String curStr, boolean required)
	{
		// A disabled field counts as valid whatever its text, so it adds no error key after its
		// next validity update.
		if ( ! isEnabled())
		{
			return true;
		}
		if ( (curStr == null) || (curStr.length() == 0) )
	    {
	        return ! required;
	    }
		// Either family parses here. The family is tested separately so that IP4Only and IP6Only
		// can reject a well-formed address of the other kind.
		InetAddress addr = IPField.makeIpAddress(curStr);
		if (addr == null)
		{
			return false;
		}
		
		// check type
		if (ipType == IPType.IP4Only)
		{
			return addr instanceof Inet4Address;
		}
		else if (ipType == IPType.IP6Only)
		{
			return addr instanceof Inet6Address;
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
	    else if (obj instanceof InetAddress)
	    {
	    	setText(((InetAddress) obj).getHostAddress());
	    }
	    // focusLost reruns the validity check and recolours the field, and the event is not used.
	    // Values of other types leave the text as it was but are still checked.
	    focusLost(null);
    }

	private static InetAddress convertAddress(String str, IPType type)
	{
		if (type == IPType.IP4Only)
		{
			return makeIpV4Address(str);
		}
		else if (type == IPType.IP6Only)
		{
			return makeIpV6Address(str);
		}
		// Else, either is OK
		return makeIpAddress(str);
	}
	
	@Override
	public Object getValue()
	{
		String txt = getText();
		if ((txt == null) || (txt.length() == 0))
		{
			return null;
		}
		return convertAddress(getText(), ipType);
	}

	private static InetAddress makeIpV6Address(String str)
	{
		InetAddress addr = makeIpAddress(str);
		if (addr instanceof Inet6Address)
		{
			return addr;
		}
		return null;
	}
	
	private static InetAddress makeIpV4Address(String str)
	{
		InetAddress addr = makeIpAddress(str);
		if (addr instanceof Inet4Address)
		{
			return addr;
		}
		return null;
	}
	
	/**
	 * An unparsable string, such as "1.2.3" or a host name, makes forString throw
	 * IllegalArgumentException, which becomes null here.
	 */
	private static InetAddress makeIpAddress(String str)
	{
		try 
		{
			return InetAddresses.forString(str);
		}
		catch (IllegalArgumentException e)
		{
			return null;
		}
	}

}
