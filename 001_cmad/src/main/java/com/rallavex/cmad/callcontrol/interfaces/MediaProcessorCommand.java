package com.rallavex.cmad.callcontrol.interfaces;

import com.rallavex.cmad.callcontrol.CallException;
import com.rallavex.cmad.callcontrol.data.PortId;

/**
 * Command interface used to communicate with the Media Processor
 */
public interface MediaProcessorCommand {
    /**
     * Reset the media processor
     */
    public void mpReset() throws CallException;

    /**
     * Request a fast update for a specific port
     * 
     * @param port
     */
    public void fastUpdateRequest(PortId port) throws CallException;

    /**
     * Activate a rate control request for a specific port
     * 
     * @param port
     * @param rate
     */
    public void rateControlRequest(PortId port, int rate) throws CallException;

    /**
     * Activate a capability change request
     * 
     * @param ccrXml
     */
    public void capabilityChange(String ccrXml) throws CallException;
}
