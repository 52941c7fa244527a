/*
 * Pairs an H.323 capability type with its parameters. The type is final and fixed at construction,
 * while capabilityParam is public and can be replaced afterwards.
 */
package com.rallavex.cmad.callcontrol.data;

import com.rallavex.proximo.h323.media.CapabilityParam;
import com.rallavex.proximo.interfaces.h323.H323Capability;

/**
 * H323 capability class definition
 * 
 */
public class CapabilityInfo
{

    public final H323Capability.H323CapDiversion h323CapabilityType;
    public CapabilityParam       capabilityParam;

    public CapabilityInfo(H323Capability.H323CapDiversion h323CapabilityType, CapabilityParam capabilityParam)
    {
    	this.h323CapabilityType = h323CapabilityType;
    	this.capabilityParam = capabilityParam;
    }

}
