package com.rallavex.proximo.util;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A base implementation of GloballyIdentifiable whose identity is made of
 * the host IP address and a per-instance sequence number.
 */

public class GloballyIdentifiableSupport implements Serializable, GloballyIdentifiable
{
    private static final long serialVersionUID = 1L;

    /**
     * An atomic counter incremented for every object created
     */
    private static final AtomicLong nextId = new AtomicLong(1);

    private final Class<?> clazz;
    private final String identityIpAddress;
    private final long identitySequence;

    public GloballyIdentifiableSupport(Class<?> clazz)
    {
        this.clazz = clazz;
        // The host IP is captured once, at construction.
        this.identityIpAddress = InetUtil.hostIp();
        this.identitySequence = nextId.getAndIncrement();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof GloballyIdentifiable)) return false;
        // clazz must be the object's runtime class. Otherwise an instance is not even equal to
        // itself.
        if (obj.getClass() != clazz) return false;
        GloballyIdentifiable gi = (GloballyIdentifiable) obj;
        return (gi.getIdentitySequence() == identitySequence
                && gi.getIdentityIpAddress().equals(identityIpAddress));
    }

    @Override
    public int hashCode()
    {
        // Uses the low 32 bits of the sequence and ignores the IP, which stays consistent with
        // equals.
        return (int)identitySequence;
    }

    @Override
    public String toString()
    {
        return clazz.getName() + ":" + identityIpAddress + ":" + identitySequence;
    }

    /**
	 * @return the identityIpAddress
	 */
	@Override
	public String getIdentityIpAddress()
	{
		return identityIpAddress;
	}

	/**
	 * @return the identitySequence
	 */
	@Override
	public long getIdentitySequence()
	{
		return identitySequence;
	}
}
