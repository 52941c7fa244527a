/*
 * Wraps a string that may or may not be an email address and splits it into user and host parts,
 * using strict InternetAddress parsing to decide validity. The static helpers throw
 * IllegalArgumentException on an invalid address, so the instance getters check isValidEmail first
 * and fall back to the raw string or null.
 */
package com.rallavex.proximo.util;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

import org.apache.commons.lang.Validate;

public class H323EmailId
{
	private final String emailId;

	public H323EmailId(String emailId)
	{
		this.emailId = emailId;
	}

	public static boolean isValidEmail(String input)
	{
		if (input == null)
		{
			return false;
		}
		try
		{
		    // The constructor never returns null, so validity is decided only by whether parsing
		    // throws.
		    Validate.notNull(new InternetAddress(input, true));
			return true;
		} catch (AddressException e)
		{
			return false;
		}
	}

	public static String getEmailAddress(String internetAddress)
	{
		try
		{
		    // getAddress drops any display name and keeps only the address part.
		    return new InternetAddress(internetAddress, true).getAddress();
		} catch (AddressException e)
		{
			throw new IllegalArgumentException("invalid Email address: "+internetAddress, e);
		}
	}

	public static String getDomainFromEmailAddress(String emailAddress)
	{
		String email = getEmailAddress(emailAddress);
		// The domain is the text after the first '@'.
		String domain = email.substring(1+email.indexOf("@"));
		return domain;
	}

	public static String getUserpartFromEmailAddress(String emailAddress)
	{
		String email = getEmailAddress(emailAddress);
		String userpart = email.substring(0,email.indexOf("@"));
		return userpart;
	}

	/**
	 * Returns null when the stored value is not a valid address, whereas getUser and
	 * getEmailAddress return the raw value in that case.
	 */
	public String getHost()
	{
		if (isValidEmail(emailId))
		{
			return getDomainFromEmailAddress(emailId);
		}
		return null;
	}

	public String getUser()
	{
		if (isValidEmail(emailId))
		{
			return getUserpartFromEmailAddress(emailId);
		}
		return emailId;
	}

	public String getEmailAddress()
	{
		if (isValidEmail(emailId))
		{
			return getEmailAddress(emailId);
		}
		return emailId;
	}

	@Override
	public String toString()
	{
		return "H323EmailId[emailId="+emailId+", user="+getUser()+", host="+getHost()+"]";
	}
}
