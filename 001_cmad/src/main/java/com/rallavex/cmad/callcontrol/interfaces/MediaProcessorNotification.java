package com.rallavex.cmad.callcontrol.interfaces;

import com.rallavex.cmad.callcontrol.data.DTMFKey;
import com.rallavex.cmad.callcontrol.data.PortId;
import com.rallavex.cmad.xml.schema.MediaStatistics;
import com.rallavex.proximo.h323stack.util.HardwareInfo;

import java.util.List;

/**
 * 
 * Interface used by the Call Controller to talk to the Media Processor
 * 
 */
public interface MediaProcessorNotification {
    /**
     * Set port properties
     * 
     * @param port
     * @param properties
     */
    public void setPortProperties(PortId port, String properties);

    /**
     * Send an update command for a specific port
     * 
     * @param port
     */
    public void sendKeyFrameToMP(PortId port);

    /**
     * Indicate that the media channel on a given port number is inactive
     * 
     * @param port
     */
    public void InactiveChannel(PortId port);

    /**
     * Indicate that the media channel on a given port number is active
     * 
     * @param port
     */
    public void ActiveChannel(PortId port);

    /**
     * Close a media channel for a specific port
     * 
     * @param port
     */
    public void CloseChannel(PortId port);

    /**
     * Get the capabilities of the Media Processor
     */
    public String getCapabilities();

    /**
     * Send a DTMF Key to the remote side
     * 
     * @param key
     * @param terminalId
     */
    public void SendDTMFKey(DTMFKey key, String terminalId);

    /**
     * Get the Hardware info
     */
    public HardwareInfo getHardwareInfo();

    /**
     * Set the video rate
     * 
     * @param newRate
     * @param port
     */
    public void ReSetVideoRate(PortId port, int newRate);

    /**
     * Get the Media statistics
     * 
     * @param callId
     * @param terminalId
     */
    public List<MediaStatistics> GetMediaStatistics(String callId, String terminalId);
}
