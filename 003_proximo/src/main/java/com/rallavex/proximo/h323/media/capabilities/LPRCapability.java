/*
 * Holds the parameters of an LPR capability as public fields. Both constructors set the media type
 * to the LPR payload.
 */
package com.rallavex.proximo.h323.media.capabilities;

public class LPRCapability extends Capability {
	public boolean supported;
	public int versionID;
	public int minProtectionPeriod;
	public int maxProtectionPeriod;
	public int maxRecoverySet;
	public int maxRecoveryPackets;
	public int maxPacketSize;
    
    public LPRCapability() {
    	mediaType = CapsDefinitions.PayloadType.kLPRPayload;
    }
    /**
     * Sets every parameter from its arguments. The no-argument constructor leaves the parameters
     * at their Java defaults, false and zero.
     */
    public LPRCapability(boolean supported, int versionID, int minProtectionPeriod, int maxProtectionPeriod, 
    		int maxRecoverySet, int maxRecoveryPackets, int maxPacketSize) {
    	mediaType = CapsDefinitions.PayloadType.kLPRPayload;
    	this.supported = supported;
    	this.versionID = versionID;
    	this.minProtectionPeriod = minProtectionPeriod;
    	this.maxProtectionPeriod = maxProtectionPeriod;
    	this.maxRecoverySet = maxRecoverySet;
    	this.maxPacketSize = maxPacketSize;
    	this.maxRecoveryPackets = maxRecoveryPackets;
    }
}
