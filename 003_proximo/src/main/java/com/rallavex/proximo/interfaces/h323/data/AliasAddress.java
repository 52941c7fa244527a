/*
 * Immutable pairing of an alias kind with its text, with value equality so aliases can be
 * compared, searched and used as hash keys.
 */
package com.rallavex.proximo.interfaces.h323.data;

public class AliasAddress
{
	public enum AliasAddressType
	{
		DIALED_DIGITS, H323_ID, URL_ID, TRANSPORT_ID, EMAIL_ID, PARTY_NUMBER, MOBILE_UIM, UNKNOWN;
	}
	
	public final AliasAddressType type;

	public final String value;
	
	public AliasAddress(AliasAddressType type, String value)
	{
		// Both parts are rejected when null, so equals can dereference them without further
		// checks.
		if(null==type || null==value)
		{
			throw new IllegalArgumentException("AliasAddresses may not contain null types or values");
		}
		this.type=type;
		this.value=value;
	}
	

	@Override
	public boolean equals(Object obj)
	{
		if (null==obj)
		{
			return false;
		}
		else if (obj==this)
		{
			return true;
		}
		else if (obj instanceof AliasAddress)
		{
			AliasAddress aa = (AliasAddress)obj;
			// Two aliases match only when both the kind and the text match, and the text
			// comparison is case sensitive.
			return (aa.type.equals(this.type) && aa.value.equals(this.value));
		}
		else
		{
			return false;
		}
	}

	@Override
	public int hashCode()
	{
		int hash=17;
		// Hashes the same two fields that equals compares, so equal aliases always give equal
		// hashes.
		hash = 31 * hash + (null==value ? 0 : value.hashCode());
		hash = 31 * hash + (null==type ? 0 : type.hashCode());
		return hash;
	}
	
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();		
		sb.append("AliasAddress");
		sb.append('[').append(type).append(':').append(value).append(']');
		return sb.toString();
	}
}
