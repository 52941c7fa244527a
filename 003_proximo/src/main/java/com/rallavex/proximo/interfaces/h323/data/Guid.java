package com.rallavex.proximo.interfaces.h323.data;

import com.rallavex.rpp.commons.util.StringUtils;

import java.util.Arrays;

/**
 * A 16-byte H.323 call or conference identifier. Two Guids are equal when their bytes are equal,
 * and toString gives the bytes as hex, so the same id always gives the same text.
 */
public class Guid
{
	private static final int GUID_LENGTH = 16;

	private byte[] guid = new byte[GUID_LENGTH];

	/**
	 * Copies the bytes, padded with zeros or cut to 16.
	 */
	public void setGuid(byte[] guid)
	{
		this.guid = Arrays.copyOf(guid, GUID_LENGTH);
	}

	/**
	 * @return a copy of the 16 bytes
	 */
	public byte[] getGuid()
	{
		return guid.clone();
	}

	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof Guid && Arrays.equals(guid, ((Guid) obj).guid);
	}

	@Override
	public int hashCode()
	{
		return Arrays.hashCode(guid);
	}

	@Override
	public String toString()
	{
		return StringUtils.bytesToHex(guid, "");
	}
}
